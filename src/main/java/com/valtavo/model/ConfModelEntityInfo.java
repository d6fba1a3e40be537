package com.valtavo.model;

import com.valtavo.db.ListIntToString;
import com.valtavo.db.ListPushContentToString;
import com.valtavo.db.ListPushTimeToString;
import com.valtavo.db.ListStringToString;

import java.util.List;

/**
 * Properties for entity "ConfModel".
 */
public final class ConfModelEntityInfo implements io.objectbox.c_2<ConfModel> {

    public static final Class<ConfModel> entityClass = ConfModel.class;

    public static final io.objectbox.j.b<ConfModel> cursorFactory = new ConfModelCursor.ConfModelCursorFactory();

    static final ConfModelIdGetter idGetter = new ConfModelIdGetter();

    /**
     * Keep instance above every property below. Static fields run in source order and each
     * property passes instance as its first argument, so moving a property above this line would
     * hand it null.
     */
    public static final ConfModelEntityInfo instance = new ConfModelEntityInfo();

    /**
     * The second argument counts 0 to 36 in declaration order and matches each property's position
     * in allProperties. The third argument does not follow that order, so keep each value with its
     * own property when lines are moved.
     */
    public static final io.objectbox.h_2<ConfModel> idProperty = new io.objectbox.h_2<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * Properties 1 to 4 are declared as boxed Long, so unlike the primitive long, int and boolean
     * properties further down, these may hold no value.
     */
    public static final io.objectbox.h_2<ConfModel> vpnConnectedAdsDelayProperty = new io.objectbox.h_2<>(instance, 1, 15, Long.class, "vpnConnectedAdsDelay");
    public static final io.objectbox.h_2<ConfModel> appBackgroundAdsDurationProperty = new io.objectbox.h_2<>(instance, 2, 16, Long.class, "appBackgroundAdsDuration");
    public static final io.objectbox.h_2<ConfModel> appBackgroundAdsDelayProperty = new io.objectbox.h_2<>(instance, 3, 37, Long.class, "appBackgroundAdsDelay");
    public static final io.objectbox.h_2<ConfModel> nativeAdsRefreshDurationProperty = new io.objectbox.h_2<>(instance, 4, 34, Long.class, "nativeAdsRefreshDuration");
    public static final io.objectbox.h_2<ConfModel> tryVipFreeProperty = new io.objectbox.h_2<>(instance, 5, 17, String.class, "tryVipFree");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionWeeklyPriceProperty = new io.objectbox.h_2<>(instance, 6, 38, String.class, "vipSubscriptionWeeklyPrice");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionMonthlyPriceProperty = new io.objectbox.h_2<>(instance, 7, 39, String.class, "vipSubscriptionMonthlyPrice");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionYearlyPriceProperty = new io.objectbox.h_2<>(instance, 8, 40, String.class, "vipSubscriptionYearlyPrice");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionWeeklyProperty = new io.objectbox.h_2<>(instance, 9, 18, String.class, "vipSubscriptionWeekly");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionMonthlyProperty = new io.objectbox.h_2<>(instance, 10, 19, String.class, "vipSubscriptionMonthly");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionYearlyProperty = new io.objectbox.h_2<>(instance, 11, 20, String.class, "vipSubscriptionYearly");
    public static final io.objectbox.h_2<ConfModel> caTagProperty = new io.objectbox.h_2<>(instance, 12, 21, String.class, "caTag");
    public static final io.objectbox.h_2<ConfModel> caDownloadUrlProperty = new io.objectbox.h_2<>(instance, 13, 22, String.class, "caDownloadUrl");
    public static final io.objectbox.h_2<ConfModel> vpnExcludeSelfProperty = new io.objectbox.h_2<>(instance, 14, 23, boolean.class, "vpnExcludeSelf");
    /**
     * blockApps, signalEvaluate, internalPushTimeList and internalPushContentList are List fields
     * kept as String. Each names its own converter class: ListStringToString, ListIntToString,
     * ListPushTimeToString and ListPushContentToString.
     */
    public static final io.objectbox.h_2<ConfModel> blockAppsProperty = new io.objectbox.h_2<>(instance, 15, 26, String.class, "blockApps", false, "blockApps", ListStringToString.class, List.class);
    public static final io.objectbox.h_2<ConfModel> sortServerLocationProperty = new io.objectbox.h_2<>(instance, 16, 25, boolean.class, "sortServerLocation");
    public static final io.objectbox.h_2<ConfModel> signalEvaluateProperty = new io.objectbox.h_2<>(instance, 17, 24, String.class, "signalEvaluate", false, "signalEvaluate", ListIntToString.class, List.class);
    public static final io.objectbox.h_2<ConfModel> nativeAdsStyleProperty = new io.objectbox.h_2<>(instance, 18, 27, int.class, "nativeAdsStyle");
    public static final io.objectbox.h_2<ConfModel> interstitialAdsClickIntervalTimeProperty = new io.objectbox.h_2<>(instance, 19, 48, long.class, "interstitialAdsClickIntervalTime");
    public static final io.objectbox.h_2<ConfModel> interstitialAdsClickIntervalCountProperty = new io.objectbox.h_2<>(instance, 20, 49, int.class, "interstitialAdsClickIntervalCount");
    public static final io.objectbox.h_2<ConfModel> interstitialAdsClickIntervalWaitProperty = new io.objectbox.h_2<>(instance, 21, 50, long.class, "interstitialAdsClickIntervalWait");
    public static final io.objectbox.h_2<ConfModel> bootSubscriptionGuideProperty = new io.objectbox.h_2<>(instance, 22, 28, boolean.class, "bootSubscriptionGuide");
    public static final io.objectbox.h_2<ConfModel> vipSaleProperty = new io.objectbox.h_2<>(instance, 23, 41, int.class, "vipSale");
    public static final io.objectbox.h_2<ConfModel> vipSaleTipProperty = new io.objectbox.h_2<>(instance, 24, 42, String.class, "vipSaleTip");
    public static final io.objectbox.h_2<ConfModel> vipSaleTitleProperty = new io.objectbox.h_2<>(instance, 25, 43, String.class, "vipSaleTitle");
    public static final io.objectbox.h_2<ConfModel> vipSaleDescProperty = new io.objectbox.h_2<>(instance, 26, 44, String.class, "vipSaleDesc");
    public static final io.objectbox.h_2<ConfModel> vipSaleBackgroundUrlProperty = new io.objectbox.h_2<>(instance, 27, 45, String.class, "vipSaleBackgroundUrl");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionGuideStatusProperty = new io.objectbox.h_2<>(instance, 28, 35, int.class, "vipSubscriptionGuideStatus");
    public static final io.objectbox.h_2<ConfModel> vipSubscriptionGuideSkuProperty = new io.objectbox.h_2<>(instance, 29, 36, String.class, "vipSubscriptionGuideSku");
    public static final io.objectbox.h_2<ConfModel> sortServerLocationByPingProperty = new io.objectbox.h_2<>(instance, 30, 29, int.class, "sortServerLocationByPing");
    public static final io.objectbox.h_2<ConfModel> sortServerLocationBySortValueProperty = new io.objectbox.h_2<>(instance, 31, 30, int.class, "sortServerLocationBySortValue");
    public static final io.objectbox.h_2<ConfModel> pingEvaluateProperty = new io.objectbox.h_2<>(instance, 32, 31, int.class, "pingEvaluate");
    public static final io.objectbox.h_2<ConfModel> mustRefreshHomeDataAfterVpnConnectedProperty = new io.objectbox.h_2<>(instance, 33, 32, boolean.class, "mustRefreshHomeDataAfterVpnConnected");
    public static final io.objectbox.h_2<ConfModel> showInterstitialAdAfterDismissProperty = new io.objectbox.h_2<>(instance, 34, 33, boolean.class, "showInterstitialAdAfterDismiss");
    public static final io.objectbox.h_2<ConfModel> internalPushTimeListProperty = new io.objectbox.h_2<>(instance, 35, 46, String.class, "internalPushTimeList", false, "internalPushTimeList", ListPushTimeToString.class, List.class);
    public static final io.objectbox.h_2<ConfModel> internalPushContentListProperty = new io.objectbox.h_2<>(instance, 36, 47, String.class, "internalPushContentList", false, "internalPushContentList", ListPushContentToString.class, List.class);

