/*
 * Binds a LoginInfo to the user-info editing screen. setLoginInfo, or setVariable with id 11,
 * stores the object, sets dirty bit 0x1 and requests a rebind; executeBindings later copies its
 * avatar, phone number and two name fields into the views. The constructor maps the inflated tree
 * into an 11-slot array, hands the slots to the base class and calls invalidateAll so that the
 * first pass runs. The setters and executeBindings share mDirtyFlags and update it under the
 * instance lock.
 */
package com.cyneren.zvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.model.LoginInfo;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class ActivityEditUserinfoBindingImpl extends ActivityEditUserinfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5–10 hold views found by id; slot 0 is the root and slots 1–4 are the four views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 5);
        sViewsWithIds.put(R.id.user_img_parent, 6);
        sViewsWithIds.put(R.id.user_name_tv_edit, 7);
        sViewsWithIds.put(R.id.l1, 8);
        sViewsWithIds.put(R.id.l2, 9);
        sViewsWithIds.put(R.id.l3, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @Override
    public void setLoginInfo(@Nullable LoginInfo loginInfoInp) {
        // Because executeBindings reads mLoginInfo after clearing the flags, the rebind this
        // triggers sees the value stored here.
        this.mLoginInfo = loginInfoInp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id 11 is "userInfo"
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public ActivityEditUserinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 here is the slot count for bindings[0]–[10], not a BR id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEditUserinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (ToolbarLayout) bindings[5]
            , (EditText) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (MaterialCardView) bindings[6]
            , (EditText) bindings[2]
            , (AppCompatTextView) bindings[7]
            , (EditText) bindings[3]
            );
        // These tags were used by mapBindings to locate the views and are cleared once the slots
        // are filled.
        this.editPhone.setTag(null);
        this.headView.setTag(null);
        this.nameView.setTag(null);
        this.nickView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them, so a pending 0x1 is dropped, but
                // 0x2 still falls inside the 0x3 mask in executeBindings and forces a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted. Any other id returns false and leaves mLoginInfo unchanged, and
        // a value with id 11 that is not a LoginInfo fails the cast.
        if (11 == variableId) {
            setLoginInfo((LoginInfo) variable);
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
            // Flags are copied and cleared in one locked step, so a setter that runs during the
            // view updates sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String loginInfoNickName = null;
            java.lang.String loginInfoPhoneNumber = null;
            java.lang.String loginInfoAvatar = null;
            java.lang.String loginInfoNickname = null;
            com.valtavo.model.LoginInfo loginInfo = mLoginInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null loginInfo all four strings stay null, so every text view is set to
                // null and ImageLoader gets a null avatar.
                if (loginInfo != null) {
                    // read loginInfo.avatar
                    loginInfoAvatar = loginInfo.getAvatar();
                    // read loginInfo.phoneNumber
                    loginInfoPhoneNumber = loginInfo.getPhoneNumber();
                    // read loginInfo.nickName
                    loginInfoNickName = loginInfo.getNickName();
                    // read loginInfo.nickname
                    loginInfoNickname = loginInfo.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPhone, loginInfoPhoneNumber);
            // The icon_default_head drawable is passed for both drawable arguments and is resolved
            // from the view's context on each pass.
            com.valtavo.glide.ImageLoader.load(this.headView, loginInfoAvatar, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.headView.getContext(), R.drawable.icon_default_head), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.headView.getContext(), R.drawable.icon_default_head), null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, loginInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickView, loginInfoNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
