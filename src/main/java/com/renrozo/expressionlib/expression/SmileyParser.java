/*
 * Builds one regex from the smiley codes of both sets and replaces every match in a text with an
 * image span. The constructor reads both code arrays and caps each at the number of images. It
 * pairs each code with the image at the same index, fills the code-to-image map and appends each
 * new code to the alternation. addSmileySpansReSize then looks up each match's image by its exact
 * text. init must run before getInstance returns anything but null.
 */
package com.renrozo.expressionlib.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.renrozo.expressionlib.R;
import com.renrozo.expressionlib.util.SystemUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps the smiley codes of the two expression sets (custom and caicai; their codes come from
 * R.array.custom_smiley_texts and R.array.caicai_smiley_texts) to the emoji images, in array
 * order, and replaces the codes in a text with image spans.
 */
public class SmileyParser {
    /**
     * Fifty images; index i of either set's codes gets emoj_i.
     */
    private static final int[] EMOJI_IMAGES = {
            R.mipmap.emoj_0, R.mipmap.emoj_1, R.mipmap.emoj_2, R.mipmap.emoj_3, R.mipmap.emoj_4,
            R.mipmap.emoj_5, R.mipmap.emoj_6, R.mipmap.emoj_7, R.mipmap.emoj_8, R.mipmap.emoj_9,
            R.mipmap.emoj_10, R.mipmap.emoj_11, R.mipmap.emoj_12, R.mipmap.emoj_13, R.mipmap.emoj_14,
            R.mipmap.emoj_15, R.mipmap.emoj_16, R.mipmap.emoj_17, R.mipmap.emoj_18, R.mipmap.emoj_19,
            R.mipmap.emoj_20, R.mipmap.emoj_21, R.mipmap.emoj_22, R.mipmap.emoj_23, R.mipmap.emoj_24,
            R.mipmap.emoj_25, R.mipmap.emoj_26, R.mipmap.emoj_27, R.mipmap.emoj_28, R.mipmap.emoj_29,
            R.mipmap.emoj_30, R.mipmap.emoj_31, R.mipmap.emoj_32, R.mipmap.emoj_33, R.mipmap.emoj_34,
            R.mipmap.emoj_35, R.mipmap.emoj_36, R.mipmap.emoj_37, R.mipmap.emoj_38, R.mipmap.emoj_39,
            R.mipmap.emoj_40, R.mipmap.emoj_41, R.mipmap.emoj_42, R.mipmap.emoj_43, R.mipmap.emoj_44,
            R.mipmap.emoj_45, R.mipmap.emoj_46, R.mipmap.emoj_47, R.mipmap.emoj_48, R.mipmap.emoj_49
    };
    /**
     * Set by init, and null until init is called.
     */
    private static SmileyParser sInstance;

    public final String[] arrTextEMoji;
    public final String[] arrTextCaiCai;
    public final int[] EMOJI_SMILEY_RES_IDS;
    public final int[] CAICAI_SMILEY_RES_IDS;
    private final Context mContext;
    /**
     * Code to drawable id; every alternative in mPattern is a key here.
     */
    private final Map<String, Integer> mSmileyToRes = new HashMap<>();
    private final Pattern mPattern;

    public static void init(Context context) {
        sInstance = new SmileyParser(context);
    }

    public static SmileyParser getInstance() {
        return sInstance;
    }

    public SmileyParser(Context context) {
        mContext = context;
        // A set has at most one code per image, so ids and codes stay the same length.
        arrTextEMoji = limit(context.getResources().getStringArray(R.array.custom_smiley_texts));
        arrTextCaiCai = limit(context.getResources().getStringArray(R.array.caicai_smiley_texts));
        // Copies the first n images for a set of n codes, so both sets start at emoj_0.
        EMOJI_SMILEY_RES_IDS = Arrays.copyOf(EMOJI_IMAGES, arrTextEMoji.length);
        CAICAI_SMILEY_RES_IDS = Arrays.copyOf(EMOJI_IMAGES, arrTextCaiCai.length);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < arrTextEMoji.length; i++) {
            put(regex, arrTextEMoji[i], EMOJI_SMILEY_RES_IDS[i]);
        }
        for (int i = 0; i < arrTextCaiCai.length; i++) {
            put(regex, arrTextCaiCai[i], CAICAI_SMILEY_RES_IDS[i]);
        }
        // An empty alternation would match the empty string everywhere; "(?!)" never matches, so a
        // text with no codes is returned unchanged.
        mPattern = Pattern.compile(regex.length() == 0 ? "(?!)" : regex.toString());
    }

    private static String[] limit(String[] texts) {
        // Arrays longer than 50 are cut to 50; shorter ones are kept as they are.
        return texts.length > EMOJI_IMAGES.length ? Arrays.copyOf(texts, EMOJI_IMAGES.length) : texts;
    }

    private void put(StringBuilder regex, String text, int resId) {
        if (mSmileyToRes.put(text, resId) == null) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            // Quoting makes codes containing characters such as "[" match literally. Alternatives
            // are tried in array order, so if one code is a prefix of a later one, the earlier
            // code matches first.
            regex.append(Pattern.quote(text));
        }
    }

    public CharSequence addSmileySpans(CharSequence text) {
        // Uses 24 by 24 dp.
        return addSmileySpansReSize(text, 24, 24);
    }

    /**
     * width and height are in dp.
     */
    public CharSequence addSmileySpansReSize(CharSequence text, int width, int height) {
        // A null text gives null.
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The builder is a copy of text, so match offsets in text apply to the builder unchanged.
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // The match is one of the quoted codes, so it is always a key of mSmileyToRes.
            Drawable drawable = mContext.getResources().getDrawable(mSmileyToRes.get(matcher.group()));
            drawable.setBounds(0, 0, SystemUtil.dp2px(mContext, width), SystemUtil.dp2px(mContext, height));
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
