/*
 * Describes the app's ObjectBox database schema by hand and returns a store builder bound to it.
 * buildModelBytes calls one static builder method per entity on a single ModelBuilder, and each
 * one declares the entity's id/uid pair, its highest property id, and every property's name, type
 * code, id/uid and flags. The result is serialised to a byte array and handed to a
 * BoxStoreBuilder. createObjectBoxModel then registers the matching generated entity-info objects,
 * in the same order the entities were declared, so the store can map Java classes onto the model.
 */
package com.valtavo;

import com.valtavo.apps.AppInfo_;
import com.valtavo.billing.PendingPurchaseInfo_;
import com.valtavo.billing.UnConsumeOrAcknowledgePurchaseInfo_;
import com.valtavo.db.AdIntervalModel_;
import com.valtavo.model.AdsConfigModel_;
import com.valtavo.model.ConfModel_;
import com.valtavo.model.InternalPushContent_;
import com.valtavo.model.InternalPushTime_;
import com.valtavo.model.LoginInfo_;
import com.valtavo.model.ServerLocalInfo_;
import com.valtavo.model.VpnHostInfoModel_;
import com.valtavo.push.LocalPushModel_;
import com.valtavo.report.ReportEvent_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state; every method is static and builds a fresh ModelBuilder each time it runs.
 */
public class DbModelBuilder {

    /**
     * Property type codes follow ObjectBox's PropertyType: 1 Bool, 5 Int, 6 Long, 9 String. Flags
     * follow PropertyFlags: 1 marks the ID property, 2 a boxed field that may be null, and 4 a
     * primitive field that is never null.
     */
    private static void buildAdIntervalModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("AdIntervalModel");
        // ObjectBox matches entities and properties against the stored model by these id/uid
        // pairs, so changing one turns it into a different entity or property rather than renaming
        // it.
        entity.id(11, 6850786550601402990L);
        // lastPropertyId must name the highest property id in the entity, together with that
        // property's uid. Here that is id 6, "lastRequestTime".
        entity.lastPropertyId(6, 6262572072320712669L);

        // The property name must match the Java field name as it stands, including this spelling,
        // or the model will not line up with the generated entity info.
        entity.property("adPatform", 9).id(1, 2039277924410773532L);
        // Flag 4 marks the value as not-null, matching a primitive long field; string properties
        // carry no flag because they may be null.
        entity.property("minNextRequestInterval", 6).id(2, 4432648498890459767L)
                .flags(4);
        entity.property("adPlacementId", 9).id(3, 989285959057865604L);
        entity.property("lastErrorTimes", 6).id(4, 3188108282429879511L)
                .flags(4);
        // The ID flag sits on property id 5 here, so the primary key need not be property id 1.
        entity.property("id", 6).id(5, 8531399075927321020L)
                .flags(1);
        entity.property("lastRequestTime", 6).id(6, 6262572072320712669L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * Property ids jump from 1 to 5. Gaps in the numbering are allowed because each property is
     * found by its id/uid and never by position.
     */
    private static void buildAdsConfigModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("AdsConfigModel");
        entity.id(9, 944049975012513503L);
        // The highest property id is 7, so this pair repeats bannerAds' id and uid exactly.
        entity.lastPropertyId(7, 4490797325463008442L);

        entity.property("id", 6).id(1, 6508354727628698640L)
                .flags(1);
        entity.property("interstitial", 9).id(5, 3061494739248633375L);
        entity.property("nativeAds", 9).id(6, 7368966613900869111L);
        entity.property("bannerAds", 9).id(7, 4490797325463008442L);

        entity.entityDone();
    }

    /**
     * Declares AppInfo with a long key, two nullable strings and a not-null boolean.
     */
    private static void buildAppInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("AppInfo");
        entity.id(7, 4468359126555819952L);
        entity.lastPropertyId(4, 7261439317929088512L);
        // Entity flag 1 is ObjectBox's USE_NO_ARG_CONSTRUCTOR, so objects are created through a
        // no-argument constructor and then have their fields set.
        entity.flags(1);

