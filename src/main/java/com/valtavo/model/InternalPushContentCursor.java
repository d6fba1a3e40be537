/*
 * Stores InternalPushContent objects in ObjectBox: the factory creates a cursor for a transaction,
 * and put writes the title and text strings in one native call and copies the returned id back
 * onto the entity.
 */
package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "InternalPushContent".
 */
public final class InternalPushContentCursor extends Cursor<InternalPushContent> {
    private static final InternalPushContent_.InternalPushContentIdGetter ID_GETTER =
            InternalPushContent_.idGetter;

    private static final int titlePropertyId = InternalPushContent_.title.id;
    private static final int textPropertyId = InternalPushContent_.text.id;

    public InternalPushContentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InternalPushContent_.instance, boxStore);
    }

    @Override
    protected long getId(InternalPushContent entity) {
        return entity.getId();
    }

    @Override
    public final long put(InternalPushContent entity) {
        String title = entity.getTitle();
        // Title and text pass their property id only when non-null; a null string gets id 0 and is
        // left unset in the stored record.
        int titleOffset = title != null ? titlePropertyId : 0;
        String text = entity.getText();
        int textOffset = text != null ? textPropertyId : 0;

        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                titleOffset, title,
                textOffset, text,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        // Writing the id back means an entity saved with id 0 as a new record carries its assigned
        // id afterwards, so saving it again updates it instead of inserting another.
        entity.setId(id);

        return id;
    }

    static final class InternalPushContentCursorFactory implements io.objectbox.internal.CursorFactory<InternalPushContent> {
        @Override
        public Cursor<InternalPushContent> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InternalPushContentCursor(tx, cursor, boxStore);
        }
    }
}
