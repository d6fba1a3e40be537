package com.valtavo.model;

/**
 * Properties for entity "InternalPushContent".
 */
public final class InternalPushContentEntityInfo implements io.objectbox.c_2<InternalPushContent> {

    public static final Class<InternalPushContent> entityClass = InternalPushContent.class;

    public static final io.objectbox.j.b<InternalPushContent> cursorFactory = new InternalPushContentCursor.InternalPushContentCursorFactory();

    static final InternalPushContentIdGetter idGetter = new InternalPushContentIdGetter();

    /**
     * instance sits above the properties because they pass it as their first argument, and static
     * fields initialize in source order.
     */
    public static final InternalPushContentEntityInfo instance = new InternalPushContentEntityInfo();

    public static final io.objectbox.h_2<InternalPushContent> idProperty = new io.objectbox.h_2<>(instance, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.h_2<InternalPushContent> titleProperty = new io.objectbox.h_2<>(instance, 1, 2, String.class, "title");
    public static final io.objectbox.h_2<InternalPushContent> textProperty = new io.objectbox.h_2<>(instance, 2, 3, String.class, "text");

    /**
     * Three properties, ordered by their second constructor argument: 0, 1, 2.
     */
    public static final io.objectbox.h_2<InternalPushContent>[] allProperties = new io.objectbox.h_2[]{
            idProperty,
            titleProperty,
            textProperty
    };

    /**
     * Returns the fixed number 14 for this entity.
     */
    @Override
    public int v() {
        return 14;
    }

    @Override
    public String s() {
        return "InternalPushContent";
    }

    @Override
    public Class<InternalPushContent> q() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<InternalPushContent> t() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<InternalPushContent> i() {
        return idGetter;
    }

    @Override
    public io.objectbox.h_2<InternalPushContent>[] l() {
        return allProperties;
    }

    /**
     * Returns the entity's id exactly as stored on the object.
     */
    static final class InternalPushContentIdGetter implements io.objectbox.j.c_2<InternalPushContent> {
        @Override
        public long a(InternalPushContent object) {
            return object.getId();
        }
    }

}
