/*
 * Maps LoginInfo onto ObjectBox storage: thirteen Property constants give each field a position
 * (ordinal), a stored property id and a Java type, and the EntityInfo getters return them with the
 * class, the cursor factory and the id getter. Ordinals follow the order the fields are declared
 * in LoginInfo, 0 to 12, while the property ids are scattered, so the two numberings must not be
 * confused when a field is added. Static initialisation runs top to bottom, ending with
 * allProperties.
 */
package com.valtavo.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema description of LoginInfo. Here the property ids do not follow the ordinals.
 */
public final class LoginInfo_ implements EntityInfo<LoginInfo> {
    public static final Class<LoginInfo> entityClass = LoginInfo.class;
    public static final CursorFactory<LoginInfo> cursorFactory = new LoginInfoCursor.LoginInfoCursorFactory();
    static final LoginInfoIdGetter idGetter = new LoginInfoIdGetter();
    /**
     * Declared before the properties because each one is built with it.
     */
    public static final LoginInfo_ instance = new LoginInfo_();
    /**
     * The only property flagged true as the key, held as a primitive long.
     */
    public static final Property<LoginInfo> id = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Ordinal 1 but property id 15. Stored values are matched to properties by id, so renumbering
     * would detach existing data. Ids 4 to 7 are used by no property in this list.
     */
    public static final Property<LoginInfo> isVip = new Property<>(instance, 1, 15, Boolean.TYPE, "isVip");
    /**
     * isLogin and userCode continue the high ids after isVip with 16 and 17, the largest ids used
     * here.
     */
    public static final Property<LoginInfo> isLogin = new Property<>(instance, 2, 16, Boolean.TYPE, "isLogin");
    public static final Property<LoginInfo> userCode = new Property<>(instance, 3, 17, String.class, "userCode");
    /**
     * avatar drops back to id 2 and accessToken to 3; the ordinals keep rising by one while the
     * ids jump, here from 17 down to 2.
     */
    public static final Property<LoginInfo> avatar = new Property<>(instance, 4, 2, String.class, "avatar");
    public static final Property<LoginInfo> accessToken = new Property<>(instance, 5, 3, String.class, "accessToken");
    /**
     * name takes id 8, and the ids then rise by one through invitedLuckyCode at 13.
     */
    public static final Property<LoginInfo> name = new Property<>(instance, 6, 8, String.class, "name");
    /**
     * token and uid are primitive longs, so they can never be null; 0 is their Kotlin default.
     */
    public static final Property<LoginInfo> token = new Property<>(instance, 7, 9, Long.TYPE, "token");
    public static final Property<LoginInfo> uid = new Property<>(instance, 8, 10, Long.TYPE, "uid");
    public static final Property<LoginInfo> phoneNumber = new Property<>(instance, 9, 11, String.class, "phoneNumber");
    public static final Property<LoginInfo> email = new Property<>(instance, 10, 12, String.class, "email");
    public static final Property<LoginInfo> invitedLuckyCode = new Property<>(instance, 11, 13, String.class, "invitedLuckyCode");
    /**
     * Boolean.class, unlike isVip and isLogin, so this flag can stay null when it was never set.
     */
    public static final Property<LoginInfo> showRatingDialog = new Property<>(instance, 12, 14, Boolean.class, "showRatingDialog");
    /**
     * Must list the properties in ordinal order, 0 through 12.
     */
    public static final Property<LoginInfo>[] allProperties = new Property[]{id, isVip, isLogin, userCode, avatar, accessToken, name, token, uid, phoneNumber, email, invitedLuckyCode, showRatingDialog};

    @Override
    public String getDbName() {
        return "LoginInfo";
    }

    @Override
    public io.objectbox.Property<LoginInfo> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "LoginInfo";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    static final class LoginInfoIdGetter implements IdGetter<LoginInfo> {
        LoginInfoIdGetter() {
        }

        @Override
        public long getId(LoginInfo object) {
            // Returns the key read from LoginInfo.id; for a record parsed from JSON and not yet
            // put this is 0.
            return object.getId();
        }
    }

    @Override
    public IdGetter<LoginInfo> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<LoginInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<LoginInfo>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<LoginInfo> getEntityClass() {
        return entityClass;
    }
}
