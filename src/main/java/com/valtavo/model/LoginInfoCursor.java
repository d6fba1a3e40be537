package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "LoginInfo".
 */
public final class LoginInfoCursor extends Cursor<LoginInfo> {
    private static final LoginInfoEntity.LoginInfoIdGetter ID_GETTER =
            LoginInfoEntity.idGetter;

    /**
     * Each constant takes the property named on its right, not the one its own name suggests. For
     * example, passwordPropertyId comes from avatarProperty and is sent together with getAvatar().
     */
    private static final int vipFlagPropertyId = LoginInfoEntity.isVipProperty.d;
    private static final int activeFlagPropertyId = LoginInfoEntity.isLoginProperty.d;

    private static final int usernamePropertyId = LoginInfoEntity.userCodeProperty.d;
    private static final int passwordPropertyId = LoginInfoEntity.avatarProperty.d;
    private static final int tokenPropertyId = LoginInfoEntity.accessTokenProperty.d;
    private static final int emailPropertyId = LoginInfoEntity.nameProperty.d;

    private static final int expireTimePropertyId = LoginInfoEntity.tokenProperty.d;
    private static final int createTimePropertyId = LoginInfoEntity.uidProperty.d;

    private static final int nickNamePropertyId = LoginInfoEntity.phoneNumberProperty.d;
    private static final int avatarPropertyId = LoginInfoEntity.emailProperty.d;
    private static final int phonePropertyId = LoginInfoEntity.invitedLuckyCodeProperty.d;
    private static final int rememberPropertyId = LoginInfoEntity.showRatingDialogProperty.d;

    public LoginInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoginInfoEntity.instance, boxStore);
    }

    /**
     * Writes the entity in two calls that must stay in this order. The first call is flagged FIRST
     * and carries four strings with id 0. The second is flagged COMPLETE, carries the remaining
     * properties and the real id, and returns the stored id.
     */
    @Override
    public final long H(LoginInfo entity) {
        String userCode = entity.getUserCode();
        int userCodeOffset = userCode != null ? usernamePropertyId : 0;
        String avatar = entity.getAvatar();
        int avatarOffset = avatar != null ? passwordPropertyId : 0;
        String accessToken = entity.getAccessToken();
        int accessTokenOffset = accessToken != null ? tokenPropertyId : 0;
        String name = entity.getName();
        int nameOffset = name != null ? emailPropertyId : 0;

        // Entity has more string properties than fit into the final call
        collect400000(d, 0, PUT_FLAG_FIRST,
                userCodeOffset, userCode,
                avatarOffset, avatar,
                accessTokenOffset, accessToken,
                nameOffset, name);

        String phoneNumber = entity.getPhoneNumber();
        int phoneNumberOffset = phoneNumber != null ? nickNamePropertyId : 0;
        String email = entity.getEmail();
        int emailOffset = email != null ? avatarPropertyId : 0;
        String invitedLuckyCode = entity.getInvitedLuckyCode();
        int invitedLuckyCodeOffset = invitedLuckyCode != null ? phonePropertyId : 0;
        Boolean showRatingDialog = entity.getShowRatingDialog();
        int showRatingDialogOffset = showRatingDialog != null ? rememberPropertyId : 0;

        // token and uid are always written, with no null check. The vip and login flags are sent
        // as 1 or 0. A null showRatingDialog sends property 0, so it is not written as 0.
        long id = collect313311(d, entity.getId(), PUT_FLAG_COMPLETE,
                phoneNumberOffset, phoneNumber,
                emailOffset, email,
                invitedLuckyCodeOffset, invitedLuckyCode,
                0, null,
                expireTimePropertyId, entity.getToken(),
                createTimePropertyId, entity.getUid(),
                vipFlagPropertyId, entity.isVip() ? 1 : 0,
                activeFlagPropertyId, entity.isLogin() ? 1 : 0,
                showRatingDialogOffset, showRatingDialog != null && showRatingDialog ? 1 : 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(id);

        return id;
    }

    static final class LoginInfoCursorFactory implements io.objectbox.j.b<LoginInfo> {
        @Override
        public Cursor<LoginInfo> a(Transaction tx, long cursor, BoxStore boxStore) {
            return new LoginInfoCursor(tx, cursor, boxStore);
        }
    }
}
