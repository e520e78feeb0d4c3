/*
 * Announcement popup: setAnnounceContent replaces the text, and the close button dismisses, which
 * also reaches any OnPopupDismissListener.
 */
package com.bokecc.video.content.popup;

import android.content.Context;
import android.widget.TextView;

import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;

/**
 * Shows the live room's announcement over the landscape player.
 */
public class AnnounceLandscapePopup extends BasePopupWindow {
    private final TextView mContent;

    public AnnounceLandscapePopup(Context context) {
        super(context);
        // Looked up once here, because the content view exists as soon as the base constructor
        // returns.
        mContent = findViewById(R.id.popup_announce_content);
        findViewById(R.id.popup_announce_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_announce;
    }

    public void setAnnounceContent(String content) {
        mContent.setText(content);
    }
}
