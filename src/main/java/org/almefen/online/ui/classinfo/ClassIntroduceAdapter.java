/*
 * Shows a class's introduction as a fixed list of five rows: four titled sections, each with its
 * own nested list, followed by one web view row that renders HTML. setDataes fills the section
 * lists and getParams holds the HTML under the key "ada_introduce"; neither call notifies the
 * adapter, so the owner sets both and then notifies. Each row's view type equals its position, so
 * onCreateViewHolder picks the section holder for types below 4 and the web holder for type 4.
 * Binding is handed to the holder's own onBindViewHolder, which reads the adapter's lists and map.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;
import org.almefen.online.util.WebViewUtil;

public class ClassIntroduceAdapter extends RecyclerView.Adapter<AbstractViewHolder>{
    private Context        context;
    /**
     * Section data. Each list is created on first access through its getter, so code that goes
     * through the getters never sees null.
     */
    private List<ClassInfoResponseBody.Item> classes;
    private List<ClassInfoResponseBody.Item> server;
    private List<ClassInfoResponseBody.Item> study;
    private List<ClassInfoResponseBody.Item> detail;
    private List<ClassInfoResponseBody.Item> person;
    /**
     * Parameters read by the web row. setParams replaces the whole map, and getParams creates an
     * empty one if none is set.
     */
    private Map<String,String> params;
    public ClassIntroduceAdapter(Context context){
        this.context     = context;
    }

    // positions 0-3 are the list sections, position 4 is the html introduction
    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType < 4 ? new ItemClassIntroduceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_basic_info,parent,false)) : new ItemAcademyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_academy,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Passes the holder itself as the holder argument; the holder binds with the views it
        // looked up in setViewModels.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five whether or not the lists hold data, so empty sections stay in
        // the list with no height.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, a recycled holder is only ever rebound at the
        // position it was created for.
        return position;
    }


    /**
     * Section row made of a title, a header container whose height is switched on and off, and a
     * nested RecyclerView backed by a ClassInfoIntroduceAdapter.
     */
    class ItemClassIntroduceViewHolder extends AbstractViewHolder{
        private TextView label;
        private RecyclerView recycler_view;
        private LinearLayout ll_top;
        public ItemClassIntroduceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The width is forced to match the parent on every bind, and the height is chosen per
            // section below. The nested items are cleared first so that items from an earlier bind
            // do not stay ahead of this section's items.
            ViewGroup.LayoutParams layout_params = ll_top.getLayoutParams();
            layout_params.width = RecyclerView.LayoutParams.MATCH_PARENT;

            ((ClassInfoIntroduceAdapter)recycler_view.getAdapter()).getItems().clear();
            // empty sections are collapsed to zero height
            switch (position){
                // Sections 0 and 3 use a single-column list and sections 1 and 2 a two-column
                // grid. A new layout manager is set on every bind.
                case 0:
                    label.setText("课程简介");
                    if(getClasses().size()!=0)
                        layout_params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    else
                        layout_params.height = 0;
                    ll_top.setLayoutParams(layout_params);
                    ((ClassInfoIntroduceAdapter)recycler_view.getAdapter()).getItems().addAll(getClasses());
                    recycler_view.setLayoutManager(new LinearLayoutManager(context));
                    break;
                case 1:
                    label.setText("特色服务");
                    if(getServer().size()!=0)
                        layout_params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    else
                        layout_params.height = 0;
                    ll_top.setLayoutParams(layout_params);
                    ((ClassInfoIntroduceAdapter)recycler_view.getAdapter()).getItems().addAll(getServer());
                    recycler_view.setLayoutManager(new GridLayoutManager(context,2));
                    break;
                case 2:
                    label.setText("适用人群");
                    if(getPerson().size()!=0)
                        layout_params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    else
                        layout_params.height = 0;
                    ll_top.setLayoutParams(layout_params);
                    ((ClassInfoIntroduceAdapter)recycler_view.getAdapter()).getItems().addAll(getPerson());
                    recycler_view.setLayoutManager(new GridLayoutManager(context,2));
                    break;
                case 3:
                    label.setText("学习目标");
                    if(getStudy().size()!=0)
                        layout_params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    else
                        layout_params.height = 0;
                    ll_top.setLayoutParams(layout_params);
                    ((ClassInfoIntroduceAdapter)recycler_view.getAdapter()).getItems().addAll(getStudy());
                    recycler_view.setLayoutManager(new LinearLayoutManager(context));
                    break;
            }

            // One notify after the switch covers both the clearing and the refill. A position
            // outside 0 to 3 leaves the nested list empty.
            recycler_view.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            label  = itemView.findViewById(R.id.label);
            recycler_view    = itemView.findViewById(R.id.recycler_view);
            ll_top = itemView.findViewById(R.id.ll_top);
            // Each section holder owns its nested adapter. onBindViewHolder casts it to
            // ClassInfoIntroduceAdapter, so the type set here and those casts must change
            // together.
            recycler_view.setAdapter(new ClassInfoIntroduceAdapter(context));
        }
    }

    /**
     * Web row that shows the HTML stored under "ada_introduce".
     */
    class ItemAcademyViewHolder extends AbstractViewHolder{
        private WebView web_view;
        private WebViewUtil webViewUtil;
        public ItemAcademyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // protocol-relative image sources are given an explicit scheme
            web_view.loadDataWithBaseURL(null,TextUtils.isEmpty(getParams().get("ada_introduce")) ? "" : getParams().get("ada_introduce").replace("src=\"//","src=\"http://"),"text/html","UTF-8",null);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            web_view     = itemView.findViewById(R.id.web_view);
            // The web view is configured once, when the holder's views are looked up, not on every
            // bind.
            webViewUtil = new WebViewUtil(context,1);
            webViewUtil.init(web_view);
        }
    }

    /**
     * Every argument is copied before the adapter's own lists are cleared. That way, passing a
     * list that is the same object as one of the fields still keeps its content. A null argument
     * throws from the ArrayList constructor, and the adapter is not notified here.
     */
    public void setDataes(List<ClassInfoResponseBody.Item> classes,List<ClassInfoResponseBody.Item> server, List<ClassInfoResponseBody.Item> study, List<ClassInfoResponseBody.Item> detail, List<ClassInfoResponseBody.Item> person) {
        List<ClassInfoResponseBody.Item> classesCopy = new ArrayList<>(classes);
        List<ClassInfoResponseBody.Item> serverCopy = new ArrayList<>(server);
        List<ClassInfoResponseBody.Item> studyCopy = new ArrayList<>(study);
        List<ClassInfoResponseBody.Item> detailCopy = new ArrayList<>(detail);
        List<ClassInfoResponseBody.Item> personCopy = new ArrayList<>(person);
        getClasses().clear();
        getServer().clear();
        getStudy().clear();
        getDetail().clear();
        getPerson().clear();
        getClasses().addAll(classesCopy);
        getServer().addAll(serverCopy);
        getStudy().addAll(studyCopy);
        getDetail().addAll(detailCopy);
        getPerson().addAll(personCopy);
    }

    public Map<String, String> getParams() {
        if(params==null)
            params = new HashMap<>();
        return params;
    }

    /**
     * Stores the caller's map object itself, so later changes to it show up in the web row on its
     * next bind. Returns this for chaining.
     */
    public ClassIntroduceAdapter setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public List<ClassInfoResponseBody.Item> getClasses() {
        if(classes==null)
            classes = new ArrayList<>();
        return classes;
    }

    public List<ClassInfoResponseBody.Item> getServer() {
        if(server==null)
            server = new ArrayList<>();
        return server;
    }

    public List<ClassInfoResponseBody.Item> getStudy() {
        if(study==null)
            study = new ArrayList<>();
        return study;
    }

    public List<ClassInfoResponseBody.Item> getDetail() {
        if(detail==null)
            detail = new ArrayList<>();
        return detail;
    }

    public List<ClassInfoResponseBody.Item> getPerson() {
        if(person==null)
            person = new ArrayList<>();
        return person;
    }
}
