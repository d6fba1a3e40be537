/*
 * Lays out LocalPushModel for ObjectBox: seven Property constants fix each field's ordinal, stored
 * property id and Java type, and the EntityInfo getters hand these constants, the class, the
 * cursor factory and the id getter to the library. title, body and showTimeStr are nullable String
 * columns, while showTimeInMillis, index and isUsed are primitives, so they always hold a value.
 */
package com.valtavo.push;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema of LocalPushModel. LocalPushModelCursor reads these property fields to build its own
 * constants, so renaming or removing one breaks that cursor.
 */
public final class LocalPushModel_ implements EntityInfo<LocalPushModel> {
    public static final Class<LocalPushModel> entityClass = LocalPushModel.class;
    public static final CursorFactory<LocalPushModel> cursorFactory = new LocalPushModelCursor.LocalPushModelCursorFactory();
    static final LocalPushModelIdGetter idGetter = new LocalPushModelIdGetter();
    /**
     * Created before the properties, because each property receives it as it is built.
     */
    public static final LocalPushModel_ instance = new LocalPushModel_();
    /**
     * The key, a primitive long flagged true and the only field the id getter reads.
     */
    public static final Property<LocalPushModel> id = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<LocalPushModel> title = new Property<>(instance, 1, 2, String.class, "title");
    public static final Property<LocalPushModel> body = new Property<>(instance, 2, 3, String.class, "body");
    /**
     * showTimeInMillis is a primitive long, unlike the textual showTimeStr at ordinal 5, so
     * ordering or range checks on the show time can use this column as a number.
     */
    public static final Property<LocalPushModel> showTimeInMillis = new Property<>(instance, 3, 4, Long.TYPE, "showTimeInMillis");
    /**
     * index has ordinal 4 but property id 7, and isUsed has ordinal 6 with id 5. Stored values are
     * matched by id, not ordinal, so these pairs must stay as they are.
     */
    public static final Property<LocalPushModel> index = new Property<>(instance, 4, 7, Integer.TYPE, "index");
    /**
     * showTimeStr sits between index and isUsed, with ordinal 5 and id 6.
     */
    public static final Property<LocalPushModel> showTimeStr = new Property<>(instance, 5, 6, String.class, "showTimeStr");
    public static final Property<LocalPushModel> isUsed = new Property<>(instance, 6, 5, Boolean.TYPE, "isUsed");
    /**
     * Ordinal order, 0 to 6.
     */
    public static final Property<LocalPushModel>[] allProperties = new Property[]{id, title, body, showTimeInMillis, index, showTimeStr, isUsed};

    @Override
    public String getDbName() {
        return "LocalPushModel";
    }

    @Override
    public io.objectbox.Property<LocalPushModel> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "LocalPushModel";
    }

    @Override
    public int getEntityId() {
        return 15;
    }

    static final class LocalPushModelIdGetter implements IdGetter<LocalPushModel> {
        LocalPushModelIdGetter() {
        }

        @Override
        public long getId(LocalPushModel object) {
            // Returns the push record's key, which the library reads when putting or removing it.
            return object.getId();
        }
    }

    @Override
    public IdGetter<LocalPushModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<LocalPushModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<LocalPushModel>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<LocalPushModel> getEntityClass() {
        return entityClass;
    }
}
