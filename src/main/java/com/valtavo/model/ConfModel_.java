/*
 * Describes ConfModel to ObjectBox. Its 37 Property objects give each field a position, a column
 * id and a Java type, and the four list fields also name their text converter. The shared instance
 * is built before any property, and getIdProperty and ConfModelIdGetter both lead to the id
 * column. ConfModelCursor reads the column ids from these properties when it writes a ConfModel,
 * so a property's id here is the number the cursor sends for that field. The getters only return
 * static fields or fixed values.
 */
package com.valtavo.model;

import com.valtavo.db.ListIntToString;
import com.valtavo.db.ListPushContentToString;
import com.valtavo.db.ListPushTimeToString;
import com.valtavo.db.ListStringToString;

import java.util.List;

/**
 * Properties for entity "ConfModel".
 */
public final class ConfModel_ implements io.objectbox.EntityInfo<ConfModel> {

    public static final Class<ConfModel> entityClass = ConfModel.class;

    /**
     * Builds a ConfModelCursor for each transaction; that cursor reads the property ids below when
     * it writes.
     */
    public static final io.objectbox.internal.CursorFactory<ConfModel> cursorFactory = new ConfModelCursor.ConfModelCursorFactory();

    /**
     * One shared ConfModelIdGetter, the object that getIdGetter returns.
     */
    static final ConfModelIdGetter idGetter = new ConfModelIdGetter();

    /**
     * Keep instance above every property below. Static fields run in source order and each
     * property passes instance as its first argument, so moving a property above this line would
     * hand it null.
     */
    public static final ConfModel_ instance = new ConfModel_();

