/*
 * Maps AdsConfigModel to ObjectBox: an id column plus three columns that each store a list of
 * AdItemConfig as text. The shared instance is built first, and the four properties take it with
 * positions 0 to 3 and column ids 1, 5, 6 and 7. The getters hand back these static objects or
 * fixed names. The id getter reads getId() on the entity, the same value the id property names.
 */
package com.valtavo.model;

import com.valtavo.db.ListAdItemConfigToString;

import java.util.List;

/**
 * Properties for entity "AdsConfigModel".
 */
public final class AdsConfigModel_ implements io.objectbox.EntityInfo<AdsConfigModel> {

    public static final Class<AdsConfigModel> entityClass = AdsConfigModel.class;

    /**
     * The store calls this factory for each transaction to create the cursor that writes
     * AdsConfigModel rows.
     */
    public static final io.objectbox.internal.CursorFactory<AdsConfigModel> cursorFactory = new AdsConfigModelCursor.AdsConfigModelCursorFactory();

    static final AdsConfigModelIdGetter idGetter = new AdsConfigModelIdGetter();

    /**
     * instance must stay above the properties. Static fields initialize in source order and each
     * property takes instance as its first argument, so a property declared above it would receive
     * null.
     */
    public static final AdsConfigModel_ instance = new AdsConfigModel_();

    /**
     * The only property with the id flag set; getIdProperty returns it.
     */
    public static final io.objectbox.Property<AdsConfigModel> id = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * These three list properties name String together with ListAdItemConfigToString and List.
     * This matches the cursor, which stores each list as a converted String.
     */
    public static final io.objectbox.Property<AdsConfigModel> interstitial = new io.objectbox.Property<>(instance, 1, 5, String.class, "interstitial", false, "interstitial", ListAdItemConfigToString.class, List.class);
    /**
     * ListAdItemConfigToString writes each list as Gson JSON and reads an empty or null column
     * back as null. An empty column therefore gives a null list rather than an empty one.
     */
    public static final io.objectbox.Property<AdsConfigModel> nativeAds = new io.objectbox.Property<>(instance, 2, 6, String.class, "nativeAds", false, "nativeAds", ListAdItemConfigToString.class, List.class);
    public static final io.objectbox.Property<AdsConfigModel> bannerAds = new io.objectbox.Property<>(instance, 3, 7, String.class, "bannerAds", false, "bannerAds", ListAdItemConfigToString.class, List.class);

    /**
     * Ordered by the second constructor argument, 0 to 3. A new property must be added here as
     * well.
     */
    public static final io.objectbox.Property<AdsConfigModel>[] allProperties = new io.objectbox.Property[]{
            id,
            interstitial,
            nativeAds,
            bannerAds
    };

    /**
     * Returns the fixed number 9 for this entity.
     */
    @Override
    public int getEntityId() {
        return 9;
    }

    @Override
    public String getDbName() {
        // getDbName and getEntityName both return the simple name of entityClass.
        return "AdsConfigModel";
    }

    @Override
    public io.objectbox.Property<AdsConfigModel> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "AdsConfigModel";
    }

    @Override
    public Class<AdsConfigModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AdsConfigModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<AdsConfigModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<AdsConfigModel>[] getAllProperties() {
        return allProperties;
    }

    static final class AdsConfigModelIdGetter implements io.objectbox.internal.IdGetter<AdsConfigModel> {
        @Override
        public long getId(AdsConfigModel object) {
            return object.getId();
        }
    }

}