        entity.property("id", 6).id(1, 1227428261717451825L)
                .flags(1);
        entity.property("appName", 9).id(2, 2667420715046947806L);
        entity.property("applicationId", 9).id(3, 6063260503832701160L);
        // Type 1 is Bool; with flag 4 the field is a primitive boolean and is stored as never
        // null.
        entity.property("useVpn", 1).id(4, 7261439317929088512L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * ConfModel has the most properties here, and they are declared in groups rather than by id.
     * The last id, 50, belongs to interstitialAdsClickIntervalWait, the highest one declared.
     */
    private static void buildConfModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ConfModel");
        entity.id(10, 8591870627424394865L);
        // A new property for this entity must take id 51 with a fresh uid, and this line must be
        // raised to that pair.
        entity.lastPropertyId(50, 3786699055758175047L);

        entity.property("id", 6).id(1, 2299277246955830695L)
                .flags(1);

        // Flag 2 marks a boxed Long that may hold null, unlike the flag-4 longs elsewhere, which
        // are primitives.
        entity.property("vpnConnectedAdsDelay", 6).id(15, 1808615024896558061L)
                .flags(2);
        entity.property("appBackgroundAdsDuration", 6).id(16, 7070698844090653790L)
                .flags(2);
        entity.property("appBackgroundAdsDelay", 6).id(37, 5106058000247897260L)
                .flags(2);
        entity.property("nativeAdsRefreshDuration", 6).id(34, 5377917109203406042L)
                .flags(2);

        // All of these are type 9 strings with no flags, so each may be null.
        entity.property("tryVipFree", 9).id(17, 6636564096474717624L);
        entity.property("vipSubscriptionWeeklyPrice", 9).id(38, 3318100367310865602L);
        entity.property("vipSubscriptionMonthlyPrice", 9).id(39, 1443948195613141035L);
        entity.property("vipSubscriptionYearlyPrice", 9).id(40, 2243394377586710651L);
        entity.property("vipSubscriptionWeekly", 9).id(18, 6767801859909875981L);
        entity.property("vipSubscriptionMonthly", 9).id(19, 3516484828347400922L);
        entity.property("vipSubscriptionYearly", 9).id(20, 3242150665034306999L);
        entity.property("caTag", 9).id(21, 5249864153314700279L);
        entity.property("caDownloadUrl", 9).id(22, 5178449463505166592L);

        // From here the booleans and ints carry flag 4, the not-null marker for primitive fields.
        entity.property("vpnExcludeSelf", 1).id(23, 5510679966295664174L)
                .flags(4);
        entity.property("blockApps", 9).id(26, 9118813561571997423L);
        entity.property("sortServerLocation", 1).id(25, 180550403547937234L)
                .flags(4);
        entity.property("signalEvaluate", 9).id(24, 4952032944901522841L);
        // Type 5 is a 32-bit Int.
        entity.property("nativeAdsStyle", 5).id(27, 3470370363828416433L)
                .flags(4);

        // clickIntervalProperty
        entity.property("interstitialAdsClickIntervalTime", 6).id(48, 3230012637381128252L)
                .flags(4);
        // The three click-interval properties use the highest ids, 48 to 50, even though they are
        // declared in the middle of the entity.
        entity.property("interstitialAdsClickIntervalCount", 5).id(49, 1096779585733715743L)
                .flags(4);
        entity.property("interstitialAdsClickIntervalWait", 6).id(50, 3786699055758175047L)
                .flags(4);

        entity.property("bootSubscriptionGuide", 1).id(28, 5564029392267492726L)
                .flags(4);
        entity.property("vipSale", 5).id(41, 1358534808801861248L)
                .flags(4);
        entity.property("vipSaleTip", 9).id(42, 4070514255401784538L);
        entity.property("vipSaleTitle", 9).id(43, 8773821679735946841L);
        entity.property("vipSaleDesc", 9).id(44, 3263285320885461527L);
        entity.property("vipSaleBackgroundUrl", 9).id(45, 6092629187890956868L);

        entity.property("vipSubscriptionGuideStatus", 5).id(35, 7652977611853925372L)
                .flags(4);
        entity.property("vipSubscriptionGuideSku", 9).id(36, 6087257099219716624L);
        entity.property("sortServerLocationByPing", 5).id(29, 8876594152365850287L)
                .flags(4);
        entity.property("sortServerLocationBySortValue", 5).id(30, 6316704963770486887L)
                .flags(4);
        entity.property("pingEvaluate", 5).id(31, 3282482071551292986L)
                .flags(4);
        entity.property("mustRefreshHomeDataAfterVpnConnected", 1).id(32, 4137421176640534165L)
                .flags(4);
        entity.property("showInterstitialAdAfterDismiss", 1).id(33, 1259160813041270117L)
                .flags(4);

        // Both list properties are stored as plain strings, so whatever the entity class holds for
        // them is turned into text before it is stored.
        entity.property("internalPushTimeList", 9).id(46, 1733691069308251607L);
        entity.property("internalPushContentList", 9).id(47, 3717711332961593632L);

        entity.entityDone();
    }

