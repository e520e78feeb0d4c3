/*
 * Feeds a RecyclerView with record rows for one page of the records screen, the page being chosen
 * by index: 0 for one record kind, any other value for the second. When the item list is empty the
 * adapter reports a single row of view type 1, which DefaultViewHolder fills with a placeholder
 * message. Otherwise each item gets a type-0 row bound by ItemHomeWorkViewHolder. A row's status
 * label, colour and click target depend on both the index and the item's state. A click opens
 * HybridActivity with a host and a map of query values as extras.
 */
package org.almefen.online.ui.testworkrecords;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.response.TestRecordsResponseBody;
import org.almefen.online.R;
import org.almefen.online.ui.hybrid.HybridActivity;

public class TestWorkRecordsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Page selector set through setIndex and read at bind and click time, so a change only affects
     * rows bound afterwards.
     */
    private int index;
    private List<TestRecordsResponseBody.Item> items;

    public TestWorkRecordsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only produces 0 and 1, so the null return is reached only for other
        // types.
        switch (viewType) {
            case 0:
                return new ItemHomeWorkViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_work_record, parent, false));
            case 1:
                return new DefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_library_default_0, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is delegated to the holder itself, which reads the adapter's items and index
        // through the enclosing instance.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can show. For example, 0 items
        // gives a count of 1 with view type 1, while 3 items gives 3 rows of type 0.
        if (getItems().size() == 0) {
            return 1;
        }

        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getItems().size() == 0) {
            return 1;
        }
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public int getIndex() {
        return index;
    }

    public TestWorkRecordsAdapter setIndex(int index) {
        this.index = index;
        return this;
    }

    class ItemHomeWorkViewHolder extends AbstractViewHolder {

        private TextView title;
        private TextView dateTime;
        private TextView state;
        private LinearLayout ll_recodes;
        private ImageView iv_go;

        public ItemHomeWorkViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // position can index items directly: type-0 rows exist only when the list is
            // non-empty, and then the count equals its size.
            this.title.setText(getItems().get(position).getSheetName());

            this.dateTime.setText(DateTimeUtil.formatYYMMDDHHMMSS(DateTimeUtil.getDate(getItems().get(position).getEndTime())));

            // The listener captures the position at bind time; a later rebind replaces the
            // listener.
            ll_recodes.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), HybridActivity.class);
                Map<String, String> params = new HashMap<>();
                // Page 0 opens its page whatever the item's state, passing the sheet, examination
                // and student ids.
                if (getIndex() == 0) {
                    intent.putExtra("host", "https://m.learning-site.example/tk/new-exercises");
                    params.put("sheetId", items.get(position).getSheetId());
                    params.put("ExaminationId", items.get(position).getExaminationId());
                    params.put("StudentId", SharedPreference.getUserInfo(context).getGuid());
                    intent.putExtra("querys", (Serializable) params);
                    context.startActivity(intent);
                } else {
                    // On the other page, an item with state 0 opens nothing, matching the
                    // reviewing label set below with the arrow hidden.
                    if(getItems().get(position).getState() == 0){
                        return;
                    }
                    params.put("id", items.get(position).getSheetId());
                    params.put("ExamId", items.get(position).getExaminationId());
                    params.put("UserId", SharedPreference.getUserInfo(context).getGuid());
                    intent.putExtra("querys", (Serializable) params);
                    intent.putExtra("host", "https://m.learning-site.example/tk/report");
                    context.startActivity(intent);
                }
            });

            // Page 0: states 0 and 2 show the resume label, and every other state shows the
            // view-result label; both get an 8dp right padding.
            if (getIndex() == 0) {
                switch (getItems().get(position).getState()) {
                    case 0:
                    case 2:
                        this.state.setText("继续上次");
                        this.state.setPadding(0, 0, WindowUtil.dip2px(getContext(), 8.0f), 0);
                        break;
                    default:
                        this.state.setText("查看结果");
                        this.state.setPadding(0, 0, WindowUtil.dip2px(getContext(), 8.0f), 0);
                        break;
                }
            } else {
                // Other page: a non-zero state shows the view-result label in blue with the arrow
                // visible. State 0 shows the reviewing label in orange, with no padding and no
                // arrow.
                if (getItems().get(position).getState() != 0) {
                    this.state.setText("查看结果");
                    this.state.setPadding(0, 0, WindowUtil.dip2px(getContext(), 8.0f), 0);
                    this.state.setTextColor(context.getResources().getColor(R.color.color_2c8cfe));
                    iv_go.setVisibility(View.VISIBLE);
                } else {
                    this.state.setText("批阅中...");
                    this.state.setPadding(0, 0, 0, 0);
                    this.state.setTextColor(context.getResources().getColor(R.color.color_ff662c));
                    iv_go.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Views are looked up here rather than in the constructor. onBindViewHolder
            // dereferences them, so this must have run before any bind.
            this.title = itemView.findViewById(R.id.title);
            this.dateTime = itemView.findViewById(R.id.dateTime);
            this.state = itemView.findViewById(R.id.state);
            this.ll_recodes = itemView.findViewById(R.id.ll_recodes);
            this.iv_go = itemView.findViewById(R.id.iv_go);
        }
    }

    class ItemTestViewHolder extends AbstractViewHolder {
        private TextView title;
        private TextView dateTime;
        private TextView state;

        public ItemTestViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            this.title = itemView.findViewById(R.id.title);
            this.dateTime = itemView.findViewById(R.id.dateTime);
            this.state = itemView.findViewById(R.id.state);
        }
    }

    class DefaultViewHolder extends AbstractViewHolder {

        private TextView tv_name;
        private TextView sub_name;

        /**
         * Unlike the record row holder, this one finds its views directly in the constructor.
         */
        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            sub_name = itemView.findViewById(R.id.sub_name);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Index 0 shows the empty-message pair for the first record kind; any other index
            // shows the pair for the second.
            if(getIndex() == 0){
                tv_name.setText("哎呀！我搜索不到你的作业记录");
                sub_name.setText("赶紧去完成你的作业吧");
            }else {
                tv_name.setText("哎呀！我搜索不到你的试卷记录");
                sub_name.setText("赶紧去完成你的试卷吧");
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    public List<TestRecordsResponseBody.Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Replaces the list reference outright; later getItems calls return the caller's list itself.
     */
    public TestWorkRecordsAdapter setItems(List<TestRecordsResponseBody.Item> items) {
        this.items = items;
        return this;
    }
}
