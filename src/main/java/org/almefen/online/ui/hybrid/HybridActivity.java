/*
 * Hosts a single layout fragment that holds the web content, with a toolbar set as the action bar.
 * Before the base onCreate runs, saved fragment state is cleared, so the fragment is built fresh
 * rather than restored. The inner ViewHolder then looks up that fragment by id.
 */
package org.almefen.online.ui.hybrid;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.almefen.commons.util.AndroidBug5497Workaround;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class HybridActivity extends BaseActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The null is written before super.onCreate, because that call is where the fragment
            // manager would read this state back.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);
        // Applied to this activity after the content view is set, so the helper works on the
        // inflated layout.
        AndroidBug5497Workaround.assistActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    private class ViewHolder {

        private Fragment fragment;
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            // Only valid after setContentView, since the fragment comes from the inflated layout.
            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }
}
