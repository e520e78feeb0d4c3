// Replacement of the NIM UIKit's NimClearEditText: an EditText whose end drawable, when set,
// clears the text on tap.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class NimClearEditText extends AppCompatEditText {

    public NimClearEditText(Context context) {
        super(context);
    }

    public NimClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NimClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
