package com.valtavo.apps;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.j.b;

/**
 * Static fields initialise in declaration order. instance must stay above the properties, which
 * take it as their first argument and would otherwise receive null.
 */
public final class AppInfoEntityInfo implements c_2<AppInfo> {

    public final static Class<AppInfo> entityClass = AppInfo.class;
    public final static b<AppInfo> cursorFactory = new AppInfoCursor.AppInfoCursorFactory();
    static final AppInfoIdGetter idGetter = new AppInfoIdGetter();

    public final static AppInfoEntityInfo instance = new AppInfoEntityInfo();

    public final static h_2<AppInfo> idProperty = new h_2<>(instance, 0, 1, long.class, "id",
            true, "id");
    public final static h_2<AppInfo> appNameProperty = new h_2<>(instance, 1, 2,
            String.class, "appName");
    public final static h_2<AppInfo> applicationIdProperty = new h_2<>(instance, 2, 3,
            String.class, "applicationId");
    public final static h_2<AppInfo> useVpnProperty = new h_2<>(instance, 3, 4,
            boolean.class, "useVpn");

    /**
     * The order follows the first number given to each property, 0 to 3, and each second number is
     * one higher. Only the id property gets the extra true and "id" arguments.
     */
    public final static h_2<AppInfo>[] allProperties = new h_2[]{
            idProperty,
            appNameProperty,
            applicationIdProperty,
            useVpnProperty
    };

    @Override
    public io.objectbox.j.c_2<AppInfo> i() {
        return idGetter;
    }

    @Override
    public h_2<AppInfo>[] l() {
        return allProperties;
    }

    @Override
    public Class<AppInfo> q() {
        return entityClass;
    }

    @Override
    public b<AppInfo> t() {
        return cursorFactory;
    }

    @Override
    public String s() {
        // Matches the simple name of entityClass.
        return "AppInfo";
    }

    @Override
    public int v() {
        return 7;
    }

    static final class AppInfoIdGetter implements io.objectbox.j.c_2<AppInfo> {
        @Override
        public long a(AppInfo object) {
            return object.getId();
        }
    }
}
