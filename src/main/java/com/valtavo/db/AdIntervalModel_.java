/*
 * Maps AdIntervalModel to ObjectBox. Six Property objects give each field a position and a column
 * id, and the getters hand back the static cursor factory, id getter, property array and fixed
 * names. Positions follow the order of the fields in the AdIntervalModel constructor, so id sits
 * at position 4, after the four fields without defaults. getIdProperty and IdGetter both resolve
 * to that id column.
 */
package com.valtavo.db;

// Properties of entity AdIntervalModel
public final class AdIntervalModel_ implements io.objectbox.EntityInfo<AdIntervalModel> {

    /**
     * Static fields initialise in the order written. entityInfo must be assigned before the
     * properties below, which take it as their first argument.
     */
    public final static Class<AdIntervalModel> entityClass = AdIntervalModel.class;

    public final static io.objectbox.internal.CursorFactory<AdIntervalModel> cursorFactory = new AdIntervalModelCursor.Factory();

    /**
     * A single IdGetter, shared by every getIdGetter call.
     */
    static final AdIntervalModel_.IdGetter idGetter = new AdIntervalModel_.IdGetter();


    public final static AdIntervalModel_ entityInfo = new AdIntervalModel_();

    /**
     * Each property takes an index from 0 to 5 and an id from 1 to 6. The cursor reads its column
     * ids from these properties.
     */
    public final static io.objectbox.Property<AdIntervalModel> adPatform = new io.objectbox.Property<>(entityInfo, 0, 1, String.class, "adPatform");
    /**
     * Long.TYPE is the primitive long, so minNextRequestInterval, lastErrorTimes, id and
     * lastRequestTime always hold a number. adPlacementId is the String column that the model
     * declares nullable.
     */
    public final static io.objectbox.Property<AdIntervalModel> minNextRequestInterval = new io.objectbox.Property<>(entityInfo, 1, 2, Long.TYPE, "minNextRequestInterval");
    public final static io.objectbox.Property<AdIntervalModel> adPlacementId = new io.objectbox.Property<>(entityInfo, 2, 3, String.class, "adPlacementId");
    public final static io.objectbox.Property<AdIntervalModel> lastErrorTimes = new io.objectbox.Property<>(entityInfo, 3, 4, Long.TYPE, "lastErrorTimes");
    /**
     * Only id carries the extra flag and name. IdGetter reads the same value through
     * getId.
     */
    public final static io.objectbox.Property<AdIntervalModel> id = new io.objectbox.Property<>(entityInfo, 4, 5, Long.TYPE, "id", true, "id");
    /**
     * lastRequestTime defaults to System.currentTimeMillis() in AdIntervalModel, the time in
     * milliseconds at which the object was built, unless a value is passed.
     */
    public final static io.objectbox.Property<AdIntervalModel> lastRequestTime = new io.objectbox.Property<>(entityInfo, 5, 6, Long.TYPE, "lastRequestTime");
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<AdIntervalModel>[] allProperties = new io.objectbox.Property[]{adPatform, minNextRequestInterval, adPlacementId, lastErrorTimes, id, lastRequestTime};

    @Override
    public io.objectbox.internal.IdGetter<AdIntervalModel> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<AdIntervalModel>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<AdIntervalModel> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AdIntervalModel> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "AdIntervalModel";
    }

    @Override
    public io.objectbox.Property<AdIntervalModel> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "AdIntervalModel";
    }

    @Override
    public int getEntityId() {
        // A fixed number for this entity type, separate from the column ids 1 to 6 used by the
        // properties above.
        return 11;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<AdIntervalModel> {

        @Override
        public long getId(AdIntervalModel object) {
            return object.getId();
        }
    }

}
