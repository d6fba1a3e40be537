/*
 * Stores LoginInfo objects in ObjectBox, whose string properties are more than one native call can
 * take. put therefore writes the first four strings in a starting call. The remaining strings, the
 * numeric values and the flags go in a completing call on the same cursor. The two calls must run
 * in that order, and only the second one receives the entity id and returns the stored id, which
 * is then set on the entity.
 */
package com.valtavo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for "LoginInfo".
 */
public final class LoginInfoCursor extends Cursor<LoginInfo> {
    private static final LoginInfo_.LoginInfoIdGetter ID_GETTER =
            LoginInfo_.idGetter;

    private static final int isVipPropertyId = LoginInfo_.isVip.id;
    private static final int isLoginPropertyId = LoginInfo_.isLogin.id;

    private static final int userCodePropertyId = LoginInfo_.userCode.id;
    private static final int avatarPropertyId = LoginInfo_.avatar.id;
    private static final int accessTokenPropertyId = LoginInfo_.accessToken.id;
    private static final int namePropertyId = LoginInfo_.name.id;

    private static final int tokenPropertyId = LoginInfo_.token.id;
    private static final int uidPropertyId = LoginInfo_.uid.id;

    private static final int phoneNumberPropertyId = LoginInfo_.phoneNumber.id;
    private static final int emailPropertyId = LoginInfo_.email.id;
    private static final int invitedLuckyCodePropertyId = LoginInfo_.invitedLuckyCode.id;
    private static final int showRatingDialogPropertyId = LoginInfo_.showRatingDialog.id;

    public LoginInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoginInfo_.instance, boxStore);
    }

    @Override
    protected long getId(LoginInfo entity) {
        return entity.getId();
    }

    @Override
    public final long put(LoginInfo entity) {
        // Each nullable property passes id 0 when it is null, which leaves it unset in the stored
        // record.
        String userCode = entity.getUserCode();
        int userCodeOffset = userCode != null ? userCodePropertyId : 0;
        String avatar = entity.getAvatar();
        int avatarOffset = avatar != null ? avatarPropertyId : 0;
        String accessToken = entity.getAccessToken();
        int accessTokenOffset = accessToken != null ? accessTokenPropertyId : 0;
        String name = entity.getName();
        int nameOffset = name != null ? namePropertyId : 0;

        // Entity has more string properties than fit into the final call
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                userCodeOffset, userCode,
                avatarOffset, avatar,
                accessTokenOffset, accessToken,
                nameOffset, name);

        String phoneNumber = entity.getPhoneNumber();
        int phoneNumberOffset = phoneNumber != null ? phoneNumberPropertyId : 0;
        String email = entity.getEmail();
        int emailOffset = email != null ? emailPropertyId : 0;
        String invitedLuckyCode = entity.getInvitedLuckyCode();
        int invitedLuckyCodeOffset = invitedLuckyCode != null ? invitedLuckyCodePropertyId : 0;
        Boolean showRatingDialog = entity.getShowRatingDialog();
        // showRatingDialog is a nullable Boolean with three outcomes: null gives id 0 and no
        // stored value, true stores 1, and false stores 0. The null check in the value expression
        // also keeps a null from being unboxed.
        int showRatingDialogOffset = showRatingDialog != null ? showRatingDialogPropertyId : 0;

        // COMPLETE without FIRST continues the put begun above; the entity id is passed only here,
        // with 0 in the starting call. token and uid are always written, and isVip and isLogin are
        // always written as 1 or 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                phoneNumberOffset, phoneNumber,
                emailOffset, email,
                invitedLuckyCodeOffset, invitedLuckyCode,
                0, null,
                tokenPropertyId, entity.getToken(),
                uidPropertyId, entity.getUid(),
                isVipPropertyId, entity.isVip() ? 1 : 0,
                isLoginPropertyId, entity.isLogin() ? 1 : 0,
                showRatingDialogOffset, showRatingDialog != null && showRatingDialog ? 1 : 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        entity.setId(id);

        return id;
    }

    static final class LoginInfoCursorFactory implements io.objectbox.internal.CursorFactory<LoginInfo> {
        @Override
        public Cursor<LoginInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LoginInfoCursor(tx, cursor, boxStore);
        }
    }
}
