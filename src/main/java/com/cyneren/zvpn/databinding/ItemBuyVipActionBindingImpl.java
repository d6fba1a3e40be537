/*
 * Binds a purchase-option card, copying a VipPlanItem's title, price and description into three
 * labels and showing the description group only when the description text is non-empty. setVipPlan
 * stores the plan, sets a dirty bit under the object lock, notifies listeners and asks for a
 * rebind. executeBindings later takes and clears the bits and rewrites every bound view when the
 * plan changed or a full rebind was requested.
 */
package com.cyneren.zvpn.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.billing.VipPlanItem;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class ItemBuyVipActionBindingImpl extends ItemBuyVipActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // The card, the content layout and the price line have no expressions, so they are found
        // by id at slots 5 to 7.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.buy_vip_action_btn, 5);
        viewIdToIndex.put(R.id.content_layout, 6);
        viewIdToIndex.put(R.id.price_txt_line, 7);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Bit 0x1 marks a changed plan and 0x2 a full rebind; the field is guarded by the lock on this
     * object.
     */
    private long pendingFlags;

    public ItemBuyVipActionBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Eight slots: the root at 0, the four bound views at 1 to 4 and the three id-only views
        // at 5 to 7.
        this(component, view, mapBindings(component, view, 8, includedLayouts, viewIdToIndex));
    }

    private ItemBuyVipActionBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        // The casts must follow the slot order in the layout; for example, the description group
        // is slot 3 and the price label is slot 2.
        super(component, view, 0
                , (MaterialCardView) objects[5]
                , (ConstraintLayout) objects[6]
                , (TextView) objects[1]
                , (TextView) objects[4]
                , (Group) objects[3]
                , (View) objects[7]
                , (TextView) objects[2]
        );
        // The invalidateAll call at the end of this constructor resets this value to 0x2, so the
        // first pass binds everything.
        pendingFlags = -1L;

        titleText.setTag(null);
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        priceText.setTag(null);
        descriptionGroup.setTag(null);
        descriptionText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setVipPlan(@Nullable VipPlanItem vipPlan) {
        this.vipPlan = vipPlan;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits together means a setVipPlan call made during binding is
        // handled in a later pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        VipPlanItem vipPlanItem = vipPlan;

        String planDescription = null;
        String planPrice = null;
        String planTitle = null;
        boolean hasDescription = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null plan leaves all three strings null, so hasDescription is false and the
            // description group is hidden.
            if (vipPlanItem != null) {
                planDescription = vipPlanItem.getDescription();
                planPrice = vipPlanItem.getPrice();
                planTitle = vipPlanItem.getTitle();
            }

            // An empty string counts the same as null; for example, a plan with description ""
            // gets a title and a price but no description group.
            hasDescription = !TextUtils.isEmpty(planDescription);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDescription) {
                        dirtyFlags |= 0x04L;
                }
                else {
                        dirtyFlags |= 0x08L;
                }
            }
        }

        // Mask 0x3 is true for a plan change (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, planTitle);
            TextViewBindingAdapter.setText(this.priceText, planPrice);
            // the description group is shown only when there is a description
            this.descriptionGroup.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
            // The description label is still set, even when its group is hidden, so stale text
            // from an earlier plan is replaced.
            TextViewBindingAdapter.setText(this.descriptionText, planDescription);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false for ids other than the plan variable so that the caller knows the value was
     * not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // id of the layout variable holding the plan
        switch(variableId) {
            case 10 :
                setVipPlan((VipPlanItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