    /**
     * The second argument counts 0 to 36 in declaration order and matches each property's position
     * in allProperties. The third argument does not follow that order, so keep each value with its
     * own property when lines are moved.
     */
    public static final io.objectbox.Property<ConfModel> id = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * Properties 1 to 4 are declared as boxed Long, so unlike the primitive long, int and boolean
     * properties further down, these may hold no value.
     */
    public static final io.objectbox.Property<ConfModel> vpnConnectedAdsDelay = new io.objectbox.Property<>(instance, 1, 15, Long.class, "vpnConnectedAdsDelay");
    /**
     * When one of these boxed values is null, ConfModelCursor sends it as column 0 with value 0.
     * vpnConnectedAdsDelay, appBackgroundAdsDuration and appBackgroundAdsDelay go through the
     * mixed call, and nativeAdsRefreshDuration goes through the first number call.
     */
    public static final io.objectbox.Property<ConfModel> appBackgroundAdsDuration = new io.objectbox.Property<>(instance, 2, 16, Long.class, "appBackgroundAdsDuration");
    public static final io.objectbox.Property<ConfModel> appBackgroundAdsDelay = new io.objectbox.Property<>(instance, 3, 37, Long.class, "appBackgroundAdsDelay");
    public static final io.objectbox.Property<ConfModel> nativeAdsRefreshDuration = new io.objectbox.Property<>(instance, 4, 34, Long.class, "nativeAdsRefreshDuration");
    /**
     * The String properties may hold null, and the cursor replaces the column id with 0 whenever
     * one is null, so a null tryVipFree is sent as column 0 rather than 17.
     */
    public static final io.objectbox.Property<ConfModel> tryVipFree = new io.objectbox.Property<>(instance, 5, 17, String.class, "tryVipFree");
    /**
     * The three price strings use columns 38 to 40, while the plain subscription strings below use
     * 18 to 20.
     */
    public static final io.objectbox.Property<ConfModel> vipSubscriptionWeeklyPrice = new io.objectbox.Property<>(instance, 6, 38, String.class, "vipSubscriptionWeeklyPrice");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionMonthlyPrice = new io.objectbox.Property<>(instance, 7, 39, String.class, "vipSubscriptionMonthlyPrice");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionYearlyPrice = new io.objectbox.Property<>(instance, 8, 40, String.class, "vipSubscriptionYearlyPrice");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionWeekly = new io.objectbox.Property<>(instance, 9, 18, String.class, "vipSubscriptionWeekly");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionMonthly = new io.objectbox.Property<>(instance, 10, 19, String.class, "vipSubscriptionMonthly");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionYearly = new io.objectbox.Property<>(instance, 11, 20, String.class, "vipSubscriptionYearly");
    /**
     * caTag and caDownloadUrl sit at columns 21 and 22 and are sent in the second and third string
     * calls of the cursor.
     */
    public static final io.objectbox.Property<ConfModel> caTag = new io.objectbox.Property<>(instance, 12, 21, String.class, "caTag");
    public static final io.objectbox.Property<ConfModel> caDownloadUrl = new io.objectbox.Property<>(instance, 13, 22, String.class, "caDownloadUrl");
    /**
     * The cursor writes vpnExcludeSelf and the other boolean.class properties as the long 1 for
     * true or 0 for false.
     */
    public static final io.objectbox.Property<ConfModel> vpnExcludeSelf = new io.objectbox.Property<>(instance, 14, 23, boolean.class, "vpnExcludeSelf");
    /**
     * blockApps, signalEvaluate, internalPushTimeList and internalPushContentList are List fields
     * kept as String. Each names its own converter class: ListStringToString, ListIntToString,
     * ListPushTimeToString and ListPushContentToString.
     */
    public static final io.objectbox.Property<ConfModel> blockApps = new io.objectbox.Property<>(instance, 15, 26, String.class, "blockApps", false, "blockApps", ListStringToString.class, List.class);
    /**
     * sortServerLocation has position 16 but column id 25, and signalEvaluate below has position
     * 17 and column id 24, so the two numbers do not rise together.
     */
    public static final io.objectbox.Property<ConfModel> sortServerLocation = new io.objectbox.Property<>(instance, 16, 25, boolean.class, "sortServerLocation");
    public static final io.objectbox.Property<ConfModel> signalEvaluate = new io.objectbox.Property<>(instance, 17, 24, String.class, "signalEvaluate", false, "signalEvaluate", ListIntToString.class, List.class);
    /**
     * int and long properties such as nativeAdsStyle are primitive, so the cursor always sends
     * their real column id, even when the value is 0.
     */
    public static final io.objectbox.Property<ConfModel> nativeAdsStyle = new io.objectbox.Property<>(instance, 18, 27, int.class, "nativeAdsStyle");
    /**
     * interstitialAdsClickIntervalTime, Count and Wait use column ids 48 to 50, the highest in
     * this entity.
     */
    public static final io.objectbox.Property<ConfModel> interstitialAdsClickIntervalTime = new io.objectbox.Property<>(instance, 19, 48, long.class, "interstitialAdsClickIntervalTime");
    public static final io.objectbox.Property<ConfModel> interstitialAdsClickIntervalCount = new io.objectbox.Property<>(instance, 20, 49, int.class, "interstitialAdsClickIntervalCount");
    public static final io.objectbox.Property<ConfModel> interstitialAdsClickIntervalWait = new io.objectbox.Property<>(instance, 21, 50, long.class, "interstitialAdsClickIntervalWait");
    public static final io.objectbox.Property<ConfModel> bootSubscriptionGuide = new io.objectbox.Property<>(instance, 22, 28, boolean.class, "bootSubscriptionGuide");
    /**
     * vipSale is an int at column 41. ConfModelCursor sends it in the final call, the one that
     * carries the id.
     */
    public static final io.objectbox.Property<ConfModel> vipSale = new io.objectbox.Property<>(instance, 23, 41, int.class, "vipSale");
    /**
     * vipSaleTip, vipSaleTitle, vipSaleDesc and vipSaleBackgroundUrl use columns 42 to 45, right
     * after vipSale at 41.
     */
    public static final io.objectbox.Property<ConfModel> vipSaleTip = new io.objectbox.Property<>(instance, 24, 42, String.class, "vipSaleTip");
    public static final io.objectbox.Property<ConfModel> vipSaleTitle = new io.objectbox.Property<>(instance, 25, 43, String.class, "vipSaleTitle");
    public static final io.objectbox.Property<ConfModel> vipSaleDesc = new io.objectbox.Property<>(instance, 26, 44, String.class, "vipSaleDesc");
    public static final io.objectbox.Property<ConfModel> vipSaleBackgroundUrl = new io.objectbox.Property<>(instance, 27, 45, String.class, "vipSaleBackgroundUrl");
    /**
     * vipSubscriptionGuideStatus at 35 is an int and vipSubscriptionGuideSku at 36 is a String, so
     * the cursor sends them through different calls.
     */
    public static final io.objectbox.Property<ConfModel> vipSubscriptionGuideStatus = new io.objectbox.Property<>(instance, 28, 35, int.class, "vipSubscriptionGuideStatus");
    public static final io.objectbox.Property<ConfModel> vipSubscriptionGuideSku = new io.objectbox.Property<>(instance, 29, 36, String.class, "vipSubscriptionGuideSku");
    /**
     * sortServerLocationByPing and sortServerLocationBySortValue go in the last collect call,
     * together with vipSale and vipSubscriptionGuideStatus.
     */
    public static final io.objectbox.Property<ConfModel> sortServerLocationByPing = new io.objectbox.Property<>(instance, 30, 29, int.class, "sortServerLocationByPing");
    public static final io.objectbox.Property<ConfModel> sortServerLocationBySortValue = new io.objectbox.Property<>(instance, 31, 30, int.class, "sortServerLocationBySortValue");
    public static final io.objectbox.Property<ConfModel> pingEvaluate = new io.objectbox.Property<>(instance, 32, 31, int.class, "pingEvaluate");
    public static final io.objectbox.Property<ConfModel> mustRefreshHomeDataAfterVpnConnected = new io.objectbox.Property<>(instance, 33, 32, boolean.class, "mustRefreshHomeDataAfterVpnConnected");
    public static final io.objectbox.Property<ConfModel> showInterstitialAdAfterDismiss = new io.objectbox.Property<>(instance, 34, 33, boolean.class, "showInterstitialAdAfterDismiss");
    /**
     * The two push lists use ListPushTimeToString and ListPushContentToString. A null list is
     * stored as null, and an empty column reads back as null.
     */
    public static final io.objectbox.Property<ConfModel> internalPushTimeList = new io.objectbox.Property<>(instance, 35, 46, String.class, "internalPushTimeList", false, "internalPushTimeList", ListPushTimeToString.class, List.class);
    public static final io.objectbox.Property<ConfModel> internalPushContentList = new io.objectbox.Property<>(instance, 36, 47, String.class, "internalPushContentList", false, "internalPushContentList", ListPushContentToString.class, List.class);

