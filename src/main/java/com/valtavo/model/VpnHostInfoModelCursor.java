/*
 * Stores VpnHostInfoModel objects in ObjectBox, whose string-valued properties are more than one
 * native call can take. put writes them in three native calls on the same cursor. A starting call
 * takes four strings and a middle call four more. A completing call takes the last string, the
 * converted ping result and three numbers. Only the completing call receives the entity id and
 * returns the stored id, which is then set on the entity, so the calls must stay in this order.
 */
package com.valtavo.model;

import com.valtavo.db.PingResultToString;
import com.cyneren.lib.network.PingResult;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "VpnHostInfoModel".
 */
public final class VpnHostInfoModelCursor extends Cursor<VpnHostInfoModel> {
    private static final VpnHostInfoModel_.VpnHostInfoModelIdGetter ID_GETTER = VpnHostInfoModel_.idGetter;

    private static final int cityPropertyId = VpnHostInfoModel_.city.id;
    private static final int cityNamePropertyId = VpnHostInfoModel_.cityName.id;
    private static final int imageUrlPropertyId = VpnHostInfoModel_.imageUrl.id;
    private static final int regionPropertyId = VpnHostInfoModel_.region.id;
    private static final int regionNamePropertyId = VpnHostInfoModel_.regionName.id;
    private static final int passwordPropertyId = VpnHostInfoModel_.password.id;
    private static final int serverPropertyId = VpnHostInfoModel_.server.id;
    private static final int typePropertyId = VpnHostInfoModel_.type.id;
    private static final int userNamePropertyId = VpnHostInfoModel_.userName.id;
    private static final int pingResultPropertyId = VpnHostInfoModel_.pingResult.id;

    private static final int priorityPropertyId = VpnHostInfoModel_.priority.id;
    private static final int sortValuePropertyId = VpnHostInfoModel_.sortValue.id;
    private static final int pingTestLevelPropertyId = VpnHostInfoModel_.pingTestLevel.id;

    /**
     * Turns a non-null PingResult into its database value; put never calls it with null.
     */
    private final PingResultToString pingResultConverter = new PingResultToString();

    public VpnHostInfoModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VpnHostInfoModel_.instance, boxStore);
    }

    @Override
    protected long getId(VpnHostInfoModel entity) {
        return entity.getId();
    }

    @Override
    public final long put(VpnHostInfoModel entity) {
        // Each string pairs its property id with the value only when non-null, and id 0 leaves
        // that property unset. The first four strings are sent in a starting call with
        // PUT_FLAG_FIRST and key 0, as the id is only given when the put completes.
        String city = entity.getCity();
        int cityOffset = city != null ? cityPropertyId : 0;
        String cityName = entity.getCityName();
        int cityNameOffset = cityName != null ? cityNamePropertyId : 0;
        String imageUrl = entity.getImageUrl();
        int imageUrlOffset = imageUrl != null ? imageUrlPropertyId : 0;
        String region = entity.getRegion();
        int regionOffset = region != null ? regionPropertyId : 0;

        // Entity has more string properties than fit into the final call
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                cityOffset, city,
                cityNameOffset, cityName,
                imageUrlOffset, imageUrl,
                regionOffset, region);

        // The next four strings go in a middle call with flags 0, which neither starts nor
        // completes the put. It must therefore run between the starting call and the completing
        // call.
        String regionName = entity.getRegionName();
        int regionNameOffset = regionName != null ? regionNamePropertyId : 0;
        String password = entity.getPassword();
        int passwordOffset = password != null ? passwordPropertyId : 0;
        String server = entity.getServer();
        int serverOffset = server != null ? serverPropertyId : 0;
        String type = entity.getType();
        int typeOffset = type != null ? typePropertyId : 0;

        // Entity has more string properties than fit into the final call
        collect400000(cursor, 0, 0,
                regionNameOffset, regionName,
                passwordOffset, password,
                serverOffset, server,
                typeOffset, type);

        String userName = entity.getUserName();
        int userNameOffset = userName != null ? userNamePropertyId : 0;
        PingResult pingResult = entity.getPingResult();
        int pingResultOffset = pingResult != null ? pingResultPropertyId : 0;

        // priority, sortValue and pingTestLevel are always written into the three long slots.
        // userName and the converted ping result fill the first two string slots, and
        // PUT_FLAG_COMPLETE without FIRST finishes the put started above.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                userNameOffset, userName,
                pingResultOffset, pingResultOffset != 0 ? pingResultConverter.convertToDatabaseValue(pingResult) : null,
                0, null,
                0, null,
                priorityPropertyId, entity.getPriority(),
                sortValuePropertyId, entity.getSortValue(),
                pingTestLevelPropertyId, entity.getPingTestLevel(),
                0, 0, 0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);

        // The assigned id is kept on the entity, so saving the same object again updates its
        // record.
        entity.setId(id);

        return id;
    }

    static final class VpnHostInfoModelCursorFactory implements io.objectbox.internal.CursorFactory<VpnHostInfoModel> {
        @Override
        public Cursor<VpnHostInfoModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VpnHostInfoModelCursor(tx, cursor, boxStore);
        }
    }
}
