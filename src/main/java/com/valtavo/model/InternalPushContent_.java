/*
 * Describes InternalPushContent to ObjectBox: each static Property pairs a field with its
 * position, stored property id and Java type, and the EntityInfo getters return those same static
 * objects to the library. The static fields initialise in the order written: class and helpers
 * first, then instance, then the properties that point back to it, and last the array that gathers
 * them. The cursor factory supplies the object that reads and writes rows, and the id getter reads
 * each entity's key.
 */
package com.valtavo.model;

/**
 * Properties for entity "InternalPushContent".
 */
public final class InternalPushContent_ implements io.objectbox.EntityInfo<InternalPushContent> {

    public static final Class<InternalPushContent> entityClass = InternalPushContent.class;

    public static final io.objectbox.internal.CursorFactory<InternalPushContent> cursorFactory = new InternalPushContentCursor.InternalPushContentCursorFactory();

    static final InternalPushContentIdGetter idGetter = new InternalPushContentIdGetter();

    /**
     * instance sits above the properties because they pass it as their first argument, and static
     * fields initialize in source order.
     */
    public static final InternalPushContent_ instance = new InternalPushContent_();

    /**
     * Flagged true as the key and typed as primitive long, so an entity always has an id; 0 is
     * what a new InternalPushContent carries before it is put.
     */
    public static final io.objectbox.Property<InternalPushContent> id = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    /**
     * title and text use String.class, so either can be stored as null, matching the nullable
     * Kotlin fields.
     */
    public static final io.objectbox.Property<InternalPushContent> title = new io.objectbox.Property<>(instance, 1, 2, String.class, "title");
    public static final io.objectbox.Property<InternalPushContent> text = new io.objectbox.Property<>(instance, 2, 3, String.class, "text");

    /**
     * Three properties, ordered by their second constructor argument: 0, 1, 2.
     */
    public static final io.objectbox.Property<InternalPushContent>[] allProperties = new io.objectbox.Property[]{
            id,
            title,
            text
    };

    /**
     * Returns the fixed number 14 for this entity.
     */
    @Override
    public int getEntityId() {
        return 14;
    }

    @Override
    public String getDbName() {
        return "InternalPushContent";
    }

    @Override
    public io.objectbox.Property<InternalPushContent> getIdProperty() {
        return id;
    }

    @Override
    public String getEntityName() {
        return "InternalPushContent";
    }

    @Override
    public Class<InternalPushContent> getEntityClass() {
        return entityClass;
    }

    @Override
    public io.objectbox.internal.CursorFactory<InternalPushContent> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<InternalPushContent> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<InternalPushContent>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Returns the entity's id exactly as stored on the object.
     */
    static final class InternalPushContentIdGetter implements io.objectbox.internal.IdGetter<InternalPushContent> {
        @Override
        public long getId(InternalPushContent object) {
            return object.getId();
        }
    }

}
