/*
 * Binds one feature line of a purchase screen, showing a VipDescItem's icon resource and text in
 * an image view and a label. setVipDesc stores the item, sets a dirty bit under the object lock,
 * notifies listeners and requests a rebind. executeBindings then takes and clears the bits and
 * writes both views when the item changed or a full rebind is due.
 */
package com.cyneren.zvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtavo.billing.VipDescItem;

public class ItemBuyVipDesBindingImpl extends ItemBuyVipDesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = null;
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a changed item and 0x2 a full rebind; it is accessed only while holding the
     * lock on this object.
     */
    private long pendingFlags;

    public ItemBuyVipDesBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Three slots: the root at 0, the icon at 1 and the text at 2, with no views found only by
        // id.
        this(component, view, mapBindings(component, view, 3, includedLayouts, viewIdToIndex));
    }

    private ItemBuyVipDesBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        super(component, view, 0
                , (ImageView) objects[1]
                , (TextView) objects[2]
        );
        // invalidateAll below sets this value to 0x2, so the views are bound on the first pass.
        pendingFlags = -1L;

        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        iconImage.setTag(null);
        descText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setVipDesc(@Nullable VipDescItem vipDesc) {
        // The field is set before the dirty bit, so the pass that clears the bit reads this item.
        this.vipDesc = vipDesc;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared atomically, so an update made during the pass causes a
        // new pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        VipDescItem vipDescItem = vipDesc;

        String descriptionText = null;
        int iconRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, iconRes stays 0 and the text stays null, and both values are still
            // written below.
            if (vipDescItem != null) {
                iconRes = vipDescItem.getIconRes();
                descriptionText = vipDescItem.getText();
            }
        }

        // Mask 0x3 matches a changed item or a full rebind; both views come from one item and are
        // updated together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setImageResource(iconRes);
            TextViewBindingAdapter.setText(this.descText, descriptionText);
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
     * Any other id returns false without changing the binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // id of the layout variable holding the description item
        switch(variableId) {
            case 7 :
                setVipDesc((VipDescItem) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
