// Replacement of the NIM UIKit's SessionCustomization: what a chat session allows and offers.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /** Entries of the "+" panel. */
    public ArrayList<BaseAction> actions;

    /** Whether the sticker panel is offered. */
    public boolean withSticker;

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
