/*
 * Writes AppInfo entities into ObjectBox through a native cursor. The nested factory builds a
 * cursor for a transaction, put packs the two strings and the boolean into one collect call, and
 * the id it returns is written back onto the entity.
 */
package com.valtavo.apps;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to access entities of type {@link AppInfo}.
 */
public final class AppInfoCursor extends Cursor<AppInfo> {

    static final class AppInfoCursorFactory implements CursorFactory<AppInfo> {
        @Override
        public Cursor<AppInfo> createCursor(Transaction transaction, long cursorToUse, BoxStore boxStoreForEntities) {
            return new AppInfoCursor(transaction, cursorToUse, boxStoreForEntities);
        }
    }

    public AppInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppInfo_.instance, boxStore);
    }

    @Override
    protected long getId(AppInfo entity) {
        return entity.getId();
    }

    @Override
    public final long put(AppInfo entity) {
        String appName = entity.getAppName();
        // Column id 0 makes the collect call skip that slot, so a null name is left out rather
        // than stored.
        int appNameColumn = appName != null ? AppInfoCursor.appNameColumn : 0;
        String applicationId = entity.getApplicationId();
        int applicationIdColumn = applicationId != null ? AppInfoCursor.applicationIdColumn : 0;

        // Flag 3 both starts and completes the put in this one call; useVpn goes in the first long
        // slot as 1 or 0, and unused slots stay 0 or null.
        final long id = collect313311(cursor, entity.getId(), 3, appNameColumn, appName, applicationIdColumn, applicationId,
                0, null, 0, null, AppInfoCursor.useVpnColumn, entity.getUseVpn() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of this object updates its row instead of
        // inserting another.
        entity.setId(id);
        return id;
    }

    static final AppInfo_.AppInfoIdGetter idGetter = AppInfo_.idGetter;

    static final int appNameColumn = AppInfo_.appName.id;
    static final int applicationIdColumn = AppInfo_.applicationId.id;
    static final int useVpnColumn = AppInfo_.useVpn.id;
}
