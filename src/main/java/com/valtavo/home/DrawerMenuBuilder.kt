/*
 * Builds the drawer's row list in display order: a header first, then menu rows, each with an icon
 * and a localized title. The header must stay at index 0, since MainDrawerAdapter chooses the
 * header view type by position 0 alone.
 */
package com.valtavo.home

import android.content.Context
import androidx.core.content.ContextCompat
import com.valtavo.db.DaoHolder
import free.vpn.unblock.proxy.fast.secure.minivpn.R

object DrawerMenuBuilder {
    fun buildMenuItems(context: Context): List<DrawerItemModel> {
        val result = mutableListOf<DrawerItemModel>()
        // The header row has no icon or title; the adapter fills in its content.
        result.add(DrawerItemModel(HeaderType, null, null))
        val loginInfo = DaoHolder.loginInfoBox.first()
        // With no stored login info or a non-VIP login, an upgrade row is added, giving 8 rows
        // instead of 7.
        if (loginInfo == null || !loginInfo.isVip) {
            result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_upgrade_to_vip),
                    context.getString(R.string.drawer_upgrade_to_vip)))
        }
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_apps_using_vpn),
                context.getString(R.string.drawer_apps_using_vpn)))
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_share_with_friends),
                context.getString(R.string.drawer_share_with_friends)))
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_help_us_improve),
                context.getString(R.string.drawer_help_us_improve)))
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_rate_our_app),
                context.getString(R.string.drawer_rate_our_app)))
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_faq),
                context.getString(R.string.drawer_faq)))
        result.add(DrawerItemModel(MenuType, ContextCompat.getDrawable(context, R.drawable.icon_settings),
                context.getString(R.string.settings_title)))
        return result
    }
}