    /**
     * Declares InternalPushContent, with a key and two nullable strings; its highest property id
     * is 3.
     */
    private static void buildInternalPushContent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("InternalPushContent");
        entity.id(14, 1192976202182977511L);
        entity.lastPropertyId(3, 2344283052870638134L);

        entity.property("id", 6).id(1, 8143588146176272566L)
                .flags(1);
        entity.property("title", 9).id(2, 6931376215890854664L);
        entity.property("text", 9).id(3, 2344283052870638134L);

        entity.entityDone();
    }

    /**
     * Declares InternalPushTime, which mixes a nullable boxed Long (day) with a nullable string
     * (time).
     */
    private static void buildInternalPushTime(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("InternalPushTime");
        entity.id(13, 5710360427920779389L);
        entity.lastPropertyId(3, 5691082538149911806L);

        entity.property("id", 6).id(1, 1532803541807449961L)
                .flags(1);
        // Flag 2 marks day as a boxed Long, so a missing value stays null instead of becoming 0.
        entity.property("day", 6).id(2, 6805502969939110792L)
                .flags(2);
        entity.property("time", 9).id(3, 5691082538149911806L);

        entity.entityDone();
    }

    /**
     * LocalPushModel declares its properties out of id order: index takes id 7 and is still the
     * highest, so it is the one named in lastPropertyId.
     */
    private static void buildLocalPushModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("LocalPushModel");
        entity.id(15, 8241519150179536157L);
        entity.lastPropertyId(7, 168196281825541753L);

        entity.property("id", 6).id(1, 7740931954580072458L)
                .flags(1);
        entity.property("title", 9).id(2, 5453857122877838172L);
        entity.property("body", 9).id(3, 1004210018420901313L);
        // A not-null primitive long, so an unset value is stored as 0.
        entity.property("showTimeInMillis", 6).id(4, 4683491096989687786L)
                .flags(4);
        entity.property("index", 5).id(7, 168196281825541753L)
                .flags(4);
        entity.property("showTimeStr", 9).id(6, 7304557333954359661L);
        entity.property("isUsed", 1).id(5, 2147945638446928537L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * LoginInfo's ids run 1, 15, 16, 17 and then 2 to 14 with gaps, which is why the declaration
     * order does not follow the numbering.
     */
    private static void buildLoginInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("LoginInfo");
        entity.id(6, 6446964205705613179L);
        entity.lastPropertyId(17, 3192246648320678234L);
        // Uses the same no-argument-constructor entity flag as AppInfo.
        entity.flags(1);

        entity.property("id", 6).id(1, 8837702570646875123L)
                .flags(1);
        // Not-null primitive boolean, which reads as false when never set.
        entity.property("isVip", 1).id(15, 1429275401706395467L)
                .flags(4);
        entity.property("isLogin", 1).id(16, 1307968319470212145L)
                .flags(4);
        entity.property("userCode", 9).id(17, 3192246648320678234L);
        entity.property("avatar", 9).id(2, 541743859779608684L);
        entity.property("accessToken", 9).id(3, 8940877215170376610L);
        entity.property("name", 9).id(8, 6936677206837502505L);
        // This token property is a Long (type 6), not a string, and is not-null.
        entity.property("token", 6).id(9, 6050860703784447212L)
                .flags(4);
        entity.property("uid", 6).id(10, 66142588268117028L)
                .flags(4);
        entity.property("phoneNumber", 9).id(11, 3613611828110900266L);
        entity.property("email", 9).id(12, 7475559286247040264L);
        entity.property("invitedLuckyCode", 9).id(13, 3804438593966367678L);
        // Flag 2 makes this a boxed Boolean, so it can be null as well as true or false.
        entity.property("showRatingDialog", 1).id(14, 1168346267022250956L)
                .flags(2);

        entity.entityDone();
    }

    /**
     * Declares PendingPurchaseInfo with ids 1 to 11 and no gaps, each string nullable and each
     * number or boolean not-null.
     */
    private static void buildPendingPurchaseInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("PendingPurchaseInfo");
        entity.id(16, 6833793791807486001L);
        // Repeats isAcknowledged's id 11 and uid, the highest property in this entity.
        entity.lastPropertyId(11, 3262178074508153399L);

        entity.property("id", 6).id(1, 3657956742514424443L)
                .flags(1);
        entity.property("skuType", 9).id(2, 5878592856997920613L);
        entity.property("orderId", 9).id(3, 3872012274651311284L);
        entity.property("packageName", 9).id(4, 8810173347853278801L);
        entity.property("productId", 9).id(5, 2345973567247146303L);
        entity.property("purchaseTime", 6).id(6, 7442389946016828818L)
                .flags(4);
        entity.property("purchaseState", 5).id(7, 7655088304069213130L)
                .flags(4);
        entity.property("developerPayload", 9).id(8, 5940279419058923896L);
        entity.property("purchaseToken", 9).id(9, 8701186227862139354L);
        entity.property("autoRenewing", 1).id(10, 3833902136712279119L)
                .flags(4);
        entity.property("isAcknowledged", 1).id(11, 3262178074508153399L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * ReportEvent uses ids 1, 2, 3, 5, 12 and 13 only. The last-property pair names 13
     * (placementId), so ids below it that are not declared here must not be reused.
     */
    private static void buildReportEvent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ReportEvent");
        entity.id(5, 3491901882398902688L);
        entity.lastPropertyId(13, 8111638762989749856L);

        entity.property("id", 6).id(1, 7647021189542471675L)
                .flags(1);
        entity.property("eventType", 9).id(2, 1423404669912677804L);
        entity.property("userTimestamp", 6).id(3, 9080105987344807849L)
                .flags(4);
        // This name property has id 5, and it is declared before placementId (13) and dataObject
        // (12).
        entity.property("name", 9).id(5, 7136059012450029019L);
        entity.property("placementId", 9).id(13, 8111638762989749856L);
        entity.property("dataObject", 9).id(12, 4468439436838225760L);

        entity.entityDone();
    }

    /**
     * Declares ServerLocalInfo as two nullable strings and a not-null boolean besides the key.
     */
    private static void buildServerLocalInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ServerLocalInfo");
        entity.id(12, 7855955482454898354L);
        entity.lastPropertyId(4, 6326925869363164971L);

        entity.property("id", 6).id(1, 1633571773856697305L)
                .flags(1);
        entity.property("faster", 9).id(2, 2088110521938170523L);
        entity.property("free", 9).id(3, 2678320295407607902L);
        entity.property("pingResultCompleted", 1).id(4, 6326925869363164971L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * Entity id 17 is the highest declared, which is why buildModelBytes names this entity's pair
     * as lastEntityId.
     */
    private static void buildUnConsumeOrAcknowledgePurchaseInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("UnConsumeOrAcknowledgePurchaseInfo");
        entity.id(17, 9059169185613551479L);
        entity.lastPropertyId(4, 4302044507730382159L);

        entity.property("id", 6).id(1, 1379654194972262189L)
                .flags(1);
        entity.property("orderId", 9).id(2, 4752271470677083372L);
        entity.property("productId", 9).id(3, 7402802393128436365L);
        // Flag 2 marks packId as a boxed Integer that may be null.
        entity.property("packId", 5).id(4, 4302044507730382159L)
                .flags(2);

        entity.entityDone();
    }

    /**
     * VpnHostInfoModel's highest id is 17, pingTestLevel. The three int properties at ids 15 to 17
     * are all not-null primitives.
     */
    private static void buildVpnHostInfoModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("VpnHostInfoModel");
        entity.id(8, 5899104975418284592L);
        // Matches pingTestLevel's id and uid exactly.
        entity.lastPropertyId(17, 8139074239661703841L);

        entity.property("id", 6).id(1, 3534757256454186322L)
                .flags(1);
        entity.property("city", 9).id(2, 142009698436928307L);
        entity.property("cityName", 9).id(13, 1909046748936020559L);
        entity.property("imageUrl", 9).id(9, 426183919149430751L);
        entity.property("region", 9).id(10, 2336550432444062843L);
        entity.property("regionName", 9).id(14, 6192049588784632116L);
        entity.property("password", 9).id(5, 7395318509816783801L);
        entity.property("server", 9).id(6, 115920937711209934L);
        entity.property("type", 9).id(7, 6183369197485920442L);
        entity.property("userName", 9).id(8, 3603424558901369121L);
        entity.property("pingResult", 9).id(12, 6615767265161955718L);
        // Type 5 with flag 4 is a primitive int, stored as 0 when unset.
        entity.property("priority", 5).id(15, 319885524135740712L)
                .flags(4);
        entity.property("sortValue", 5).id(16, 6415535060551785011L)
                .flags(4);
        entity.property("pingTestLevel", 5).id(17, 8139074239661703841L)
                .flags(4);

        entity.entityDone();
    }

    /**
     * Returns the builder without building it, so the caller can still configure it and then build
     * the store.
     */
    public static BoxStoreBuilder createObjectBoxModel() {
        // The serialised model from buildModelBytes is the schema the store checks its existing
        // data against.
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
        // Entity infos are registered in the same sequence buildModelBytes declares the entities,
        // LocalPushModel first and UnConsumeOrAcknowledgePurchaseInfo last.
        builder.entity(LocalPushModel_.instance);
        builder.entity(InternalPushTime_.instance);
        builder.entity(InternalPushContent_.instance);
        builder.entity(LoginInfo_.instance);
        builder.entity(VpnHostInfoModel_.instance);
        builder.entity(ServerLocalInfo_.instance);
        builder.entity(AdsConfigModel_.instance);
        builder.entity(ConfModel_.instance);
        // This generated class exposes its entity info as entityInfo rather than instance, but it
        // is passed in the same way.
        builder.entity(AdIntervalModel_.entityInfo);
        // ReportEvent's entity info is reached through an upper-case INSTANCE field.
        builder.entity(ReportEvent_.INSTANCE);
        builder.entity(AppInfo_.instance);
        builder.entity(PendingPurchaseInfo_.instance);
        builder.entity(UnConsumeOrAcknowledgePurchaseInfo_.instance);
        return builder;
    }

    /**
     * Each call starts from a new ModelBuilder, so calling it twice gives two independent byte
     * arrays.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Must name the highest entity id declared below and its uid, here 17,
        // UnConsumeOrAcknowledgePurchaseInfo.
        modelBuilder.lastEntityId(17, 9059169185613551479L);
        // No property here declares an index and no entity declares a relation, so both last-id
        // pairs are left at zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // Each helper opens its entity with entity() and closes it with entityDone(), so the calls
        // run one after another and never overlap.
        buildLocalPushModel(modelBuilder);
        buildInternalPushTime(modelBuilder);
        buildInternalPushContent(modelBuilder);
        buildLoginInfo(modelBuilder);
        buildVpnHostInfoModel(modelBuilder);
        buildServerLocalInfo(modelBuilder);
        buildAdsConfigModel(modelBuilder);
        buildConfModel(modelBuilder);
        buildAdIntervalModel(modelBuilder);
        buildReportEvent(modelBuilder);
        buildAppInfo(modelBuilder);
        buildPendingPurchaseInfo(modelBuilder);
        buildUnConsumeOrAcknowledgePurchaseInfo(modelBuilder);

        // Serialises the collected entities and last-id pairs into the byte array that
        // createObjectBoxModel passes to BoxStoreBuilder.
        return modelBuilder.build();
    }

}
