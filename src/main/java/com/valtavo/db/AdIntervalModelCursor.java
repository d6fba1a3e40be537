/*
 * Writes AdIntervalModel entities into an ObjectBox store through a native cursor. The column ids
 * come from AdIntervalModel_ once, at class load. put maps each entity field to its column in a
 * single native collect call, then writes the returned id back into the entity. The nested Factory
 * gives the store a way to build a cursor for a transaction.
 */
package com.valtavo.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for AdIntervalModel.
 */
public final class AdIntervalModelCursor extends Cursor<AdIntervalModel> {
    /**
     * Column ids are read once, at class load, from the properties in AdIntervalModel_, so
     * changing a property id there changes the columns written here.
     */
    private final static int adPatformColumnId;
    private final static int minNextRequestIntervalColumnId;
    private final static int adPlacementIdColumnId;
    private final static int lastErrorTimesColumnId;
    private final static int lastRequestTimeColumnId;

    static {
      adPatformColumnId = AdIntervalModel_.adPatform.id;
      minNextRequestIntervalColumnId = AdIntervalModel_.minNextRequestInterval.id;
      adPlacementIdColumnId = AdIntervalModel_.adPlacementId.id;
      lastErrorTimesColumnId = AdIntervalModel_.lastErrorTimes.id;
      lastRequestTimeColumnId = AdIntervalModel_.lastRequestTime.id;
    }

    public AdIntervalModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // AdIntervalModel_.entityInfo ties this cursor to the entity metadata that the column ids
        // above were read from.
        super(tx, cursor, AdIntervalModel_.entityInfo, boxStore);
    }

    @Override
    protected long getId(AdIntervalModel entity) {
        // The base Cursor reads entity ids through this override, so it must stay in step with
        // setId in put.
        return entity.getId();
    }

    @Override
    public final long put(AdIntervalModel entity) {
        // A null string is stored as an absent property (column id 0)
        String adPatform = entity.getAdPatform();
        int adPatformColumn = adPatform != null ? adPatformColumnId : 0;
        String adPlacementId = entity.getAdPlacementId();
        int adPlacementIdColumn = adPlacementId != null ? adPlacementIdColumnId : 0;

        // Unused value slots are passed with column id 0 and a null or zero value. PUT_FLAG_FIRST
        // | PUT_FLAG_COMPLETE marks this call as both the first and the last part of the put, so
        // the whole entity is written in one call. The three long-like fields always have real
        // column ids, even when their value is zero.
        long insertedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                adPatformColumn,
                adPatform,
                adPlacementIdColumn,
                adPlacementId,
                0, null, 0, null,
                minNextRequestIntervalColumnId,
                entity.getMinNextRequestInterval(),
                lastErrorTimesColumnId,
                entity.getLastErrorTimes(),
                lastRequestTimeColumnId,
                entity.getLastRequestTime(),
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);
        // Storing the returned id on the entity means a later put of the same object targets the
        // row just written instead of adding another.
        entity.setId(insertedId);
        return insertedId;
    }

    /**
     * Reached through AdIntervalModel_.cursorFactory. It builds a new cursor for each call.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<AdIntervalModel> {
        @Override
        public Cursor<AdIntervalModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AdIntervalModelCursor(tx, cursor, boxStore);
        }
    }
}
