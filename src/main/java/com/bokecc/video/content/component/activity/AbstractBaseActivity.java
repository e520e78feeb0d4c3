package com.bokecc.video.content.component.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the CC screens: sets the layout getLayoutId names, then calls onViewCreated.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before onViewCreated, so subclasses can look up their views there.
        setContentView(getLayoutId());
        onViewCreated();
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();
}
