/*
 * Builds and refreshes the subscription plan list for the VIP purchase screen, and runs a purchase
 * through the billing manager. buildItems first publishes a placeholder row, description rows and
 * unpriced plan rows from the current config. It then calls refreshProduct, which queries
 * subscription details for the configured plan and discount ids and replaces the plan rows with
 * priced ones. startPayAction launches the billing flow and, when a purchase comes back, hands it
 * to GoogleBillingHelper on an IO coroutine, saves the result and posts vipState. Both flows show
 * progress on loadingLive and report errors through exceptionLive, and the shared manager is
 * released in onCleared.
 */
package com.valtavo.billing

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.DefaultParam
import com.solbeza.core.OneShot
import com.solbeza.core.OptionalParam
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.valtavo.db.DaoHolder
import com.valtavo.ktx.exceptionLive
import com.valtavo.ktx.loadingLive
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleBillingViewModel : BaseViewModel() {
    /**
     * Backing list for the screen. refreshProduct reads its current value as the base for the
     * priced rows, so buildItems must have set it first or the refresh posts nothing.
     */
    private val productsLive: MutableLiveData<List<BillingItem>> by lazy {
        MutableLiveData()
    }

    /**
     * Carries a one-shot true after a purchase has been handled and saved. This class never posts
     * false to it.
     */
    private val vipStateLive: MutableLiveData<OneShot<Boolean>> by lazy {
        MutableLiveData()
    }

    val products: MutableLiveData<List<BillingItem>>
        get() = productsLive

    val vipState: MutableLiveData<OneShot<Boolean>>
        get() = vipStateLive

    /**
     * A null buyVipDesItems falls back to the five default rows from createVipDescItems. An empty
     * list is kept as given, which leaves only the placeholder ahead of the plans.
     */
    fun buildItems(buyVipDesItems: List<DescriptionItem>? = null) {
        val items = mutableListOf<BillingItem>()
        items.add(PlaceholderItem)
        if (buyVipDesItems == null) {
            items.addAll(createVipDescItems())
        } else {
            items.addAll(buyVipDesItems)
        }
        // Without a stored config only the placeholder and descriptions are published, and
        // refreshProduct then returns at once.
        val confModel = DaoHolder.confStore().current()
        if (confModel != null) {
            val tryVipFree = confModel.tryVipFree
            val vipSubscriptionWeekly = confModel.vipSubscriptionWeekly
            val vipSubscriptionMonthly = confModel.vipSubscriptionMonthly
            val vipSubscriptionYearly = confModel.vipSubscriptionYearly
            // Each plan id that is neither null nor blank gets a row now, with no SkuDetails and
            // an empty price in the subtitle, so the layout shows before the query returns. Every
            // such row is marked selected, and the refresh removes them all.
            if (vipSubscriptionWeekly.orEmpty().isNotBlank()) {
                items.add(
                    VipSkuItem(
                        skuDetails = null,
                        discountDetailsPrice = null,
                        discountSkuDetails = null,
                        title = AppContextHolder.applicationContext.getString(R.string.billing_week),
                        subTitle = AppContextHolder.applicationContext.getString(R.string.billing_week_price, ""),
                        billingType = 1,
                        isSelected = true
                    )
                )
            }
            if (vipSubscriptionMonthly.orEmpty().isNotBlank()) {
                items.add(
                    VipSkuItem(
                        skuDetails = null,
                        discountDetailsPrice = null,
                        discountSkuDetails = null,
                        title = AppContextHolder.applicationContext.getString(R.string.billing_month),
                        subTitle = AppContextHolder.applicationContext.getString(R.string.billing_month_price, ""),
                        billingType = 2,
                        isSelected = true
                    )
                )
            }
            // Only the yearly row sets discountPercent here, to -1, the same value the refresh
            // uses when no percent can be computed.
            if (vipSubscriptionYearly.orEmpty().isNotBlank()) {
                items.add(
                    VipSkuItem(
                        skuDetails = null,
                        discountDetailsPrice = null,
                        discountSkuDetails = null,
                        title = AppContextHolder.applicationContext.getString(R.string.billing_year),
                        subTitle = AppContextHolder.applicationContext.getString(R.string.billing_year_price, ""),
                        billingType = 3,
                        discountPercent = -1,
                        isSelected = true
                    )
                )
            }
            // The trial id adds a SkuItem rather than a VipSkuItem, so that row has no title,
            // subtitle or billingType.
            if (tryVipFree.orEmpty().isNotBlank()) {
                items.add(SkuItem(skuDetails = null, isSelected = true))
            }
        }

        // setValue makes the rows current at once, before refreshProduct reads products.value
        // later. It also means buildItems must run on the main thread.
        products.setValue(items)

        refreshProduct()
    }

    fun refreshProduct() {
        // Without a current config there are no plan ids to query, as in buildItems.
        val confModel = DaoHolder.confStore().current() ?: return
        // Loading is switched on only after the config check, so a missing config leaves no
        // loading flag to clear.
        loadingLive.postValue(DefaultParam())
        val tryVipFree = confModel.tryVipFree
        val vipSubscriptionWeekly = confModel.vipSubscriptionWeekly
        val vipSubscriptionMonthly = confModel.vipSubscriptionMonthly
        val vipSubscriptionYearly = confModel.vipSubscriptionYearly
        val weeklyDiscount = confModel.vipSubscriptionWeeklyPrice
        val monthDiscount = confModel.vipSubscriptionMonthlyPrice
        val yearlyDiscount = confModel.vipSubscriptionYearlyPrice
        val vipSale = confModel.vipSale

        // Ids are queried in this order: trial, weekly, monthly, yearly, then the three discount
        // ids. Discount ids are queried only so their details can be compared, and they get no row
        // of their own unless one equals a plan id.
        val queryIds = mutableListOf<String>()
        if (tryVipFree.orEmpty().isNotBlank()) {
            queryIds.add(tryVipFree!!)
        }
        if (vipSubscriptionWeekly.orEmpty().isNotBlank()) {
            queryIds.add(vipSubscriptionWeekly!!)
        }
        if (vipSubscriptionMonthly.orEmpty().isNotBlank()) {
            queryIds.add(vipSubscriptionMonthly!!)
        }
        if (vipSubscriptionYearly.orEmpty().isNotBlank()) {
            queryIds.add(vipSubscriptionYearly!!)
        }
        if (weeklyDiscount.orEmpty().isNotBlank()) {
            queryIds.add(weeklyDiscount!!)
        }
        if (monthDiscount.orEmpty().isNotBlank()) {
            queryIds.add(monthDiscount!!)
        }
        if (yearlyDiscount.orEmpty().isNotBlank()) {
            queryIds.add(yearlyDiscount!!)
        }
        // All ids, the trial included, are queried as subscriptions. The result arrives later as a
        // OneShot pair of BillingResult and an optional details list.
        val skuDetailsResultOneShot = manager.querySkuDetails("subs", queryIds, null)
        // The observer removes itself on its first change, so it handles one result and
        // observeForever does not keep it. LiveData calls it on the main thread, which is why
        // exceptionLive can be set with .value below.
        skuDetailsResultOneShot.observeForever(object : Observer<OneShot<Pair<BillingResult, List<SkuDetails>?>>> {
            override fun onChanged(t: OneShot<Pair<BillingResult, List<SkuDetails>?>>) {
                skuDetailsResultOneShot.removeObserver(this)
                val take = t.take()
                // A OneShot whose take() gives null is treated as a failure. The error is shown,
                // loading is cleared, and products keep the rows buildItems set.
                if (take == null) {
                    exceptionLive.value = IllegalStateException("fail")
                    loadingLive.postValue(OptionalParam())
                    return
                }
                val billingResult = take.first
                // 0 is BillingResponseCode.OK
                if (billingResult.responseCode != 0) {
                    // Any non-OK code ends here with the library's debug message as the error
                    // text, and the unpriced plan rows remain.
                    exceptionLive.value = IllegalStateException(billingResult.debugMessage)
                    loadingLive.postValue(OptionalParam())
                    return
                }
                val skuDetailsList = take.second
                // A null or empty details list is also a failure, since no row could be priced.
                if (skuDetailsList.isNullOrEmpty()) {
                    exceptionLive.value = IllegalStateException("fail")
                    loadingLive.postValue(OptionalParam())
                    return
                }

                // Works on a copy of the current rows. If buildItems never set them, or set an
                // empty list, nothing is posted and only the loading flag is cleared.
                val rows = products.value?.toMutableList()
                if (!rows.isNullOrEmpty()) {

                    // Returns the returned SkuDetails whose sku equals the given id. A null or
                    // blank id, or an id missing from the result, gives null, and null turns the
                    // percent off.
                    fun findDiscountDetails(discount: String?): SkuDetails? {
                        if (!skuDetailsList.isNullOrEmpty() && !discount.isNullOrBlank()) {
                            val skuDetailsDiscount =
                                skuDetailsList.firstOrNull { it.sku == discount }
                            return skuDetailsDiscount
                        }
                        return null
                    }

                    // Every unpriced plan row is dropped first, so a plan id the query did not
                    // return loses its row entirely rather than keeping an unpriced one.
                    rows.removeAll { item -> item is VipSkuItem || item is SkuItem }
                    for (skuDetails in skuDetailsList) {
                        val sku = skuDetails.sku
                        // Each returned sku fills at most one row, and the first matching branch
                        // wins in the order trial, weekly, monthly, yearly. Returned discount skus
                        // match no branch and are skipped.
                        if (sku == tryVipFree && tryVipFree.orEmpty().isNotBlank()) {
                            rows.add(
                                SkuItem(
                                    skuDetails = skuDetails
                                )
                            )
                        } else if (sku == vipSubscriptionWeekly && vipSubscriptionWeekly.orEmpty().isNotBlank()) {
                            val discountDetails = findDiscountDetails(weeklyDiscount)
                            // A percent is computed only when vipSale is 2 and the plan's discount
                            // id was returned; otherwise it is -1. Example: with vipSale 2 and
                            // weeklyDiscount found, this calls calculateDiscountPercent with the
                            // weekly and discount c() values. With vipSale 1 it gives -1 even when
                            // the discount was found.
                            val percent =
                                if (vipSale == 2 && discountDetails != null) {
                                    DiscountCalculator
                                        .calculateDiscountPercent(
                                            skuDetails.c(),
                                            discountDetails.c()
                                        )
                                } else -1
                            rows.add(
                                VipSkuItem(
                                    skuDetails = skuDetails,
                                    discountDetailsPrice = discountDetails?.price,
                                    discountSkuDetails = discountDetails,
                                    title = AppContextHolder.applicationContext.getString(R.string.billing_week),
                                    subTitle = AppContextHolder.applicationContext.getString(
                                        R.string.billing_week_price,
                                        skuDetails.price
                                    ),
                                    discountPercent = percent,
                                    billingType = 1
                                )
                            )
                        } else if (sku == vipSubscriptionMonthly && vipSubscriptionMonthly.orEmpty().isNotBlank()) {
                            // Same rule as the weekly row, using monthDiscount.
                            val discountDetails = findDiscountDetails(monthDiscount)
                            val percent =
                                if (vipSale == 2 && discountDetails != null) {
                                    DiscountCalculator
                                        .calculateDiscountPercent(
                                            skuDetails.c(),
                                            discountDetails.c()
                                        )
                                } else -1
                            rows.add(
                                VipSkuItem(
                                    skuDetails = skuDetails,
                                    discountDetailsPrice = discountDetails?.price,
                                    discountSkuDetails = discountDetails,
                                    title = AppContextHolder.applicationContext.getString(R.string.billing_month),
                                    subTitle = AppContextHolder.applicationContext.getString(
                                        R.string.billing_month_price,
                                        skuDetails.price
                                    ),
                                    discountPercent = percent,
                                    billingType = 2
                                )
                            )
                        } else if (sku == vipSubscriptionYearly && vipSubscriptionYearly.orEmpty()
                                .isNotBlank()
                        ) {
                            val discountDetails = findDiscountDetails(yearlyDiscount)
                            // Unlike the weekly and monthly rows, a missing yearly discount gives
                            // an empty string here rather than null.
                            val discountDetailsPrice = if (discountDetails != null) discountDetails.price else ""
                            // There are three cases. With vipSale 2 and a yearly discount found,
                            // the percent compares against that discount. With no yearly discount
                            // found, one twelfth of the yearly c() is compared with the monthly
                            // plan, whatever vipSale is. With a yearly discount found but vipSale
                            // not 2, the percent is -1.
                            val percent = if (vipSale == 2 && discountDetails != null) {
                                DiscountCalculator
                                    .calculateDiscountPercent(skuDetails.c(), discountDetails.c())
                            } else {
                                if (discountDetails == null) {
                                    // This looks up the monthly plan itself, not its discount,
                                    // among the returned details. If that id was not queried or
                                    // not returned, the percent is -1. Example: a yearly c() of
                                    // 120 and a monthly c() of 15 call
                                    // calculateDiscountPercent(10, 15).
                                    val monthDetails = findDiscountDetails(vipSubscriptionMonthly)
                                    if (monthDetails != null) {
                                        DiscountCalculator
                                            .calculateDiscountPercent(
                                                skuDetails.c() / 12,
                                                monthDetails.c()
                                            )
                                    } else -1
                                } else {
                                    -1
                                }
                            }
                            rows.add(
                                VipSkuItem(
                                    skuDetails = skuDetails,
                                    discountDetailsPrice = discountDetailsPrice,
                                    discountSkuDetails = discountDetails,
                                    title = AppContextHolder.applicationContext.getString(R.string.billing_year),
                                    subTitle = AppContextHolder.applicationContext.getString(
                                        R.string.billing_year_price,
                                        skuDetails.price
                                    ),
                                    discountPercent = percent,
                                    billingType = 3
                                )
                            )
                        }
                    }
                    // sortBy is stable, so rows with equal count keep the order they were
                    // added in: placeholder, descriptions, then SKU rows in query-result order.
                    if (rows.size > 1) {
                        rows.sortBy { item -> item.count }
                    }
                    // postValue applies the rows on a later main-thread pass, so products.value
                    // still holds the old rows right after this line.
                    products.postValue(rows)
                }
                // This clears the loading flag whether or not rows were posted.
                loadingLive.postValue(OptionalParam())
            }
        })
    }

    /**
     * Must be called on the main thread, since it sets loadingLive with .value. postEvent is told
     * about flow failures here and is also passed on to handlePurchase.
     */
    fun startPayAction(
        ac: Activity,
        skuDetails: SkuDetails,
        postEvent: PurchaseCallback
    ) {
        loadingLive.value = DefaultParam()
        // The flow's outcome arrives later as a single OneShot pair of BillingResult and an
        // optional Purchase.
        val launchBillingFlowResultOneShot = manager.launchBillingFlow(ac, skuDetails, null)
        launchBillingFlowResultOneShot.observeForever(object :
            Observer<OneShot<Pair<BillingResult, Purchase?>>> {
            override fun onChanged(t: OneShot<Pair<BillingResult, Purchase?>>) {
                // The observer removes itself first, so each launched flow is handled once.
                launchBillingFlowResultOneShot.removeObserver(this)
                val take = t.take()
                // A OneShot whose take() gives null only shows an error, and postEvent is not told
                // in this case.
                if (take == null) {
                    loadingLive.postValue(OptionalParam())
                    exceptionLive.postValue(IllegalStateException("fail"))
                    return
                }
                val billingResult = take.first
                // 0 is BillingResponseCode.OK
                if (billingResult.responseCode != 0) {
                    loadingLive.postValue(OptionalParam())
                    // postEvent gets the raw debug message, while exceptionLive gets it with a
                    // blank message replaced by fail.
                    postEvent.onPurchaseFailed(skuDetails.sku, billingResult, billingResult.debugMessage)
                    exceptionLive.postValue(IllegalStateException(billingResult.debugMessage.ifBlank { "fail" }))
                    return
                }
                val purchase = take.second
                // An OK result with no purchase is reported to postEvent with the message fail.
                if (purchase == null) {
                    loadingLive.postValue(OptionalParam())
                    postEvent.onPurchaseFailed(skuDetails.sku, billingResult, "fail")
                    exceptionLive.postValue(IllegalStateException("fail"))
                    return
                }

                // Handling and saving run on the IO dispatcher inside viewModelScope. vipState is
                // posted only after both handlePurchase and save return without throwing.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        try {
                            // handlePurchase receives the type from the SkuDetails and the same
                            // postEvent, and the info it returns is what gets stored.
                            val info = GoogleBillingHelper
                                .handlePurchase(purchase, skuDetails.type, postEvent, null)
                            DaoHolder.loginInfoStore().save(info)
                            vipState.postValue(OneShot(true))
                        } catch (e: Exception) {
                            // A failed server check has already reached postEvent through
                            // handlePurchase; vipState is not posted and the error is shown.
                            e.printStackTrace()
                            // Any Exception from handlePurchase or save is posted as the error
                            // instead of leaving the coroutine.
                            exceptionLive.postValue(e)
                        }
                    } finally {
                        // The loading flag is cleared on success and failure alike, after vipState
                        // or the error has been posted.
                        loadingLive.postValue(OptionalParam())
                    }
                }
            }
        })
    }

    companion object {
        /**
         * color is passed unchanged to every row. lastIcon replaces only the fifth icon, and the
         * fifth text stays the same whatever icon is given.
         */
        fun createVipDescItems(
            @ColorInt color: Int? = null,
            @DrawableRes lastIcon: Int = R.drawable.icon_link_up_to_5_devices
        ): List<DescriptionItem> {
            val items = mutableListOf<DescriptionItem>()
            // icons and strings are read by the same index, so both arrays must keep the same
            // length and order.
            val icons = intArrayOf(
                R.drawable.icon_faster_connection,
                R.drawable.icon_no_ads,
                R.drawable.icon_worldwide_location,
                R.drawable.icon_extreme_security,
                lastIcon,
            )
            val strings = intArrayOf(
                R.string.vip_des_faster_connection,
                R.string.vip_des_no_ads,
                R.string.vip_des_worldwide_location,
                R.string.vip_des_extreme_security,
                R.string.vip_des_link_up_to_5_devices,
            )
            // isHighlighted is true for every entry except the last. With five entries, indices 0 to 3
            // are checked and 4 is not.
            for (i in icons.indices) {
                items.add(
                    DescriptionItem(
                        iconRes = icons[i],
                        description = AppContextHolder.applicationContext.getString(strings[i]),
                        isHighlighted = i < icons.size - 1,
                        color = color,
                    )
                )
            }
            return items
        }
    }

    // Held strongly: a WeakReference would be the only reference and could be collected at once.
    private val manager: SimpleBillingClientManager by lazy { SimpleBillingClientManager() }

    /**
     * The billing manager is released after the base cleanup, once the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        manager.release()
    }
}
