/*
 * Resolves layout resource ids and root view tags to typed binding classes for sixteen layouts,
 * and resolves BR ids to variable names. getLayoutId turns a tag such as "layout/item_pay_0" into
 * R.layout.item_pay. getDataBinder maps that id through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * index, re-checks the view's tag against the expected string and constructs the matching binding.
 * Lookups that miss here give null or 0, and collectDependencies supplies further mappers. The
 * three static tables must agree: each tag key, layout id and switch case describe the same
 * layout.
 */
package com.cyneren.zvpn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyneren.zvpn.databinding.ActivityEditUserinfoBindingImpl;
import com.cyneren.zvpn.databinding.DialogMarkStarBindingImpl;
import com.cyneren.zvpn.databinding.FragmentConnectedBindingImpl;
import com.cyneren.zvpn.databinding.FragmentDisconnectedBindingImpl;
import com.cyneren.zvpn.databinding.ItemAppsBindingImpl;
import com.cyneren.zvpn.databinding.ItemBuyVipActionBindingImpl;
import com.cyneren.zvpn.databinding.ItemBuyVipDesBindingImpl;
import com.cyneren.zvpn.databinding.ItemBuyVipDesSaleBindingImpl;
import com.cyneren.zvpn.databinding.ItemBuyVipFreeBindingImpl;
import com.cyneren.zvpn.databinding.ItemDrawerHeadLayoutBindingImpl;
import com.cyneren.zvpn.databinding.ItemDrawerMenuLayoutBindingImpl;
import com.cyneren.zvpn.databinding.ItemLinkedDeviceBindingImpl;
import com.cyneren.zvpn.databinding.ItemPayBindingImpl;
import com.cyneren.zvpn.databinding.ItemServerLocalBindingImpl;
import com.cyneren.zvpn.databinding.ItemServerLocalFasterHeadBindingImpl;
import com.cyneren.zvpn.databinding.ItemVipHeadSaleBindingImpl;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * kept to mean "not a layout of this mapper" and getDataBinder tests for a value above 0.
     */
    private static final int LAYOUT_ACTIVITYEDITUSERINFO = 1;

    private static final int LAYOUT_DIALOGMARKSTAR = 2;

    private static final int LAYOUT_FRAGMENTCONNECTED = 3;

    private static final int LAYOUT_FRAGMENTDISCONNECTED = 4;

    private static final int LAYOUT_ITEMAPPS = 5;

    private static final int LAYOUT_ITEMBUYVIPACTION = 6;

    private static final int LAYOUT_ITEMBUYVIPDES = 7;

    private static final int LAYOUT_ITEMBUYVIPDESSALE = 8;

    private static final int LAYOUT_ITEMBUYVIPFREE = 9;

    private static final int LAYOUT_ITEMDRAWERHEADLAYOUT = 10;

    private static final int LAYOUT_ITEMDRAWERMENULAYOUT = 11;

    private static final int LAYOUT_ITEMLINKEDDEVICE = 12;

    private static final int LAYOUT_ITEMPAY = 13;

    private static final int LAYOUT_ITEMSERVERLOCAL = 14;

    private static final int LAYOUT_ITEMSERVERLOCALFASTERHEAD = 15;

    private static final int LAYOUT_ITEMVIPHEADSALE = 16;

    /**
     * Maps an R.layout id to its local index 1–16; the capacity of 16 equals the number of puts
     * below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Each put pairs a layout resource with the constant the switch in getDataBinder uses; a
        // layout added here without a matching case would pass the tag check, fall out of the
        // switch and return null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_userinfo, LAYOUT_ACTIVITYEDITUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mark_star, LAYOUT_DIALOGMARKSTAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connected, LAYOUT_FRAGMENTCONNECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disconnected, LAYOUT_FRAGMENTDISCONNECTED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_apps, LAYOUT_ITEMAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_buy_vip_action, LAYOUT_ITEMBUYVIPACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_buy_vip_des, LAYOUT_ITEMBUYVIPDES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_buy_vip_des_sale, LAYOUT_ITEMBUYVIPDESSALE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_buy_vip_free, LAYOUT_ITEMBUYVIPFREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_head_layout, LAYOUT_ITEMDRAWERHEADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_menu_layout, LAYOUT_ITEMDRAWERMENULAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_linked_device, LAYOUT_ITEMLINKEDDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay, LAYOUT_ITEMPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_local, LAYOUT_ITEMSERVERLOCAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_local_faster_head, LAYOUT_ITEMSERVERLOCALFASTERHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_head_sale, LAYOUT_ITEMVIPHEADSALE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0 here, and the method then returns null without reading the
        // view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout whose root view has no tag fails with RuntimeException rather than
            // returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact "_0" tag string for its layout and otherwise throws
            // IllegalArgumentException naming the layout and the received tag; the negated and
            // plain if forms below behave the same. Example: R.layout.item_pay gives index 13, and
            // the tag "layout/item_pay_0" builds ItemPayBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYEDITUSERINFO: {
                    if ("layout/activity_edit_userinfo_0".equals(tag)) {
                        // The component and view go straight to the binding constructor, which
                        // calls mapBindings on the view to fill its slots.
                        return new ActivityEditUserinfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_userinfo is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMARKSTAR: {
                    if ("layout/dialog_mark_star_0".equals(tag)) {
                        return new DialogMarkStarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_mark_star is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONNECTED: {
                    if ("layout/fragment_connected_0".equals(tag)) {
                        return new FragmentConnectedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_connected is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDISCONNECTED: {
                    if ("layout/fragment_disconnected_0".equals(tag)) {
                        return new FragmentDisconnectedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_disconnected is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMAPPS: {
                    if ("layout/item_apps_0".equals(tag)) {
                        return new ItemAppsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_apps is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBUYVIPACTION: {
                    if (!"layout/item_buy_vip_action_0".equals(tag)) { throw new IllegalArgumentException("The tag for item_buy_vip_action is invalid. Received: " + tag); } else {
                        return new ItemBuyVipActionBindingImpl(component, view);
                    }
                }
                case  LAYOUT_ITEMBUYVIPDES: {
                    if (!"layout/item_buy_vip_des_0".equals(tag)) { throw new IllegalArgumentException("The tag for item_buy_vip_des is invalid. Received: " + tag); } else {
                        return new ItemBuyVipDesBindingImpl(component, view);
                    }
                }
                case  LAYOUT_ITEMBUYVIPDESSALE: {
                    if (!"layout/item_buy_vip_des_sale_0".equals(tag)) { throw new IllegalArgumentException("The tag for item_buy_vip_des_sale is invalid. Received: " + tag); } else {
                        return new ItemBuyVipDesSaleBindingImpl(component, view);
                    }
                }
                case  LAYOUT_ITEMBUYVIPFREE: {
                    if (!"layout/item_buy_vip_free_0".equals(tag)) { throw new IllegalArgumentException("The tag for item_buy_vip_free is invalid. Received: " + tag); } else {
                        return new ItemBuyVipFreeBindingImpl(component, view);
                    }
                }
                case  LAYOUT_ITEMDRAWERHEADLAYOUT: {
                    if ("layout/item_drawer_head_layout_0".equals(tag)) {
                        return new ItemDrawerHeadLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drawer_head_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRAWERMENULAYOUT: {
                    if ("layout/item_drawer_menu_layout_0".equals(tag)) {
                        return new ItemDrawerMenuLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drawer_menu_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLINKEDDEVICE: {
                    if ("layout/item_linked_device_0".equals(tag)) {
                        return new ItemLinkedDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_linked_device is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPAY: {
                    if ("layout/item_pay_0".equals(tag)) {
                        return new ItemPayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSERVERLOCAL: {
                    if ("layout/item_server_local_0".equals(tag)) {
                        return new ItemServerLocalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_server_local is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSERVERLOCALFASTERHEAD: {
                    if ("layout/item_server_local_faster_head_0".equals(tag)) {
                        return new ItemServerLocalFasterHeadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_server_local_faster_head is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVIPHEADSALE: {
                    if (!"layout/item_vip_head_sale_0".equals(tag)) { throw new IllegalArgumentException("The tag for item_vip_head_sale is invalid. Received: " + tag); } else {
                        return new ItemVipHeadSaleBindingImpl(component, view);
                    }
                }
            }
        }
        // Reached only when layoutId is unknown here, because every one of the sixteen cases
        // either returns or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from the table both yield 0, the same "not found" value
        // that getDataBinder's lookup uses.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/dialog_mark_star_0" gives R.layout.dialog_mark_star, while
        // "layout/dialog_mark_star_1" gives 0 because only the "_0" tags are stored.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids outside 0–11; for example, 12 gives null while 11
        // gives "userInfo", the id the user-info binding passes to notifyPropertyChanged.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds the base adapters mapper and the com.solbeza mapper, so their layouts
        // and BR names resolve through this mapper as well.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The base adapters mapper is also listed by the com.solbeza mapper's own
        // collectDependencies, so it is reachable along two paths.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solbeza.DataBinderMapperImpl());
        return result;
    }

    /**
     * Null or empty arrays return null, and a known layout whose first view has no tag throws;
     * every other path returns null because this method has no per-layout cases.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Keeping the map in a nested class means its static block runs only when getLayoutId first
     * reads it with a non-null tag, not when the outer mapper loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the root tags checked in getDataBinder, and values are layout ids that
         * INTERNAL_LAYOUT_ID_LOOKUP maps to indexes 1–16, so a tag found here always leads to a
         * non-zero index there.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            sKeys.put("layout/activity_edit_userinfo_0", R.layout.activity_edit_userinfo);
            sKeys.put("layout/dialog_mark_star_0", R.layout.dialog_mark_star);
            sKeys.put("layout/fragment_connected_0", R.layout.fragment_connected);
            sKeys.put("layout/fragment_disconnected_0", R.layout.fragment_disconnected);
            sKeys.put("layout/item_apps_0", R.layout.item_apps);
            sKeys.put("layout/item_buy_vip_action_0", R.layout.item_buy_vip_action);
            sKeys.put("layout/item_buy_vip_des_0", R.layout.item_buy_vip_des);
            sKeys.put("layout/item_buy_vip_des_sale_0", R.layout.item_buy_vip_des_sale);
            sKeys.put("layout/item_buy_vip_free_0", R.layout.item_buy_vip_free);
            sKeys.put("layout/item_drawer_head_layout_0", R.layout.item_drawer_head_layout);
            sKeys.put("layout/item_drawer_menu_layout_0", R.layout.item_drawer_menu_layout);
            sKeys.put("layout/item_linked_device_0", R.layout.item_linked_device);
            sKeys.put("layout/item_pay_0", R.layout.item_pay);
            sKeys.put("layout/item_server_local_0", R.layout.item_server_local);
            sKeys.put("layout/item_server_local_faster_head_0", R.layout.item_server_local_faster_head);
            sKeys.put("layout/item_vip_head_sale_0", R.layout.item_vip_head_sale);
        }
    }

    /**
     * Loaded lazily, like InnerLayoutIdLookup, on the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * Ids 0–11 are dense; the binding classes use 2 ("appNName"), 4 ("connectedInfo") and 11
         * ("userInfo") in setVariable and notifyPropertyChanged.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(12);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "appInfo");
            sKeys.put(2, "appNName");
            sKeys.put(3, "connectedDur");
            sKeys.put(4, "connectedInfo");
            sKeys.put(5, "info");
            sKeys.put(6, "itemModel");
            sKeys.put(7, "model");
            sKeys.put(8, "payInfo");
            sKeys.put(9, "showVipFlag");
            sKeys.put(10, "skuInfo");
            sKeys.put(11, "userInfo");
        }
    }
}
