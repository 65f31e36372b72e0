// Stands in for Google Play services' AppInviteInvitation: the invitation is a plain ACTION_SEND share of the message.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

public class AppInviteInvitation {
    // the extra a result carries its invitation ids in
    public static final String EXTRA_INVITATION_IDS = "invitation_ids";

    // the ids the result carries, none when the share was not sent
    public static String[] getInvitationIds(int resultCode, Intent data) {
        String[] ids = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ids = data.getStringArrayExtra(EXTRA_INVITATION_IDS);
        }
        return ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        // the call to action, shown as the share sheet's title
        public IntentBuilder setCallToActionText(CharSequence callToAction) {
            intent.putExtra(Intent.EXTRA_TITLE, callToAction);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
