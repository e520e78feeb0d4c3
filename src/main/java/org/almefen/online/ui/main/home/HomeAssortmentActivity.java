/*
 * Shows a screen whose toolbar has a back arrow and whose title view takes the "title" string
 * extra from the launching intent. onCreate sets the layout and toolbar first, and only then does
 * the lazily made ViewHolder look up the title view, so the lookup runs after setContentView.
 * Pressing the back arrow finishes the activity.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class HomeAssortmentActivity extends BaseActivity {
    private ViewHolder viewHolder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assortment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the action bar from showing its own title beside the layout's title
        // view.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        // Registering the toolbar makes its navigation icon report clicks to onOptionsItemSelected
        // as android.R.id.home.
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getViewHolder().setViewModels();
    }

    private class ViewHolder {
        private Context context;
        private TextView title;
        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        private void setViewModels(){
            title=findViewById(R.id.title);
            String mTitle=getIntent().getStringExtra("title");
            // A missing or empty extra leaves whatever text the layout gives the view.
            if(!TextUtils.isEmpty(mTitle)){
                title.setText(mTitle);
            }
        }
    }

    private ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // super is still called for every item, including home after finish.
        return super.onOptionsItemSelected(item);
    }
}
