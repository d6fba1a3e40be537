package com.valtavo.report;

import com.valtavo.db.JsonObjectToString;

import d.e.d.o;

import io.objectbox.h_2;

/**
 * Properties for entity "ReportEvent". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ReportEventEntityInfo implements io.objectbox.c_2<ReportEvent> {

    public static final Class<ReportEvent> entityClass = ReportEvent.class;

    /**
     * One shared factory; each call builds a new ReportEventCursor.
     */
    public static final io.objectbox.j.b<ReportEvent> cursorFactory = new ReportEventCursor.CursorFactory();

    static final IdGetter idGetter = new IdGetter();

    /**
     * Must stay above the property fields. Their initializers pass INSTANCE, and a later
     * declaration would hand them null.
     */
    public final static ReportEventEntityInfo INSTANCE = new ReportEventEntityInfo();

    public static final h_2<ReportEvent> idProperty = new h_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<ReportEvent> eventTypeProperty = new h_2<>(INSTANCE, 1, 2, String.class, "eventType");

    public static final h_2<ReportEvent> userTimestampProperty = new h_2<>(INSTANCE, 2, 3, long.class, "userTimestamp");

    public static final h_2<ReportEvent> nameProperty = new h_2<>(INSTANCE, 3, 5, String.class, "name");

    public static final h_2<ReportEvent> placementIdProperty = new h_2<>(INSTANCE, 4, 13, String.class, "placementId");

    /**
     * Stored as a String column; JsonObjectToString converts between that string and an o value.
     */
    public static final h_2<ReportEvent> dataObjectProperty = new h_2<>(INSTANCE, 5, 12, String.class, "dataObject", false, "dataObject", JsonObjectToString.class, o.class);

    /**
     * Listed in the same order as the first index passed to each property, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<ReportEvent>[] allProperties = new h_2[]{
            idProperty, eventTypeProperty, userTimestampProperty, nameProperty, placementIdProperty,
            dataObjectProperty
    };

    @Override
    public int v() {
        return 5;
    }

    @Override
    public Class<ReportEvent> q() {
        return entityClass;
    }

    @Override
    public String s() {
        return "ReportEvent";
    }

    @Override
    public io.objectbox.j.b<ReportEvent> t() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<ReportEvent> i() {
        return idGetter;
    }

    @Override
    public h_2<ReportEvent>[] l() {
        return allProperties;
    }

    /**
     * Gives the library the id of an entity by reading getId.
     */
    static final class IdGetter implements io.objectbox.j.c_2<ReportEvent> {
        @Override
        public long a(ReportEvent object) {
            return object.getId();
        }
    }

}
