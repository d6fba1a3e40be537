package com.valtavo.model;

import com.valtavo.db.ListAdItemConfigToString;

import java.util.List;

/**
 * Properties for entity "AdsConfigModel".
 */
public final class AdsConfigModelEntityInfo implements io.objectbox.c_2<AdsConfigModel> {

    public static final Class<AdsConfigModel> entityClass = AdsConfigModel.class;

    public static final io.objectbox.j.b<AdsConfigModel> cursorFactory = new AdsConfigModelCursor.AdsConfigModelCursorFactory();

    static final AdsConfigModelIdGetter idGetter = new AdsConfigModelIdGetter();

    /**
     * instance must stay above the properties. Static fields initialize in source order and each
     * property takes instance as its first argument, so a property declared above it would receive
     * null.
     */
    public static final AdsConfigModelEntityInfo instance = new AdsConfigModelEntityInfo();

    public static final io.objectbox.h_2<AdsConfigModel> idProperty = new io.objectbox.h_2<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * These three list properties name String together with ListAdItemConfigToString and List.
     * This matches the cursor, which stores each list as a converted String.
     */
    public static final io.objectbox.h_2<AdsConfigModel> interstitialProperty = new io.objectbox.h_2<>(instance, 1, 5, String.class, "interstitial", false, "interstitial", ListAdItemConfigToString.class, List.class);
    public static final io.objectbox.h_2<AdsConfigModel> nativeAdsProperty = new io.objectbox.h_2<>(instance, 2, 6, String.class, "nativeAds", false, "nativeAds", ListAdItemConfigToString.class, List.class);
    public static final io.objectbox.h_2<AdsConfigModel> bannerAdsProperty = new io.objectbox.h_2<>(instance, 3, 7, String.class, "bannerAds", false, "bannerAds", ListAdItemConfigToString.class, List.class);

    /**
     * Ordered by the second constructor argument, 0 to 3. A new property must be added here as
     * well.
     */
    public static final io.objectbox.h_2<AdsConfigModel>[] allProperties = new io.objectbox.h_2[]{
            idProperty,
            interstitialProperty,
            nativeAdsProperty,
            bannerAdsProperty
    };

    /**
     * Returns the fixed number 9 for this entity.
     */
    @Override
    public int v() {
        return 9;
    }

    @Override
    public String s() {
        return "AdsConfigModel";
    }

    @Override
    public Class<AdsConfigModel> q() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<AdsConfigModel> t() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<AdsConfigModel> i() {
        return idGetter;
    }

    @Override
    public io.objectbox.h_2<AdsConfigModel>[] l() {
        return allProperties;
    }

    static final class AdsConfigModelIdGetter implements io.objectbox.j.c_2<AdsConfigModel> {
        @Override
        public long a(AdsConfigModel object) {
            return object.getId();
        }
    }

}
