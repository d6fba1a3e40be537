/*
 * Row data for the navigation drawer: a type marker, an optional icon and an optional title.
 */
package com.valtavo.home

import android.graphics.drawable.Drawable
import com.solbeza.core.ItemDescriptor

class DrawerItemModel(
        private val type: DrawerItemType,
        val icon: Drawable?,
        private val rawTitle: String?) : ItemDescriptor {
    /**
     * title and subtitle both join the type's toString with rawTitle, giving "null" for a null
     * title. The drawer adapter shows title2 instead.
     */
    override val title: String get() = "$type$rawTitle"

    override val subtitle: String get() = "$type$rawTitle"

    /** Drawer rows carry no count. */
    override val count: Int get() = 0


    /**
     * equals and hashCode use the same three fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawerItemModel) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (rawTitle != other.rawTitle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (rawTitle?.hashCode() ?: 0)
        return result
    }

    val title2: String? get() = rawTitle


    override fun toString(): String {
        return "DrawerItemModel(type=$type, iconDrawable=$icon, title=$rawTitle)"
    }

}
