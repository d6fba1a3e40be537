/*
 * Stores InternalPushTime objects in ObjectBox: put writes the time string and the nullable day
 * number in a single native call, and the returned id is set on the entity.
 */
package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "InternalPushTime".
 */
public final class InternalPushTimeCursor extends Cursor<InternalPushTime> {
    private static final InternalPushTime_.InternalPushTimeIdGetter ID_GETTER = InternalPushTime_.idGetter;

    private static final int dayPropertyId = InternalPushTime_.day.id;
    private static final int timePropertyId = InternalPushTime_.time.id;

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
        int timeOffset = time != null ? timePropertyId : 0;
        Long day = entity.getDay();
        // day is a boxed Long, so a null day gets id 0 and the property stays unset.
        int dayOffset = day != null ? dayPropertyId : 0;

        // time goes in the first string slot and day in the first long slot. The conditional
        // unboxes day only when it is non-null, so a null day passes 0 under id 0 instead of
        // throwing.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                timeOffset, time,
                0, null,
                0, null,
                0, null,
                dayOffset, dayOffset != 0 ? day : 0,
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
