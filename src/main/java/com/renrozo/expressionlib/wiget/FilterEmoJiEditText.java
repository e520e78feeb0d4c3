/*
 * Edit text that rejects any typed or pasted input containing a character from a few emoji-related
 * ranges, showing a short toast instead. Only the two-argument constructor, the one used when
 * inflating from a layout, installs the filter.
 */
package com.renrozo.expressionlib.wiget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterEmoJiEditText extends AppCompatEditText {
    public FilterEmoJiEditText(Context context) {
        super(context);
    }

    public FilterEmoJiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterEmoJiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(final Context context) {
        InputFilter emojiFilter = new InputFilter() {

            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);



            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // The whole incoming text is tested, and one match anywhere rejects all of it,
                // because returning an empty string inserts nothing.
                if (emojiMatcher.find()) {
                    Toast.makeText(context, "非法字符", Toast.LENGTH_SHORT).show();
                    source = "";
                    return source;
                }
                return source;
            }
        };
        // Replaces the whole filter array, so filters set before this call no longer apply.
        setFilters(new InputFilter[] { emojiFilter });
    }
}
