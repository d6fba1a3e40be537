/*
 * Writes one ConfModel into ObjectBox. put reads every field, turns the four list fields into JSON
 * text with their converters, and passes everything through a chain of collect calls on the native
 * cursor. The calls build up one write: the first carries PUT_FLAG_FIRST and the middle ones carry
 * no flag. The last carries the entity's id with PUT_FLAG_COMPLETE and returns the stored id,
 * which put copies back onto the entity. Column ids come from ConfModel_, and
 * ConfModelCursorFactory builds one cursor per transaction.
 */
package com.valtavo.model;

import com.valtavo.db.ListIntToString;
import com.valtavo.db.ListPushContentToString;
import com.valtavo.db.ListPushTimeToString;
import com.valtavo.db.ListStringToString;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "ConfModel". Its 18 strings and 18 numbers take four string calls, a mixed call and
 * three number calls; strings must come first, and the last call carries the id. A null value is
 * sent with property 0.
 */
public final class ConfModelCursor extends Cursor<ConfModel> {
    /**
     * One converter instance per list field, kept for the life of the cursor and reused on every
     * put.
     */
    private final ListStringToString blockAppsConverter = new ListStringToString();
    private final ListIntToString signalEvaluateConverter = new ListIntToString();
    private final ListPushTimeToString internalPushTimeListConverter = new ListPushTimeToString();
    private final ListPushContentToString internalPushContentListConverter = new ListPushContentToString();