    /**
     * Holds all 37 properties in the order of their second constructor argument. A property added
     * above must also be added here, in its matching position.
     */
    public static final io.objectbox.Property<ConfModel>[] allProperties = new io.objectbox.Property[]{
            id,
            vpnConnectedAdsDelay,
            appBackgroundAdsDuration,
            appBackgroundAdsDelay,
            nativeAdsRefreshDuration,
            tryVipFree,
            vipSubscriptionWeeklyPrice,
            vipSubscriptionMonthlyPrice,
            vipSubscriptionYearlyPrice,
            vipSubscriptionWeekly,
            vipSubscriptionMonthly,
            vipSubscriptionYearly,
            caTag,
            caDownloadUrl,
            vpnExcludeSelf,
            blockApps,
            sortServerLocation,
            signalEvaluate,
            nativeAdsStyle,
            interstitialAdsClickIntervalTime,
            interstitialAdsClickIntervalCount,
            interstitialAdsClickIntervalWait,
            bootSubscriptionGuide,
            vipSale,
            vipSaleTip,
            vipSaleTitle,
            vipSaleDesc,
            vipSaleBackgroundUrl,
            vipSubscriptionGuideStatus,
            vipSubscriptionGuideSku,
            sortServerLocationByPing,
            sortServerLocationBySortValue,
            pingEvaluate,
            mustRefreshHomeDataAfterVpnConnected,
            showInterstitialAdAfterDismiss,
            internalPushTimeList,
            internalPushContentList
    };

    /**
     * Returns the fixed number 10 for this entity.
     */
    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public String getDbName() {
        // Both names equal the simple name of entityClass.
        return "ConfModel";
    }

    @Override
    public io.objectbox.Property<ConfModel> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "ConfModel";
    }

    @Override
    public Class<ConfModel> getEntityClass() {
        return entityClass;
    }

    /**
     * Like the other getters here, this returns a static field, so every call yields the same
     * object.
     */
    @Override
    public io.objectbox.internal.CursorFactory<ConfModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<ConfModel> getIdGetter() {
        // Returns the same shared idGetter on every call. It reads getId(), which
        // ConfModelCursor.put sets to the stored id after each write.
        return idGetter;
    }

    @Override
    public io.objectbox.Property<ConfModel>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Reads the id directly from the entity, with no conversion or check.
     */
    static final class ConfModelIdGetter implements io.objectbox.internal.IdGetter<ConfModel> {
        @Override
        public long getId(ConfModel object) {
            // Any id is returned as it is, including 0 for an entity not yet stored.
            return object.getId();
        }
    }

}
