/*
 * Shows a notice passed in its intent under a toolbar with a back arrow. Nothing is fetched; both
 * texts come from intent extras.
 */
package org.almefen.online.ui.announce;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

/**
 * 公告：显示 intent 带来的标题（"title"，缺省为"公告"）和内容（"content"）
 */
public class AnnounceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Blank, because the notice's title is shown in announce_title instead.
        getSupportActionBar().setTitle("");

        // TextUtils.isEmpty treats null and "" alike, so an absent or empty title shows the
        // default. An absent content extra leaves the content view empty.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.announce_title)).setText(TextUtils.isEmpty(title) ? "公告" : title);
        ((TextView) findViewById(R.id.announce_content)).setText(getIntent().getStringExtra("content"));
    }
}
