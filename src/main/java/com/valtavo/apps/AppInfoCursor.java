package com.valtavo.apps;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.j.b;

/**
 * Cursor to access entities of type {@link AppInfo}.
 */
public final class AppInfoCursor extends Cursor<AppInfo> {

    /**
     * Creates the cursor for this entity and only forwards its three arguments to the constructor.
     */
    static final class AppInfoCursorFactory implements b<AppInfo> {
        @Override
        public Cursor<AppInfo> a(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new AppInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public AppInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppInfoEntityInfo.instance, boxStore);
    }

    @Override
    public final long H(AppInfo entity) {
        String appName = entity.c();
        // A null name is sent with column 0 instead of its own column. The application id follows
        // the same rule.
        int appNameColumn = appName != null ? AppInfoCursor.appNameColumn : 0;
        String applicationId = entity.d();
        int applicationIdColumn = applicationId != null ? AppInfoCursor.applicationIdColumn : 0;

        // Unused slots are filled with 0 or null. useVpn is sent as 1 or 0.
        final long id = collect313311(d, entity.getId(), 3, appNameColumn, appName, applicationIdColumn, applicationId,
                0, null, 0, null, AppInfoCursor.useVpnColumn, entity.e() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // The returned id is written back, so the caller's object holds it afterwards.
        entity.a(id);
        return id;
    }

    static final AppInfoEntityInfo.AppInfoIdGetter idGetter = AppInfoEntityInfo.idGetter;

    static final int appNameColumn = AppInfoEntityInfo.appNameProperty.d;
    static final int applicationIdColumn = AppInfoEntityInfo.applicationIdProperty.d;
    static final int useVpnColumn = AppInfoEntityInfo.useVpnProperty.d;
}
