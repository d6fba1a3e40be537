/*
 * Writes ReportEvent entities into an ObjectBox store through the native cursor API. put sends the
 * string and JSON columns in a first collect call, then the timestamp and id in a second call that
 * completes the record, and copies the stored id back onto the entity. CursorFactory lets the
 * store create one such cursor for a given transaction and native handle.
 */
package com.valtavo.report;

import com.solbeza.luckcash.core.JsonObjectToString;

import com.google.gson.JsonObject;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link ReportEvent}.
 */
public final class ReportEventCursor extends Cursor<ReportEvent> {
    /**
     * Column ids are read once from ReportEvent_ when the class loads and are reused for
     * every put.
     */
    private static final int eventTypeColumn = ReportEvent_.eventType.id;
    private static final int userTimestampColumn = ReportEvent_.userTimestamp.id;
    private static final int nameColumn = ReportEvent_.name.id;
    private static final int placementIdColumn = ReportEvent_.placementId.id;

    private static final int dataObjectColumn = ReportEvent_.dataObject.id;

    /**
     * One converter per cursor turns the Gson JsonObject into the string stored in the dataObject
     * column.
     */
    private final JsonObjectToString jsonConverter = new JsonObjectToString();

    public ReportEventCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReportEvent_.INSTANCE, boxStore);
    }

    @Override
    protected long getId(ReportEvent entity) {
        return entity.getId();
    }

    @Override
    public final long put(ReportEvent entity) {
        String eventType = entity.getEventType();
        // A column id of 0 tells the native side to skip that slot, so a null property is simply
        // not written. The same pattern repeats for name, placementId and dataObject.
        int eventTypeOffset = eventType != null ? eventTypeColumn : 0;
        String name = entity.getName();
        int nameOffset = name != null ? nameColumn : 0;
        String placementId = entity.getPlacementId();
        int placementIdOffset = placementId != null ? placementIdColumn : 0;
        JsonObject dataObject = entity.getDataObject();

        int dataObjectOffset = dataObject != null ? dataObjectColumn : 0;

        // PUT_FLAG_FIRST opens the record. The JSON is converted only when its column is in use,
        // so a null dataObject never reaches the converter.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                eventTypeOffset, eventType, nameOffset, name, placementIdOffset, placementId,
                dataObjectOffset, dataObjectOffset == 0 ? null : jsonConverter.convertToDatabaseValue(dataObject));
        // PUT_FLAG_COMPLETE finishes the write begun above. An entity id of 0 makes ObjectBox
        // assign a new id, which is returned and set back on the entity so that a later put
        // updates the same row.
        long id = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, userTimestampColumn,
                entity.getUserTimestamp(), 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    /**
     * Creates {@link ReportEventCursor} instances.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<ReportEvent> {
        @Override
        public Cursor<ReportEvent> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ReportEventCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
