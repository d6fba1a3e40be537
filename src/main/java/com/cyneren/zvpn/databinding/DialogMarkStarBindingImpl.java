/*
 * Binds one string, the app name, into the rating dialog's hint text. setAppName, or setVariable
 * with id 2, stores the value, sets bit 0x1 and requests a rebind; executeBindings then formats
 * R.string.enjoy_app_name with that name and writes the result to ratingBarHint. The constructor
 * maps six slots, keeps the root and slot 1 as private fields, and passes slots 2–5 to the base
 * class.
 */
package com.cyneren.zvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class DialogMarkStarBindingImpl extends DialogMarkStarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2–5 hold views found by id, slot 0 is the root and slot 1 the tagged hint view,
        // which is why mapBindings gets a size of 6.
        sViewsWithIds.put(R.id.mark_content_view, 2);
        sViewsWithIds.put(R.id.ratingBar_hint_tv, 3);
        sViewsWithIds.put(R.id.ratingBarLayout, 4);
        sViewsWithIds.put(R.id.btemp, 5);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final AppCompatTextView ratingBarHint;

    @Override
    public void setAppName(@Nullable String appNameInp) {
        this.mAppName = appNameInp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id 2 is "appNName"
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public DialogMarkStarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogMarkStarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is held here rather than in the base class; it is the only view executeBindings
        // writes to.
        this.ratingBarHint = (AppCompatTextView) bindings[1];
        this.ratingBarHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them, so a pending 0x1 is dropped, but
                // 0x2 still matches the 0x3 mask and the next pass reformats the hint.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false and leaves mAppName unchanged.
        if (2 == variableId) {
            setAppName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps a concurrent setAppName from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String appNNameJavaLangObjectNullAppNameRatingBarHintGetResourcesGetStringRStringEnjoyAppNameAppName = null;
            java.lang.String appNName = mAppName;

        // The string is formatted on every dirty pass, including the first one from invalidateAll,
        // so it runs even when appNName is still null and then passes null as the format argument.
        if ((dirtyFlags & 0x3L) != 0) {
                // read ratingBarHint.getResources().getString(R.string.enjoy_app_name, appNName)
                appNNameJavaLangObjectNullAppNameRatingBarHintGetResourcesGetStringRStringEnjoyAppNameAppName = ratingBarHint.getResources().getString(R.string.enjoy_app_name, appNName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingBarHint, appNNameJavaLangObjectNullAppNameRatingBarHintGetResourcesGetStringRStringEnjoyAppNameAppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appNName
        flag 1 (0x2L): null
    flag mapping end*/
}
