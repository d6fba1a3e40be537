/*
 * Describes ServerLocalInfo to ObjectBox with four Property constants and the EntityInfo getters
 * that return them, the cursor factory and the id getter. faster and free are declared with String
 * as their stored type plus a converter class and a model type, the extra constructor arguments
 * that make the library convert on every write and read. pingResultCompleted is a primitive
 * boolean, so rows never hold null there.
 */
package com.valtavo.model;

import com.valtavo.db.ServerLocalPageToString;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema description of ServerLocalInfo. Two of its columns hold converted objects rather than
 * plain values.
 */
public final class ServerLocalInfo_ implements EntityInfo<ServerLocalInfo> {
    public static final Class<ServerLocalInfo> entityClass = ServerLocalInfo.class;
    public static final CursorFactory<ServerLocalInfo> cursorFactory = new ServerLocalInfoCursor.ServerLocalInfoCursorFactory();
    static final ServerLocalInfoIdGetter idGetter = new ServerLocalInfoIdGetter();
    /**
     * Declared before the properties because each one is built with it.
     */
    public static final ServerLocalInfo_ instance = new ServerLocalInfo_();
    /**
     * The key, a primitive long with ordinal 0 and property id 1, the only property flagged true.
     */
    public static final Property<ServerLocalInfo> id = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Stored as a String column. ServerLocalPageToString converts between that string and a
     * ServerLocalPageModel, so changing the converter changes how rows already saved are read.
     */
    public static final Property<ServerLocalInfo> faster = new Property<>(instance, 1, 2, String.class, "faster", false, "faster", ServerLocalPageToString.class, ServerLocalPageModel.class);
    /**
     * Uses the same converter and model type as faster, in its own column with property id 3.
     */
    public static final Property<ServerLocalInfo> free = new Property<>(instance, 2, 3, String.class, "free", false, "free", ServerLocalPageToString.class, ServerLocalPageModel.class);
    /**
     * Primitive boolean with ordinal 3 and id 4, so it cannot be null and is stored as true or
     * false.
     */
    public static final Property<ServerLocalInfo> pingResultCompleted = new Property<>(instance, 3, 4, Boolean.TYPE, "pingResultCompleted");
    /**
     * Ordinal order: id, faster, free, pingResultCompleted.
     */
    public static final Property<ServerLocalInfo>[] allProperties = new Property[]{id, faster, free, pingResultCompleted};

    @Override
    public String getDbName() {
        return "ServerLocalInfo";
    }

    @Override
    public io.objectbox.Property<ServerLocalInfo> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "ServerLocalInfo";
    }

    @Override
    public int getEntityId() {
        return 12;
    }

    static final class ServerLocalInfoIdGetter implements IdGetter<ServerLocalInfo> {
        ServerLocalInfoIdGetter() {
        }

        @Override
        public long getId(ServerLocalInfo object) {
            // Reads the key from the entity; the library uses it to tell whether a put inserts or
            // updates.
            return object.getId();
        }
    }

    @Override
    public IdGetter<ServerLocalInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ServerLocalInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<ServerLocalInfo>[] getAllProperties() {
        // Returns the same array each time, in ordinal order, so faster sits at index 1 and free
        // at index 2.
        return allProperties;
    }

    @Override
    public Class<ServerLocalInfo> getEntityClass() {
        return entityClass;
    }
}
