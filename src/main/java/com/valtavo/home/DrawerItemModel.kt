package com.valtavo.home

import android.graphics.drawable.Drawable
import com.solbeza.core.ItemDescriptor

class DrawerItemModel(
        private val type: DrawerItemType,
        val icon: Drawable?,
        private val title: String?) : ItemDescriptor {
    /**
     * Title and subtitle are both the type text followed by the title. A null title appears as
     * "null".
     */
    override fun getTitle(): String = "$type$title"

    override fun getSubtitle(): String = "$type$title"


    /**
     * icon is compared with Drawable.equals, so models built from separately loaded drawables can
     * compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawerItemModel) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        return true
    }

    /**
     * This uses the same three fields as equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * The raw title, which may be null.
     */
    fun getTitle2() = title


    override fun toString(): String {
        return "DrawerItemModel(type=$type, iconDrawable=$icon, title=$title)"
    }

}
