/*
 * Lazily builds one shared session customization for chats opened from the contact screens. Under
 * it, sending is always allowed, the plus menu holds a single file action, and stickers are on.
 * When an activity result arrives with the create reason, it opens the new team session and
 * finishes the current activity. The instance lives in a static field, so every caller gets the
 * same object and sees any change made to it.
 */
package com.netease.nim.uikit.common.contact;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.action.FileAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class ChatHelper {
    private static SessionCustomization myP2pCustomization;

    public static SessionCustomization getMyP2pCustomization() {
        if (myP2pCustomization == null) {
            myP2pCustomization = new SessionCustomization() {

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return true;
                }
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only request code 4 with RESULT_OK is handled; every other result is
                    // ignored.
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        if (reason == null) {
                            return;
                        }
                        // A missing reason returns early, any reason other than the create reason
                        // does nothing, and an empty team id stops before navigation.
                        if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                            String tid = data.getStringExtra("RESULET_EXTRA_DATA");
                            if (TextUtils.isEmpty(tid)) {
                                return;
                            }
                            NimUIKit.startTeamSession(activity, tid);
                            // The calling activity is finished after the team session starts, so
                            // going back does not return to it.
                            activity.finish();
                        }
                    }
                }
            };

            // 定制加号点开后可以包含的操作内容
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new FileAction());
            // The action list is replaced as a whole, so this customization's plus menu shows only
            // the file action.
            myP2pCustomization.actions = actions;

            myP2pCustomization.withSticker = true;
        }

        return myP2pCustomization;
    }
}
