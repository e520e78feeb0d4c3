/*
 * An ImageSpan that centers its drawable on the text. getSize reports the drawable's right edge as
 * the span width and rewrites the line's font metrics around the drawable's midpoint. draw centers
 * the drawable vertically in the line box and lifts it by lineSpace.
 */
package com.bokecc.video.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
    private int lineSpace;

    public EmojiSpan(Drawable d, int lineSpace) {
        super(d);
        this.lineSpace = lineSpace;
    }

    /**
     * lineSpace stays 0 with this constructor, so draw applies no lift.
     */
    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Example: font height 40 and drawable height 60 give centerY 30 and fontRadio 10, so
            // ascent and top become -40 and descent and bottom become 20.
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int fontRadio = fontHeight / 4;
            int top = centerY - fontRadio;
            int bottom = centerY + fontRadio;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width comes from the drawable's bounds, so the bounds must be set before layout.
        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 80 and drawable bottom 60 give tranY = 10.
        int tranY = (((bottom - top) - b.getBounds().bottom) / 2) + top;
        canvas.translate(x, tranY-lineSpace);
        b.draw(canvas);
        canvas.restore();
    }
}
