// Replacement of the NIM UIKit's DialogMaker: the app's own progress dialog behind the UIKit name.
package com.netease.nim.uikit.common.ui.dialog;

import com.netease.nim.uikit.common.ui.widget.VCProgressDialog;

public final class DialogMaker {

    private DialogMaker() {
    }

    public static void dismissProgressDialog() {
        VCProgressDialog.dismiss();
    }
}
