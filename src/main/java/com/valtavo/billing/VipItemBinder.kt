/*
 * Fills the VIP purchase view bindings, one from a VipSkuItem's texts and one with a formatted
 * price line from SkuDetails.
 */
package com.valtavo.billing

import androidx.core.view.isVisible
import com.android.billingclient.api.SkuDetails
import com.cyneren.zvpn.databinding.ItemBuyVipActionBinding
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

object VipItemBinder {
    fun bindVipAction(
        bind: ItemBuyVipActionBinding,
        item: VipSkuItem?
    ) {
        // The price group is hidden when item is null or its original price is null or blank.
        bind.priceTxtTv.text = item?.discountDetailsPrice
        if (item == null) {
            bind.priceTxtGroup.isVisible = false
        } else {
            bind.priceTxtGroup.isVisible = !item.discountDetailsPrice.isNullOrBlank()
        }
        // A null item sets both labels to null, emptying them along with the price text.
        bind.priVipTv.text = item?.subTitle
        bind.durVipTv.text = item?.title
    }

    fun bindFreeVip(
        bind: ItemBuyVipFreeBinding,
        details: SkuDetails?
    ) {
        // A null details still formats the string, with a null argument.
        bind.freePriceText.text = bind.root.context.getString(R.string.then_1_s_per_month, details?.b())
    }
}
