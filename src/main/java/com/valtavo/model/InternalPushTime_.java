/*
 * Tells ObjectBox how InternalPushTime is stored: three Property constants give each field's
 * position, stored id and type, and the EntityInfo getters return those constants along with the
 * class, the cursor factory and the id getter. The library reads rows through cursors from
 * cursorFactory and reads keys through idGetter.
 */
package com.valtavo.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema description of InternalPushTime for ObjectBox. Each Property gives the ordinal, the
 * property id, the Java type and the name.
 */
public final class InternalPushTime_ implements EntityInfo<InternalPushTime> {
    public static final Class<InternalPushTime> entityClass = InternalPushTime.class;
    public static final CursorFactory<InternalPushTime> cursorFactory = new InternalPushTimeCursor.InternalPushTimeCursorFactory();
    static final InternalPushTimeIdGetter idGetter = new InternalPushTimeIdGetter();
    /**
     * Must be created before the Property fields below. Static fields initialise in order, so a
     * later declaration would hand them null.
     */
    public static final InternalPushTime_ instance = new InternalPushTime_();
    /**
     * Long.TYPE is the primitive long, so the key can never be null; a new InternalPushTime enters
     * with its Kotlin default of 0.
     */
    public static final Property<InternalPushTime> id = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Long.class rather than Long.TYPE, so day can be stored and read back as null.
     */
    public static final Property<InternalPushTime> day = new Property<>(instance, 1, 2, Long.class, "day");
    /**
     * time is kept as the raw nullable String from the conf; nothing here parses or checks its
     * format.
     */
    public static final Property<InternalPushTime> time = new Property<>(instance, 2, 3, String.class, "time");
    /**
     * Kept in ordinal order: id, day and time are 0, 1 and 2.
     */
    public static final Property<InternalPushTime>[] allProperties = new Property[]{id, day, time};

    @Override
    public String getDbName() {
        return "InternalPushTime";
    }

    @Override
    public io.objectbox.Property<InternalPushTime> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "InternalPushTime";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    static final class InternalPushTimeIdGetter implements IdGetter<InternalPushTime> {
        InternalPushTimeIdGetter() {
        }

        @Override
        public long getId(InternalPushTime object) {
            // Reads the key straight from the entity; an entity that was never put still reports
            // 0.
            return object.getId();
        }
    }

    @Override
    public IdGetter<InternalPushTime> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<InternalPushTime> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<InternalPushTime>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<InternalPushTime> getEntityClass() {
        return entityClass;
    }
}
