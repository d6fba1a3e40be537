// Stand-in for Firebase Messaging's com.google.firebase.messaging.RemoteMessage (not served).
// Reads the message from its Bundle under the FCM keys ("from", "google.message_id",
// "gcm.n.title", "gcm.n.body", "gcm.n.android_channel_id"); a notification exists when a title or
// body is present.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    public String getMessageId() {
        // Reads only google.message_id; Firebase's also falls back to the message_id key.
        return mBundle.getString("google.message_id");
    }

    public Notification getNotification() {
        if (mBundle.getString("gcm.n.title") == null && mBundle.getString("gcm.n.body") == null) {
            return null;
        }
        return new Notification(mBundle);
    }

    public static class Notification {
        private final String mTitle, mBody, mChannelId;

        Notification(Bundle bundle) {
            mTitle = bundle.getString("gcm.n.title");
            mBody = bundle.getString("gcm.n.body");
            mChannelId = bundle.getString("gcm.n.android_channel_id");
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        public String getChannelId() {
            return mChannelId;
        }
    }
}
