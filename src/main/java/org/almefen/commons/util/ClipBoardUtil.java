/*
 * Writes text to and reads text from the system clipboard through the plain-text methods of
 * ClipboardManager.
 */
package org.almefen.commons.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

public class ClipBoardUtil {
    public static void copyToClipBoard(Context context,TextView textView){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the view's text as it is at call time, so later edits to the view are not
        // reflected; setting new text replaces whatever the clipboard held.
        clipboard.setText(textView.getText());
    }

    public static void copyToClipBoard(Context context,String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * Gives "" when the clipboard holds no text.
     */
    public static String getFromClipBoard(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        return text == null ? "" : text.toString();
    }
}
