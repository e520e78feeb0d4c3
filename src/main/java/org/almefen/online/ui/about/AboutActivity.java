/*
 * Shows the about screen: a toolbar whose back arrow closes it through BaseActivity, a fixed
 * title, and the installed version prefixed with "v". onCreate sets up the toolbar, then lets a
 * lazily made ViewHolder look up and fill the two text views.
 */
package org.almefen.online.ui.about;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.almefen.commons.util.PackageUtil;
import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

/**
 * 关于我们: the app's name and version, opened from the settings screen.
 */
public class AboutActivity extends BaseActivity {
    /**
     * Created on the first getViewHolder call.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // The action bar title is blanked because the layout's own title view carries the text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, since setViewModels looks its views up in this layout.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * An inner class, so findViewById here goes to the enclosing activity.
     */
    class ViewHolder {
        private Context context;
        private TextView title;
        private TextView tv_about_version;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            tv_about_version = findViewById(R.id.tv_about_version);
            title.setText("关于我们");
            // For version name 1.2.3 this shows "v1.2.3".
            tv_about_version.setText("v" + PackageUtil.getVersionName(getContext()));
        }
    }
}
