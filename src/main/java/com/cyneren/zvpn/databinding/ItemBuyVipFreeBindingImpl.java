/*
 * Binds a free-trial offer row, formatting a value read from a k_2 product object into the
 * then_1_s_per_month string resource and showing the result in a label. setProductDetails stores
 * the object, sets a dirty bit under the object lock, notifies listeners and requests a rebind.
 * executeBindings then takes and clears the bits and rebuilds the label text when the object
 * changed or a full rebind is pending.
 */
package com.cyneren.zvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.billingclient.api.k_2;
import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class ItemBuyVipFreeBindingImpl extends ItemBuyVipFreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // The try-free button has no expression, so it is found by id and placed at slot 2.
        viewIdToIndex.put(R.id.try_free_btn, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a changed product object and 0x2 a full rebind; it is guarded by the lock on
     * this object.
     */
    private long pendingFlags;

    public ItemBuyVipFreeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Three slots: the root at 0, the price hint label at 1 and the button at 2.
        this(component, view, mapBindings(component, view, 3, includedLayouts, viewIdToIndex));
    }

    private ItemBuyVipFreeBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        super(component, view, 0
                , (TextView) objects[1]
                , (MaterialButton) objects[2]
        );
        // invalidateAll below resets this value to 0x2, so the label is formatted on the first
        // pass.
        pendingFlags = -1L;

        priceHintText.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setProductDetails(@Nullable k_2 productDetails) {
        // The field is set before the flag, so the pass that clears the flag reads this object.
        this.productDetails = productDetails;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared together, so a later setter call always leads to
            // another pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        k_2 productDetails = this.productDetails;

        String priceHint = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null product object, priceHint stays null and null is passed to the format
            // call as the argument.
            if (productDetails != null) {
                priceHint = productDetails.e();
            }
            // The string is built from the label's own resources, so it follows that view's
            // current configuration, such as its locale.
            String formattedPriceHint = priceHintText.getResources().getString(R.string.then_1_s_per_month, priceHint);

            priceHint = formattedPriceHint;
        }
        // Mask 0x3 matches a changed product object or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.priceHintText, priceHint);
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
     * Returns false for any other id and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // id of the layout variable holding the product
        switch(variableId) {
            case 10 :
                setProductDetails((k_2) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
