/*
 * Turns emoji codes in chat text into image spans and edits an input field in whole codes.
 * addEmoji builds a code, passes it through parseFaceMsg and inserts the result at the cursor.
 * deleteInputOne uses the same pattern to remove a complete code in one step. Both edits work on
 * the field's Editable in place.
 */
package com.bokecc.video.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.bokecc.video.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji of the CC chat: a message carries emoji i as the code "[em_i]", shown as imgs[i]. The last
 * entry of imgs is the delete key of the emoji grid.
 */
public class EmojiUtil {
    /**
     * Index i is the emoji number in the code; with 21 entries, codes 0 to 19 get an image and
     * index 20 is the delete key.
     */
    public static final Integer[] imgs = {
            R.mipmap.emoj_0, R.mipmap.emoj_1, R.mipmap.emoj_2, R.mipmap.emoj_3, R.mipmap.emoj_4,
            R.mipmap.emoj_5, R.mipmap.emoj_6, R.mipmap.emoj_7, R.mipmap.emoj_8, R.mipmap.emoj_9,
            R.mipmap.emoj_10, R.mipmap.emoj_11, R.mipmap.emoj_12, R.mipmap.emoj_13, R.mipmap.emoj_14,
            R.mipmap.emoj_15, R.mipmap.emoj_16, R.mipmap.emoj_17, R.mipmap.emoj_18, R.mipmap.emoj_19,
            R.mipmap.emoji_delete
    };
    /**
     * Group 1 holds the decimal number, so "[em_7]" yields "7"; text like "[em_]" or "[em_x]" does
     * not match.
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[em_(\\d+)\\]");

    public static void addEmoji(Context context, EditText input, int position) {
        String code = "[em_" + position + "]";
        // getSelectionStart() is -1 when the field has no selection, so this clamps the insert to
        // the front of the text.
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, parseFaceMsg(context, code));
    }

    /**
     * Deletes the emoji code or the character just before the cursor.
     */
    public static void deleteInputOne(EditText input) {
        Editable text = input.getText();
        int end = input.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        // Matching only the text up to the cursor makes the last code that ends exactly at the
        // cursor win. For "ab[em_3]" with the cursor at 8, the match 2..8 sets start to 2, so all
        // six characters go; otherwise only the character at 7 is removed.
        Matcher matcher = EMOJI_CODE.matcher(text.subSequence(0, end));
        while (matcher.find()) {
            if (matcher.end() == end) {
                start = matcher.start();
            }
        }
        text.delete(start, end);
    }

    public static CharSequence parseFaceMsg(Context context, CharSequence msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg == null ? "" : msg);
        Matcher matcher = EMOJI_CODE.matcher(builder);
        // The span is 20 dp square; at density 2.0 that is 40 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            int index;
            try {
                index = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                // A digit run too long for an int throws here and that code is left as plain text.
                continue;
            }
            // Only indexes below imgs.length - 1 (0 to 19) get a span, so the delete key and
            // out-of-range numbers stay as text.
            if (index < imgs.length - 1) {
                Drawable drawable = context.getResources().getDrawable(imgs[index]);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new EmojiSpan(drawable, 0), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
