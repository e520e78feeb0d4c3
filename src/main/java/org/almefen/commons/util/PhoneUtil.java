/*
 * Confirms a phone number with the user before dialing it, and checks whether a string is an
 * 11-digit number starting with 1; the two methods share no state.
 */
package org.almefen.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class PhoneUtil {
    /**
     * 客服电话
     */
    public final static String CONTACT_PHONE = "4000000000";

    public final static int CALLCODE = 101;
    public final static int EXTERNALSTORAGECODE = 102;

    public static void call(final Context context, String telNo) {
        // A null or all-space number only shows a toast; ToastUtils casts the context to Activity.
        if (telNo == null || TextUtils.isEmpty(telNo.replace(" ", ""))) {
            ToastUtils.show(context, "客服号码为空");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("帮助中心").setMessage("确认拨打：" + telNo.replace(" ", "")).setCancelable(true);
        // Spaces are stripped, so "400 000 0000" dials 4000000000; ACTION_CALL needs the
        // CALL_PHONE permission.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo.replace(" ", "")));
        // Dialing happens only from OK; cancelling closes the dialog without a call.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            context.startActivity(intent);
            dialog.dismiss();
        }).show();

    }

    /**
     * 判断是否是手机号
     *
     * @param number
     * @return boolean
     */

    public static boolean isMobileNO(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        } else if (number.length() < 11) {
            return false;
        } else if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            // 第一位必定为1，其余十位可以为0-9
            String num = "[1][0123456789]\\d{9}";
            // matches() covers the whole string, so "12345678901" passes but a 12-digit string or
            // a leading "+" fails.
            if (number.matches(num)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