    /**
     * Holds all 37 properties in the order of their second constructor argument. A property added
     * above must also be added here, in its matching position.
     */
    public static final io.objectbox.h_2<ConfModel>[] allProperties = new io.objectbox.h_2[]{
            idProperty,
            vpnConnectedAdsDelayProperty,
            appBackgroundAdsDurationProperty,
            appBackgroundAdsDelayProperty,
            nativeAdsRefreshDurationProperty,
            tryVipFreeProperty,
            vipSubscriptionWeeklyPriceProperty,
            vipSubscriptionMonthlyPriceProperty,
            vipSubscriptionYearlyPriceProperty,
            vipSubscriptionWeeklyProperty,
            vipSubscriptionMonthlyProperty,
            vipSubscriptionYearlyProperty,
            caTagProperty,
            caDownloadUrlProperty,
            vpnExcludeSelfProperty,
            blockAppsProperty,
            sortServerLocationProperty,
            signalEvaluateProperty,
            nativeAdsStyleProperty,
            interstitialAdsClickIntervalTimeProperty,
            interstitialAdsClickIntervalCountProperty,
            interstitialAdsClickIntervalWaitProperty,
            bootSubscriptionGuideProperty,
            vipSaleProperty,
            vipSaleTipProperty,
            vipSaleTitleProperty,
            vipSaleDescProperty,
            vipSaleBackgroundUrlProperty,
            vipSubscriptionGuideStatusProperty,
            vipSubscriptionGuideSkuProperty,
            sortServerLocationByPingProperty,
            sortServerLocationBySortValueProperty,
            pingEvaluateProperty,
            mustRefreshHomeDataAfterVpnConnectedProperty,
            showInterstitialAdAfterDismissProperty,
            internalPushTimeListProperty,
            internalPushContentListProperty
    };

    /**
     * Returns the fixed number 10 for this entity.
     */
    @Override
    public int v() {
        return 10;
    }

    @Override
    public String s() {
        return "ConfModel";
    }

    @Override
    public Class<ConfModel> q() {
        return entityClass;
    }

    /**
     * Like the other getters here, this returns a static field, so every call yields the same
     * object.
     */
    @Override
    public io.objectbox.j.b<ConfModel> t() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<ConfModel> i() {
        return idGetter;
    }

    @Override
    public io.objectbox.h_2<ConfModel>[] l() {
        return allProperties;
    }

    /**
     * Reads the id directly from the entity, with no conversion or check.
     */
    static final class ConfModelIdGetter implements io.objectbox.j.c_2<ConfModel> {
        @Override
        public long a(ConfModel object) {
            return object.getId();
        }
    }

}
