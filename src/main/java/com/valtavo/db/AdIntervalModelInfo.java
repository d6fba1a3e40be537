package com.valtavo.db;

// Properties of entity AdIntervalModel
public final class AdIntervalModelInfo implements io.objectbox.c_2<AdIntervalModel> {

    /**
     * Static fields initialise in the order written. entityInfo must be assigned before the
     * properties below, which take it as their first argument.
     */
    public final static Class<AdIntervalModel> entityClass = AdIntervalModel.class;

    public final static io.objectbox.j.b<AdIntervalModel> cursorFactory = new AdIntervalModelCursor.Factory();

    static final AdIntervalModelInfo.IdGetter idGetter = new AdIntervalModelInfo.IdGetter();


    public final static AdIntervalModelInfo entityInfo = new AdIntervalModelInfo();

    /**
     * Each property takes an index from 0 to 4 and an id from 1 to 5. The cursor reads its column
     * ids from these properties.
     */
    public final static io.objectbox.h_2<AdIntervalModel> adPatformProperty = new io.objectbox.h_2<>(entityInfo, 0, 1, String.class, "adPatform");
    public final static io.objectbox.h_2<AdIntervalModel> minNextRequestIntervalProperty = new io.objectbox.h_2<>(entityInfo, 1, 2, Long.TYPE, "minNextRequestInterval");
    public final static io.objectbox.h_2<AdIntervalModel> adPlacementIdProperty = new io.objectbox.h_2<>(entityInfo, 2, 3, String.class, "adPlacementId");
    public final static io.objectbox.h_2<AdIntervalModel> lastErrorTimesProperty = new io.objectbox.h_2<>(entityInfo, 3, 4, Long.TYPE, "lastErrorTimes");
    /**
     * Only idProperty carries the extra flag and name. IdGetter reads the same value through
     * getId.
     */
    public final static io.objectbox.h_2<AdIntervalModel> idProperty = new io.objectbox.h_2<>(entityInfo, 4, 5, Long.TYPE, "id", true, "id");
    @SuppressWarnings("unchecked")
    public final static io.objectbox.h_2<AdIntervalModel>[] allProperties = new io.objectbox.h_2[]{adPatformProperty, minNextRequestIntervalProperty, adPlacementIdProperty, lastErrorTimesProperty, idProperty};

    @Override
    public io.objectbox.j.c_2<AdIntervalModel> i() {
        return idGetter;
    }

    @Override
    public io.objectbox.h_2<AdIntervalModel>[] l() {
        return allProperties;
    }

    @Override
    public Class<AdIntervalModel> q() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<AdIntervalModel> t() {
        return cursorFactory;
    }

    @Override
    public String s() {
        return "AdIntervalModel";
    }

    @Override
    public int v() {
        return 11;
    }

    static final class IdGetter implements io.objectbox.j.c_2<AdIntervalModel> {

        @Override
        public long a(AdIntervalModel object) {
            return object.getId();
        }
    }

}