    public ConfModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passing ConfModel_.instance ties this cursor to the property list and column ids in
        // ConfModel_.
        super(tx, cursor, ConfModel_.instance, boxStore);
    }

    @Override
    protected long getId(ConfModel entity) {
        return entity.getId();
    }

    @Override
    public final long put(ConfModel entity) {
        String tryVipFree = entity.getTryVipFree();
        String vipSubscriptionWeeklyPrice = entity.getVipSubscriptionWeeklyPrice();
        String vipSubscriptionMonthlyPrice = entity.getVipSubscriptionMonthlyPrice();
        String vipSubscriptionYearlyPrice = entity.getVipSubscriptionYearlyPrice();
        String vipSubscriptionWeekly = entity.getVipSubscriptionWeekly();
        String vipSubscriptionMonthly = entity.getVipSubscriptionMonthly();
        String vipSubscriptionYearly = entity.getVipSubscriptionYearly();
        String caTag = entity.getCaTag();
        String caDownloadUrl = entity.getCaDownloadUrl();
        String vipSaleTip = entity.getVipSaleTip();
        String vipSaleTitle = entity.getVipSaleTitle();
        String vipSaleDesc = entity.getVipSaleDesc();
        String vipSaleBackgroundUrl = entity.getVipSaleBackgroundUrl();
        String vipSubscriptionGuideSku = entity.getVipSubscriptionGuideSku();
        // A null list stays null and is never handed to its converter. A non-null list, even an
        // empty one, becomes JSON text such as "[]".
        String blockApps = entity.getBlockApps() != null ? blockAppsConverter.convertToDatabaseValue(entity.getBlockApps()) : null;
        String signalEvaluate = entity.getSignalEvaluate() != null ? signalEvaluateConverter.convertToDatabaseValue(entity.getSignalEvaluate()) : null;
        String internalPushTimeList = entity.getInternalPushTimeList() != null ? internalPushTimeListConverter.convertToDatabaseValue(entity.getInternalPushTimeList()) : null;
        String internalPushContentList = entity.getInternalPushContentList() != null ? internalPushContentListConverter.convertToDatabaseValue(entity.getInternalPushContentList()) : null;
        // The four boxed Long values are read once here, so each can be tested for null and then
        // unboxed in the calls below.
        Long vpnConnectedAdsDelay = entity.getVpnConnectedAdsDelay();
        Long appBackgroundAdsDuration = entity.getAppBackgroundAdsDuration();
        Long appBackgroundAdsDelay = entity.getAppBackgroundAdsDelay();
        Long nativeAdsRefreshDuration = entity.getNativeAdsRefreshDuration();

        // Each string slot pairs a column id with a value, and the id becomes 0 when the value is
        // null. For example, a tryVipFree of "x" is sent as column 17 with "x", and a null
        // tryVipFree as column 0 with null.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                tryVipFree != null ? ConfModel_.tryVipFree.id : 0, tryVipFree,
                vipSubscriptionWeeklyPrice != null ? ConfModel_.vipSubscriptionWeeklyPrice.id : 0, vipSubscriptionWeeklyPrice,
                vipSubscriptionMonthlyPrice != null ? ConfModel_.vipSubscriptionMonthlyPrice.id : 0, vipSubscriptionMonthlyPrice,
                vipSubscriptionYearlyPrice != null ? ConfModel_.vipSubscriptionYearlyPrice.id : 0, vipSubscriptionYearlyPrice);
        collect400000(cursor, 0, 0,
                vipSubscriptionWeekly != null ? ConfModel_.vipSubscriptionWeekly.id : 0, vipSubscriptionWeekly,
                vipSubscriptionMonthly != null ? ConfModel_.vipSubscriptionMonthly.id : 0, vipSubscriptionMonthly,
                vipSubscriptionYearly != null ? ConfModel_.vipSubscriptionYearly.id : 0, vipSubscriptionYearly,
                caTag != null ? ConfModel_.caTag.id : 0, caTag);
        collect400000(cursor, 0, 0,
                caDownloadUrl != null ? ConfModel_.caDownloadUrl.id : 0, caDownloadUrl,
                vipSaleTip != null ? ConfModel_.vipSaleTip.id : 0, vipSaleTip,
                vipSaleTitle != null ? ConfModel_.vipSaleTitle.id : 0, vipSaleTitle,
                vipSaleDesc != null ? ConfModel_.vipSaleDesc.id : 0, vipSaleDesc);
        collect400000(cursor, 0, 0,
                vipSaleBackgroundUrl != null ? ConfModel_.vipSaleBackgroundUrl.id : 0, vipSaleBackgroundUrl,
                vipSubscriptionGuideSku != null ? ConfModel_.vipSubscriptionGuideSku.id : 0, vipSubscriptionGuideSku,
                blockApps != null ? ConfModel_.blockApps.id : 0, blockApps,
                signalEvaluate != null ? ConfModel_.signalEvaluate.id : 0, signalEvaluate);
        // collect313311 has slots for three strings, one byte array, three longs, three ints, one
        // float and one double. Here the third string, the byte array, the float and the double
        // are filled with id 0. A null boxed Long sends column 0 with value 0, while a
        // vpnConnectedAdsDelay of 3000 sends column 15 with 3000.
        collect313311(cursor, 0, 0,
                internalPushTimeList != null ? ConfModel_.internalPushTimeList.id : 0, internalPushTimeList,
                internalPushContentList != null ? ConfModel_.internalPushContentList.id : 0, internalPushContentList,
                0, null,
                0, null,
                vpnConnectedAdsDelay != null ? ConfModel_.vpnConnectedAdsDelay.id : 0, vpnConnectedAdsDelay != null ? vpnConnectedAdsDelay : 0,
                appBackgroundAdsDuration != null ? ConfModel_.appBackgroundAdsDuration.id : 0, appBackgroundAdsDuration != null ? appBackgroundAdsDuration : 0,
                appBackgroundAdsDelay != null ? ConfModel_.appBackgroundAdsDelay.id : 0, appBackgroundAdsDelay != null ? appBackgroundAdsDelay : 0,
                ConfModel_.pingEvaluate.id, entity.getPingEvaluate(),
                ConfModel_.nativeAdsStyle.id, entity.getNativeAdsStyle(),
                ConfModel_.interstitialAdsClickIntervalCount.id, entity.getInterstitialAdsClickIntervalCount(),
                0, 0.0F,
                0, 0.0);
        // Each collect004000 takes four long slots. Booleans become 1 for true and 0 for false, so
        // a true vpnExcludeSelf is sent as column 23 with value 1.
        collect004000(cursor, 0, 0,
                nativeAdsRefreshDuration != null ? ConfModel_.nativeAdsRefreshDuration.id : 0, nativeAdsRefreshDuration != null ? nativeAdsRefreshDuration : 0,
                ConfModel_.vpnExcludeSelf.id, entity.getVpnExcludeSelf() ? 1 : 0,
                ConfModel_.sortServerLocation.id, entity.getSortServerLocation() ? 1 : 0,
                ConfModel_.bootSubscriptionGuide.id, entity.getBootSubscriptionGuide() ? 1 : 0);
        collect004000(cursor, 0, 0,
                ConfModel_.mustRefreshHomeDataAfterVpnConnected.id, entity.getMustRefreshHomeDataAfterVpnConnected() ? 1 : 0,
                ConfModel_.showInterstitialAdAfterDismiss.id, entity.getShowInterstitialAdAfterDismiss() ? 1 : 0,
                ConfModel_.interstitialAdsClickIntervalTime.id, entity.getInterstitialAdsClickIntervalTime(),
                ConfModel_.interstitialAdsClickIntervalWait.id, entity.getInterstitialAdsClickIntervalWait());
        // Only this last call passes the entity's current id and PUT_FLAG_COMPLETE. The returned
        // id is the one actually stored, which differs from entity.getId() when that id was 0.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                ConfModel_.vipSale.id, entity.getVipSale(),
                ConfModel_.vipSubscriptionGuideStatus.id, entity.getVipSubscriptionGuideStatus(),
                ConfModel_.sortServerLocationByPing.id, entity.getSortServerLocationByPing(),
                ConfModel_.sortServerLocationBySortValue.id, entity.getSortServerLocationBySortValue());

        // Writing the id back lets a later put of the same object update its row instead of adding
        // another.
        entity.setId(id);
        return id;
    }

    static final class ConfModelCursorFactory implements io.objectbox.internal.CursorFactory<ConfModel> {
        @Override
        public Cursor<ConfModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Makes a new cursor for each call, bound to the given transaction and native cursor
            // handle.
            return new ConfModelCursor(tx, cursor, boxStore);
        }
    }
}
