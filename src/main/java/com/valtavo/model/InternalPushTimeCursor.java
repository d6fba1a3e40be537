package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "InternalPushTime".
 */
public final class InternalPushTimeCursor extends Cursor<InternalPushTime> {
    private static final InternalPushTime_.InternalPushTimeIdGetter ID_GETTER = InternalPushTime_.idGetter;

    /**
     * Pair these by their right-hand side: timeValuePropertyId is read from day, and
     * keyPropertyId from time.
     */
    private static final int timeValuePropertyId = InternalPushTime_.day.id;
    private static final int keyPropertyId = InternalPushTime_.time.id;

    public InternalPushTimeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InternalPushTime_.instance, boxStore);
    }

    @Override
    protected long getId(InternalPushTime entity) {
        return entity.getId();
    }

    @Override
    public final long put(InternalPushTime entity) {
        String time = entity.getTime();
        int keyOffset = time != null ? keyPropertyId : 0;
        // day is a boxed Long. It is unboxed only after the null check, so a null day sends
        // property 0 and value 0 instead of throwing.
        Long day = entity.getDay();
        int timeValueOffset = day != null ? timeValuePropertyId : 0;

        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                keyOffset, time,
                0, null,
                0, null,
                0, null,
                timeValueOffset, timeValueOffset != 0 ? day : 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(id);

        return id;
    }

    static final class InternalPushTimeCursorFactory implements io.objectbox.internal.CursorFactory<InternalPushTime> {
        @Override
        public Cursor<InternalPushTime> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InternalPushTimeCursor(tx, cursor, boxStore);
        }
    }
}
