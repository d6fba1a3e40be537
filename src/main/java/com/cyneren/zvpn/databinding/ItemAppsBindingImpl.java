/*
 * Binds one row of an app list, copying an AppInfo's name, icon and checked state into a text
 * label, an image view and a switch. setAppInfo stores the record, sets a dirty bit under the
 * object lock, notifies listeners and asks for a rebind. executeBindings then takes and clears the
 * bits and writes all three views when the record changed or a full rebind was requested.
 */
package com.cyneren.zvpn.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtavo.apps.AppInfo;

public class ItemAppsBindingImpl extends ItemAppsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a changed appInfo and 0x2 a full rebind; the field is read and written only
     * while holding the lock on this object.
     */
    private long pendingFlags;

    public ItemAppsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Four slots: the root at slot 0 and the icon, name and switch at slots 1 to 3;
        // viewIdToIndex is null because no view is found only by its id.
        this(component, view, mapBindings(component, view, 4, includedLayouts, viewIdToIndex));
    }

    private ItemAppsBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        super(component, view, 0
                , (ImageView) objects[1]
                , (TextView) objects[2]
                , (Switch) objects[3]
        );
        // invalidateAll in this constructor replaces this value with 0x2, so the first pass binds
        // every view.
        pendingFlags = -1L;

        appIconImage.setTag(null);
        appNameText.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        appSwitch.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setAppInfo(@Nullable AppInfo appInfo) {
        // Storing the value before setting the flag means the next executeBindings reads the new
        // record.
        this.appInfo = appInfo;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a setAppInfo call during the pass
        // triggers a later pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        AppInfo appInfo = this.appInfo;

        String appName = null;
        Drawable appIcon = null;
        boolean appChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null record leaves the icon null, the name null and the switch unchecked, which
            // clears the row.
            if (appInfo != null) {
                appName = appInfo.getAppName();
                appIcon = appInfo.getIcon();
                appChecked = appInfo.isChecked();
            }
        }

        // Mask 0x3 is true for either a changed record or a full rebind; because all three views
        // depend on the one record, they are updated together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.appIconImage.setImageDrawable(appIcon);
            TextViewBindingAdapter.setText(this.appNameText, appName);
            CompoundButtonBindingAdapter.setChecked(this.appSwitch, appChecked);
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
     * Any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // id of the layout variable appInfo
        switch(variableId) {
            case 1 :
                setAppInfo((AppInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
