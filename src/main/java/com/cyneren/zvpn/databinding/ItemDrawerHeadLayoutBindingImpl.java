/*
 * Binds the navigation drawer header, loading a LoginInfo's avatar URL into an image view and
 * showing either the user name or a log-in prompt. setLoginInfo stores the record, sets a dirty
 * bit under the object lock, notifies listeners and requests a rebind. executeBindings takes and
 * clears the bits, reads the login state, sets a bit for logged-in or signed-out, reads the user
 * name only in the logged-in case, and then updates the avatar and the name label.
 */
package com.cyneren.zvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.glide.ImageLoader;
import com.valtavo.model.LoginInfo;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public class ItemDrawerHeadLayoutBindingImpl extends ItemDrawerHeadLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // The user info button and the avatar card have no expressions, so they are found by id at
        // slots 3 and 4.
        viewIdToIndex.put(R.id.user_info_btn, 3);
        viewIdToIndex.put(R.id.user_img_parent_drawer, 4);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Bit 0x1 marks a changed loginInfo and 0x2 a full rebind; inside executeBindings, 0x4 marks a
     * signed-out user and 0x8 a logged-in user.
     */
    private long pendingFlags;

    public ItemDrawerHeadLayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five slots: the root at 0, the avatar and name views at 1 and 2, and the id-only views
        // at 3 and 4.
        this(component, view, mapBindings(component, view, 5, includedLayouts, viewIdToIndex));
    }

    private ItemDrawerHeadLayoutBindingImpl(DataBindingComponent component, View view, Object[]objects) {
        super(component, view, 0
                , (AppCompatImageView) objects[1]
                , (MaterialCardView) objects[4]
                , (LinearLayout) objects[3]
                , (AppCompatTextView) objects[2]
        );
        // The invalidateAll call at the end of this constructor sets this value to 0x2, so the
        // header is bound on the first pass.
        pendingFlags = -1L;

        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        avatarImage.setTag(null);
        userNameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setLoginInfo(@Nullable LoginInfo loginInfo) {
        // Assigning before setting the flag means the next pass uses this record.
        this.loginInfo = loginInfo;
        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so an update made during binding
        // gets its own pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        LoginInfo loginInfo = this.loginInfo;

        String userName = null;
        boolean loggedIn = false;
        String displayName = null;
        String avatarUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null record leaves avatarUrl null and loggedIn false, which leads to the
            // signed-out branch below.
            if (loginInfo != null) {
                avatarUrl = loginInfo.getAvatarUrl();
                loggedIn = loginInfo.isLoggedIn();
            }

            if((dirtyFlags & 0x3L) != 0) {
                // These bits exist only in the local copy; they choose whether the user name is
                // read, for example a null record sets 0x4 and the name is never fetched.
                if(loggedIn) {
                        dirtyFlags |= 0x08L;
                }
                else {
                        dirtyFlags |= 0x04L;
                }
            }
        }
        // The user name is read only for a logged-in user, so a signed-out record never has its
        // name read.
        if ((dirtyFlags & 0x8L) != 0) {
            if (loginInfo != null) {
                userName = loginInfo.getUserName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // signed-out users see the log-in prompt instead of a name
            displayName = loggedIn ? userName : this.userNameText.getResources().getString(R.string.log_in);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same default head drawable is passed twice, and each is built from the avatar
            // view's own context; the URL may be null for a signed-out or missing record.
            ImageLoader.load(this.avatarImage, avatarUrl, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.icon_default_head), AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.icon_default_head), null, null, false);
            TextViewBindingAdapter.setText(this.userNameText, displayName);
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
     * Any other id returns false and leaves the header unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // id of the layout variable loginInfo
        switch(variableId) {
            case 11 :
                setLoginInfo((LoginInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
