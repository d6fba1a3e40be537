/*
 * Gives ObjectBox the stored layout of VpnHostInfoModel: fourteen Property constants, each with a
 * position, a stored property id and a type, and EntityInfo getters that return them with the
 * class, the cursor factory and the id getter. pingResult is the only field with a converter, kept
 * as a String column and read back as a PingResult; priority, sortValue and pingTestLevel are
 * primitive ints. When a field is added, its ordinal must come next in allProperties while its id
 * must differ from every id listed here.
 */
package com.valtavo.model;

import com.valtavo.db.PingResultToString;
import com.cyneren.lib.network.PingResult;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema description of VpnHostInfoModel. Its ordinals run 0 to 13, while its property ids run
 * from 1 to 17 out of order.
 */
public final class VpnHostInfoModel_ implements EntityInfo<VpnHostInfoModel> {
    public static final Class<VpnHostInfoModel> entityClass = VpnHostInfoModel.class;
    public static final CursorFactory<VpnHostInfoModel> cursorFactory = new VpnHostInfoModelCursor.VpnHostInfoModelCursorFactory();
    static final VpnHostInfoModelIdGetter idGetter = new VpnHostInfoModelIdGetter();
    /**
     * Declared before the properties because each one is built with it.
     */
    public static final VpnHostInfoModel_ instance = new VpnHostInfoModel_();
    /**
     * Primitive long key, the only property flagged true; it can never be null.
     */
    public static final Property<VpnHostInfoModel> id = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * city keeps ordinal and id in step at 1 and 2; the fields after it do not.
     */
    public static final Property<VpnHostInfoModel> city = new Property<>(instance, 1, 2, String.class, "city");
    /**
     * Ordinal 2, property id 13. The ordinal sets the position in allProperties and the id
     * identifies the stored property, so the ids must stay fixed for existing data.
     */
    public static final Property<VpnHostInfoModel> cityName = new Property<>(instance, 2, 13, String.class, "cityName");
    /**
     * imageUrl and region take ids 9 and 10, higher than the ids 5 to 8 of password, server, type
     * and userName, which follow them in ordinal order.
     */
    public static final Property<VpnHostInfoModel> imageUrl = new Property<>(instance, 3, 9, String.class, "imageUrl");
    public static final Property<VpnHostInfoModel> region = new Property<>(instance, 4, 10, String.class, "region");
    public static final Property<VpnHostInfoModel> regionName = new Property<>(instance, 5, 14, String.class, "regionName");
    /**
     * Kept as a plain String column with no converter.
     */
    public static final Property<VpnHostInfoModel> password = new Property<>(instance, 6, 5, String.class, "password");
    /**
     * server, type and userName follow password with ids 6, 7 and 8; ids 3, 4 and 11 appear on no
     * property here.
     */
    public static final Property<VpnHostInfoModel> server = new Property<>(instance, 7, 6, String.class, "server");
    public static final Property<VpnHostInfoModel> type = new Property<>(instance, 8, 7, String.class, "type");
    public static final Property<VpnHostInfoModel> userName = new Property<>(instance, 9, 8, String.class, "userName");
    /**
     * Kept in the database as a String written by PingResultToString and exposed as a PingResult.
     * Changing that converter alters how rows already saved are decoded.
     */
    public static final Property<VpnHostInfoModel> pingResult = new Property<>(instance, 10, 12, String.class, "pingResult", false, "pingResult", PingResultToString.class, PingResult.class);
    /**
     * priority, sortValue and pingTestLevel use Integer.TYPE, so these fields never hold null.
     */
    public static final Property<VpnHostInfoModel> priority = new Property<>(instance, 11, 15, Integer.TYPE, "priority");
    /**
     * sortValue has id 16 and pingTestLevel id 17, the highest id here, while the ordinals end at
     * 13.
     */
    public static final Property<VpnHostInfoModel> sortValue = new Property<>(instance, 12, 16, Integer.TYPE, "sortValue");
    public static final Property<VpnHostInfoModel> pingTestLevel = new Property<>(instance, 13, 17, Integer.TYPE, "pingTestLevel");
    /**
     * Ordinal order, fourteen entries, one for each property above.
     */
    public static final Property<VpnHostInfoModel>[] allProperties = new Property[]{id, city, cityName, imageUrl, region, regionName, password, server, type, userName, pingResult, priority, sortValue, pingTestLevel};

    @Override
    public String getDbName() {
        return "VpnHostInfoModel";
    }

    @Override
    public io.objectbox.Property<VpnHostInfoModel> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "VpnHostInfoModel";
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    static final class VpnHostInfoModelIdGetter implements IdGetter<VpnHostInfoModel> {
        VpnHostInfoModelIdGetter() {
        }

        @Override
        public long getId(VpnHostInfoModel object) {
            // Reads the stored key from the host; the library relies on it to tell new objects
            // from stored ones.
            return object.getId();
        }
    }

    @Override
    public IdGetter<VpnHostInfoModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<VpnHostInfoModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<VpnHostInfoModel>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<VpnHostInfoModel> getEntityClass() {
        return entityClass;
    }
}
