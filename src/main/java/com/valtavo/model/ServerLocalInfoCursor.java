/*
 * Stores ServerLocalInfo objects in ObjectBox. put converts the faster and free
 * ServerLocalPageModel values to database values through their own converters. It writes them
 * together with the ping-completed flag in one native call and sets the returned id on the entity.
 */
package com.valtavo.model;

import com.valtavo.db.ServerLocalPageToString;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "ServerLocalInfo".
 */
public final class ServerLocalInfoCursor extends Cursor<ServerLocalInfo> {
    private static final ServerLocalInfo_.ServerLocalInfoIdGetter ID_GETTER = ServerLocalInfo_.idGetter;

    /**
     * Each page property has its own converter instance, used only when that page is non-null.
     */
    private final ServerLocalPageToString fasterConverter = new ServerLocalPageToString();
    private final ServerLocalPageToString freeConverter = new ServerLocalPageToString();

    private static final int fasterPropertyId = ServerLocalInfo_.faster.id;
    private static final int freePropertyId = ServerLocalInfo_.free.id;
    private static final int pingResultCompletedPropertyId = ServerLocalInfo_.pingResultCompleted.id;

    public ServerLocalInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServerLocalInfo_.instance, boxStore);
    }

    @Override
    protected long getId(ServerLocalInfo entity) {
        return entity.getId();
    }

    @Override
    public final long put(ServerLocalInfo entity) {
        ServerLocalPageModel faster = entity.getFaster();
        int fasterOffset = faster != null ? fasterPropertyId : 0;
        ServerLocalPageModel free = entity.getFree();
        // A null page gets id 0 and stays unset; a present page is converted and stored under its
        // property id.
        int freeOffset = free != null ? freePropertyId : 0;

        // pingResultCompleted is always written, as 1 when true and 0 when false. The two
        // converted pages take the first two value slots.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                fasterOffset, fasterOffset != 0 ? fasterConverter.convertToDatabaseValue(faster) : null,
                freeOffset, freeOffset != 0 ? freeConverter.convertToDatabaseValue(free) : null,
                0, null,
                0, null,
                pingResultCompletedPropertyId, entity.getPingResultCompleted() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        // Setting the id makes a new entity, saved with id 0, point at its stored record.
        entity.setId(id);

        return id;
    }

    static final class ServerLocalInfoCursorFactory implements io.objectbox.internal.CursorFactory<ServerLocalInfo> {
        @Override
        public Cursor<ServerLocalInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ServerLocalInfoCursor(tx, cursor, boxStore);
        }
    }
}
