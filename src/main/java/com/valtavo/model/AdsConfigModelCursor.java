/*
 * Writes AdsConfigModel objects into an ObjectBox store. The nested factory builds a cursor bound
 * to a transaction. put turns each of the three ad lists into one database value through its own
 * converter and stores all three in a single native call. The id the store returns is written back
 * onto the entity, so a later put of the same object updates that record.
 */
package com.valtavo.model;

import com.solbeza.model.AdItemConfig;
import com.valtavo.db.ListAdItemConfigToString;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

/**
 * Cursor for "AdsConfigModel".
 */
public final class AdsConfigModelCursor extends Cursor<AdsConfigModel> {
    private static final AdsConfigModel_.AdsConfigModelIdGetter ID_GETTER =
            AdsConfigModel_.idGetter;
    /**
     * There is one converter per list property, and each is called only with a non-null list, so a
     * null list is never converted.
     */
    private final ListAdItemConfigToString interstitialConverter =
            new ListAdItemConfigToString();
    private final ListAdItemConfigToString nativeAdsConverter =
            new ListAdItemConfigToString();
    private final ListAdItemConfigToString bannerAdsConverter =
            new ListAdItemConfigToString();

    private static final int interstitialPropertyId = AdsConfigModel_.interstitial.id;
    private static final int nativeAdsPropertyId = AdsConfigModel_.nativeAds.id;
    private static final int bannerAdsPropertyId = AdsConfigModel_.bannerAds.id;

    public AdsConfigModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AdsConfigModel_.instance, boxStore);
    }

    @Override
    protected long getId(AdsConfigModel entity) {
        return entity.getId();
    }

    @Override
    public final long put(AdsConfigModel entity) {
        List<AdItemConfig> interstitial = entity.getInterstitial();
        // A null list gets slot id 0, which leaves that property unset. Otherwise the list's
        // property id is used and the converted value is passed with it.
        int interstitialOffset = interstitial != null ? interstitialPropertyId : 0;
        List<AdItemConfig> nativeAds = entity.getNativeAds();
        int nativeAdsOffset = nativeAds != null ? nativeAdsPropertyId : 0;
        List<AdItemConfig> bannerAds = entity.getBannerAds();
        int bannerAdsOffset = bannerAds != null ? bannerAdsPropertyId : 0;

        // Passing FIRST together with COMPLETE makes this one call both start and finish the put.
        // The first three pairs carry the converted lists, and every pair with id 0 is an unused
        // slot.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                interstitialOffset, interstitialOffset != 0 ? interstitialConverter.convertToDatabaseValue(interstitial) : null,
                nativeAdsOffset, nativeAdsOffset != 0 ? nativeAdsConverter.convertToDatabaseValue(nativeAds) : null,
                bannerAdsOffset, bannerAdsOffset != 0 ? bannerAdsConverter.convertToDatabaseValue(bannerAds) : null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(id);

        return id;
    }

    static final class AdsConfigModelCursorFactory implements io.objectbox.internal.CursorFactory<AdsConfigModel> {
        @Override
        public Cursor<AdsConfigModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AdsConfigModelCursor(tx, cursor, boxStore);
        }
    }
}
