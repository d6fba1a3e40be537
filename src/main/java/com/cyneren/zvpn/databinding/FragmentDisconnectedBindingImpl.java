/*
 * Binds the disconnected-screen layout so that a VPN host record fills a name label, a flag image
 * and a description line, and a status string fills a status label. Each setter stores its value,
 * sets one bit in pendingFlags under the object lock, notifies listeners and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views that depend on what
 * changed. invalidateAll sets a separate bit that forces every view to be rebound.
 */
package com.cyneren.zvpn.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentDisconnectedBindingImpl extends FragmentDisconnectedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Views that have an id but no binding expression are found by that id, and each gets a
        // slot after the four bound views at slots 1 to 4.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.disconnected_toolbar, 5);
        viewIdToIndex.put(R.id.scrollview_content_layout, 6);
        viewIdToIndex.put(R.id.head_disconnect_temp, 7);
        viewIdToIndex.put(R.id.disconnected_server_title_tv, 8);
        viewIdToIndex.put(R.id.disconnected_country_img_layout, 9);
        viewIdToIndex.put(R.id.txt_layout, 10);
        viewIdToIndex.put(R.id.vl, 11);
        viewIdToIndex.put(R.id.disconnected_duration_title_tv, 12);
        viewIdToIndex.put(R.id.connected_native_ad_vg, 13);
        viewIdToIndex.put(R.id.connected_ad_group_v, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 means hostInfo changed, 0x2 means statusText changed and 0x4 means a full rebind; it
     * is read and written only while holding the lock on this object.
     */
    private long pendingFlags;

    public FragmentDisconnectedBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // There are 15 slots: slot 0 is the root, slots 1 to 4 are the tagged views with
        // expressions and slots 5 to 14 come from viewIdToIndex, so the count must grow if the
        // layout gains bound views.
        this(component, view, mapBindings(component, view, 15, includedLayouts, viewIdToIndex));
    }

    private FragmentDisconnectedBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        // The 0 is the number of observable fields this binding watches, and each cast must match
        // the view type at that slot in the layout.
        super(component, view, 0
                , (RecyclerView) objects[14]
                , (TextView) objects[3]
                , (ImageView) objects[1]
                , (TextView) objects[2]
                , (RelativeLayout) objects[13]
                , (MaterialCardView) objects[9]
                , (TextView) objects[12]
                , (TextView) objects[4]
                , (TextView) objects[8]
                , (ToolbarLayout) objects[5]
                , (View) objects[7]
                , (ConstraintLayout) objects[6]
                , (LinearLayout) objects[10]
                , (View) objects[11]
        );
        // invalidateAll below overwrites this value with 0x4, so the first executeBindings still
        // writes every bound view.
        pendingFlags = -1L;

        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other use.
        hostDescText.setTag(null);
        hostFlagImage.setTag(null);
        hostNameText.setTag(null);
        statusTextView.setTag(null);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setStatusText(@Nullable String statusText) {
        // The field is assigned before the flag is set, so a rebind that sees the flag also sees
        // the new value; several setter calls before the next rebind merge into one
        // executeBindings pass.
        this.statusText = statusText;
        synchronized (this) {
            pendingFlags |= 0x02L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setHostInfo(@Nullable VpnHostInfoModel hostInfo) {
        this.hostInfo = hostInfo;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during the
        // binding pass sets a fresh bit and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        VpnHostInfoModel vpnHostInfoModel = hostInfo;
        String statusText = this.statusText;

        String hostName = null;
        String flagUrl = null;
        String description = null;
        int descriptionVisibility = View.VISIBLE;

        // Mask 0x5 covers a hostInfo change or a full rebind; for example, after only
        // setStatusText the flags are 0x2, this test fails and the host views keep their current
        // content.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null host all three strings stay null, so the labels are cleared and the
            // description is hidden by the empty check below.
            if (vpnHostInfoModel != null) {
                hostName = vpnHostInfoModel.getName();
                flagUrl = vpnHostInfoModel.getFlagUrl();
                description = vpnHostInfoModel.getDescription();
            }

            boolean descriptionEmpty = TextUtils.isEmpty(description);
            dirtyFlags |= descriptionEmpty ? 0x10L : 0x8L;
            // the description line is hidden when there is nothing to show
            if (descriptionEmpty) {
                descriptionVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.hostDescText, description);
            this.hostDescText.setVisibility(descriptionVisibility);
            ImageLoader.load(this.hostFlagImage, flagUrl, null, null, null, null, false);
            TextViewBindingAdapter.setText(this.hostNameText, hostName);
        }
        // Mask 0x6 covers a statusText change or a full rebind, so a setHostInfo call alone (flags
        // 0x1) leaves the status label untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.statusTextView, statusText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from any setter or invalidateAll call until the next executeBindings
            // clears the flags.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 matches both the 0x5 and 0x6 masks, so the next pass rewrites the host
            // views and the status label.
            pendingFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // ids of the layout variables hostInfo and statusText
        switch(variableId) {
            case 4 :
                setHostInfo((VpnHostInfoModel) variable);
                return true;
            case 3 :
                setStatusText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
