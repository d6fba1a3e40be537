/*
 * Describes the AppInfo entity to ObjectBox: its class, cursor factory, id getter, one Property
 * per stored field, its names and its entity id. ObjectBox reads these through the EntityInfo
 * methods below, and each method returns one of the static fields.
 */
package com.valtavo.apps;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Static fields initialise in declaration order. instance must stay above the properties, which
 * take it as their first argument and would otherwise receive null.
 */
public final class AppInfo_ implements EntityInfo<AppInfo> {

    public final static Class<AppInfo> entityClass = AppInfo.class;
    public final static CursorFactory<AppInfo> cursorFactory = new AppInfoCursor.AppInfoCursorFactory();
    static final AppInfoIdGetter idGetter = new AppInfoIdGetter();

    public final static AppInfo_ instance = new AppInfo_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and Java name. This
     * property's true marks it as the id, and "id" is its database name.
     */
    public final static Property<AppInfo> id = new Property<>(instance, 0, 1, long.class, "id",
            true, "id");
    public final static Property<AppInfo> appName = new Property<>(instance, 1, 2,
            String.class, "appName");
    public final static Property<AppInfo> applicationId = new Property<>(instance, 2, 3,
            String.class, "applicationId");
    /**
     * The only boolean column. The entity's selected and isSelected read the same field.
     */
    public final static Property<AppInfo> useVpn = new Property<>(instance, 3, 4,
            boolean.class, "useVpn");

    /**
     * The order follows the first number given to each property, 0 to 3, and each second number is
     * one higher. Only the id property gets the extra true and "id" arguments.
     */
    public final static Property<AppInfo>[] allProperties = new Property[]{
            id,
            appName,
            applicationId,
            useVpn
    };

    @Override
    public io.objectbox.internal.IdGetter<AppInfo> getIdGetter() {
        // One shared getter. ObjectBox uses the id it returns to tell new objects, whose id is 0,
        // from stored ones.
        return idGetter;
    }

    @Override
    public Property<AppInfo>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<AppInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<AppInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "AppInfo";
    }

    @Override
    public io.objectbox.Property<AppInfo> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        // Matches the simple name of entityClass.
        return "AppInfo";
    }

    @Override
    public int getEntityId() {
        // Must equal AppInfo's entity id in the model built by DbModelBuilder and passed to
        // GlobalDao.init.
        return 7;
    }

    static final class AppInfoIdGetter implements io.objectbox.internal.IdGetter<AppInfo> {
        @Override
        public long getId(AppInfo object) {
            // Reads the entity's id, which is 0 until the object is first put.
            return object.getId();
        }
    }
}
