package org.almefen.commons.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 * Clipboard helpers using the plain text clipboard calls.
 */
public class ClipBoardUtil {
    public static void copyToClipBoard(Context context,TextView textView){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(textView.getText());
    }

    public static void copyToClipBoard(Context context,String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * Throws if the clipboard holds no text, since getText then returns null before toString.
     */
    public static String getFromClipBoard(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getText().toString();
    }
}
