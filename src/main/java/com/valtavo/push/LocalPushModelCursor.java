/*
 * Writes LocalPushModel entities into an ObjectBox store through a cursor that is bound to one
 * transaction. The nested factory builds these cursors. put gathers the entity's three nullable
 * strings and three primitive fields and stores them in one collect313311 call. It then writes the
 * id that call returns back onto the entity. The property ids used by that call are read once from
 * the LocalPushModel_ metadata.
 */
package com.valtavo.push;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LocalPushModelCursor extends Cursor<LocalPushModel> {
    static {
        LocalPushModel_.LocalPushModelIdGetter idGetter = LocalPushModel_.idGetter;
    }

    /**
     * Each of these holds the property id that put pairs with the matching value, so the store
     * knows which property each value belongs to.
     */
    private static final int bodyIndex = LocalPushModel_.body.id;
    private static final int indexIndex = LocalPushModel_.index.id;
    private static final int isUsedIndex = LocalPushModel_.isUsed.id;
    private static final int showTimeInMillisIndex = LocalPushModel_.showTimeInMillis.id;
    private static final int showTimeStrIndex = LocalPushModel_.showTimeStr.id;
    private static final int titleIndex = LocalPushModel_.title.id;

    /**
     * Hands out a new cursor on each call. LocalPushModel_.cursorFactory is an instance of
     * this.
     */
    static final class LocalPushModelCursorFactory implements CursorFactory<LocalPushModel> {
        LocalPushModelCursorFactory() {
        }

        @Override
        public Cursor<LocalPushModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalPushModelCursor(tx, cursor, boxStore);
        }
    }

    public LocalPushModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // LocalPushModel_.instance supplies the entity metadata that the base Cursor works with.
        super(tx, cursor, LocalPushModel_.instance, boxStore);
    }

    @Override
    protected long getId(LocalPushModel entity) {
        return entity.getId();
    }

    @Override
    public final long put(LocalPushModel entity) {
        // Each string's id stays 0 when its value is null, so that property is not written.
        int titleId;
        int bodyId;
        int showTimeStrId;
        long tempModelId = entity.getId();
        String title = entity.getTitle();
        if (title != null) {
            titleId = titleIndex;
        } else {
            titleId = 0;
        }
        String body = entity.getBody();
        if (body != null) {
            bodyId = bodyIndex;
        } else {
            bodyId = 0;
        }
        String showTimeStr = entity.getShowTimeStr();
        if (showTimeStr != null) {
            showTimeStrId = showTimeStrIndex;
        } else {
            showTimeStrId = 0;
        }
        // A property id of 0 makes the store skip that value, so null strings are left out
        long modelId = collect313311(this.cursor, tempModelId, 3, titleId, title, bodyId, body, showTimeStrId, showTimeStr, 0, null, showTimeInMillisIndex, entity.getShowTimeInMillis(), indexIndex, entity.getIndex(), isUsedIndex, entity.isUsed() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Storing the returned id on the entity means a later put of the same object carries that
        // id instead of its earlier one.
        entity.setId(modelId);
        return modelId;
    }
}
