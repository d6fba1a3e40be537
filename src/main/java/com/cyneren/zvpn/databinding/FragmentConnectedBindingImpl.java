/*
 * Shows the connected state of one VpnHostInfoModel: its state text, an image loaded from its URL,
 * and a description line that is hidden when empty. setHostInfo, or setVariable with id 4, stores
 * the model, sets dirty bit 0x1 and requests a rebind. executeBindings reads the three getters,
 * works out the description's visibility and writes all four view properties together. The
 * constructor maps fourteen slots, gives thirteen to the base class and keeps the root
 * LinearLayout itself.
 */
package com.cyneren.zvpn.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.glide.ImageLoader;
import com.valtavo.model.VpnHostInfoModel;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class FragmentConnectedBindingImpl extends FragmentConnectedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4–13 hold views found by id; slots 1–3 are the three views whose tags the
        // constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.connected_toolbar, 4);
        sViewsWithIds.put(R.id.scrollview_content_layout, 5);
        sViewsWithIds.put(R.id.head_connect_temp, 6);
        sViewsWithIds.put(R.id.connected_state_tv, 7);
        sViewsWithIds.put(R.id.connected_country_img_layout, 8);
        sViewsWithIds.put(R.id.txt_layout, 9);
        sViewsWithIds.put(R.id.barrier2, 10);
        sViewsWithIds.put(R.id.connected_des_tv, 11);
        sViewsWithIds.put(R.id.connected_native_ad_vg, 12);
        sViewsWithIds.put(R.id.connected_ad_group_v, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    public void setHostInfo(@Nullable VpnHostInfoModel hostInfoInp) {
        this.mHostInfo = hostInfoInp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id 4 is "connectedInfo"
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public FragmentConnectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentConnectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[10]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (MaterialCardView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[7]
            , (ToolbarLayout) bindings[4]
            , (View) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[9]
            );
        // These tags were used by mapBindings to locate the views and are cleared once the slots
        // are filled.
        this.connectedDesTv.setTag(null);
        this.connectedTabImg.setTag(null);
        this.connectedStateTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them, so a pending 0x1 is dropped, but
                // 0x2 still matches the 0x3 mask and forces a full pass.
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
        // Only id 4 is accepted; other ids return false, and a value that is not a
        // VpnHostInfoModel fails the cast.
        if (4 == variableId) {
            setHostInfo((VpnHostInfoModel) variable);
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
            // Copying and clearing the flags in one locked step keeps a setHostInfo that runs
            // during the view updates from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // 0 is View.VISIBLE, so the description shows unless the empty check below changes it;
            // for example, a description of "Secure" stays VISIBLE, while "" or null becomes GONE.
            int connectedDesTvVisibility = 0;
            java.lang.String hostInfoDescription = null;
            java.lang.String hostInfoStateText = null;
            java.lang.String hostInfoImageUrl = null;
            com.valtavo.model.VpnHostInfoModel hostInfo = mHostInfo;
            boolean hostInfoDescriptionEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (hostInfo != null) {
                    hostInfoStateText = hostInfo.getStateText();
                    hostInfoImageUrl = hostInfo.getImageUrl();
                    hostInfoDescription = hostInfo.getDescription();
                }


                // TextUtils.isEmpty is true for both null and "", so a null model, a null
                // description and an empty description all hide the view.
                hostInfoDescriptionEmpty = TextUtils.isEmpty(hostInfoDescription);
            if((dirtyFlags & 0x3L) != 0) {
                if(hostInfoDescriptionEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the description view is hidden when there is no description
                if (hostInfoDescriptionEmpty) {
                    connectedDesTvVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.connectedDesTv, hostInfoDescription);
            // Visibility is set on every dirty pass, so a description that goes from empty to
            // non-empty makes the view visible again.
            this.connectedDesTv.setVisibility(connectedDesTvVisibility);
            // Only the image URL is supplied, with every other ImageLoader argument null or false;
            // a null model passes a null URL.
            ImageLoader.load(this.connectedTabImg, hostInfoImageUrl, null, null, null, null, false);
            TextViewBindingAdapter.setText(this.connectedStateTv, hostInfoStateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hostInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): hostInfo description is not empty
        flag 3 (0x8L): hostInfo description is empty
    flag mapping end*/
}
