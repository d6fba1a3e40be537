/*
 * Describes ReportEvent to ObjectBox: six Property constants map each field to an ordinal, a
 * stored property id and a type, and the EntityInfo getters give the library the class, these
 * constants, the cursor factory and the nested id getter. Here the singleton is named INSTANCE and
 * the id getter is a nested class named IdGetter, which is why the interface it implements is
 * written with its full name. dataObject is the one converted field, a JsonObject in the entity
 * kept as a String.
 */
package com.valtavo.report;

import com.solbeza.luckcash.core.JsonObjectToString;

import com.google.gson.JsonObject;

import io.objectbox.Property;

/**
 * Properties for entity "ReportEvent". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ReportEvent_ implements io.objectbox.EntityInfo<ReportEvent> {

    public static final Class<ReportEvent> entityClass = ReportEvent.class;

    /**
     * One shared factory; each call builds a new ReportEventCursor.
     */
    public static final io.objectbox.internal.CursorFactory<ReportEvent> cursorFactory = new ReportEventCursor.CursorFactory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must stay above the property fields. Their initializers pass INSTANCE, and a later
     * declaration would hand them null.
     */
    public final static ReportEvent_ INSTANCE = new ReportEvent_();

    /**
     * long.class is the primitive type, so the key is never null.
     */
    public static final Property<ReportEvent> id = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ReportEvent> eventType = new Property<>(INSTANCE, 1, 2, String.class, "eventType");

    /**
     * userTimestamp is a primitive long, so every stored event has a numeric time to sort or
     * filter on.
     */
    public static final Property<ReportEvent> userTimestamp = new Property<>(INSTANCE, 2, 3, long.class, "userTimestamp");

    /**
     * name jumps to id 5 and placementId to 13; ids 4 and 6 to 11 appear on no property listed
     * here.
     */
    public static final Property<ReportEvent> name = new Property<>(INSTANCE, 3, 5, String.class, "name");

    public static final Property<ReportEvent> placementId = new Property<>(INSTANCE, 4, 13, String.class, "placementId");

    /**
     * Stored as a String column; JsonObjectToString converts between that string and a JsonObject.
     */
    public static final Property<ReportEvent> dataObject = new Property<>(INSTANCE, 5, 12, String.class, "dataObject", false, "dataObject", JsonObjectToString.class, JsonObject.class);

    /**
     * Listed in the same order as the first index passed to each property, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ReportEvent>[] allProperties = new Property[]{
            id, eventType, userTimestamp, name, placementId,
            dataObject
    };

    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public Class<ReportEvent> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getDbName() {
        return "ReportEvent";
    }

    @Override
    public io.objectbox.Property<ReportEvent> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "ReportEvent";
    }

    @Override
    public io.objectbox.internal.CursorFactory<ReportEvent> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<ReportEvent> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<ReportEvent>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Gives the library the id of an entity by reading getId.
     */
    static final class IdGetter implements io.objectbox.internal.IdGetter<ReportEvent> {
        @Override
        public long getId(ReportEvent object) {
            // Returns the event's key; the library reads it to decide between insert and update.
            return object.getId();
        }
    }

}
