/*
 * Shows a course-detail screen as a short vertical list of sections built from one
 * ClassInfoResponseBody. getItemCount and getItemViewType choose the sections, and
 * onCreateViewHolder maps each view type to one of the inner holder classes. Each holder finds its
 * views in setViewModels and fills them in onBindViewHolder, reading the shared response held by
 * the adapter. The basic-info section reports taps on its package area through OnQuaClickListener.
 * The introduce section switches a nested list between an introduction adapter and an arrangement
 * adapter through two tabs.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;

public class ClassInfoAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * Callback with no arguments, fired when the user taps the package area while no order exists
     * yet and the choice is still open.
     */
    public interface OnQuaClickListener {
        void onClick();
    }

    /**
     * Read at click time rather than at bind time, so a listener set after binding is still used;
     * null means taps are ignored.
     */
    private OnQuaClickListener onQuaClickListener;
    private Context context;
    /**
     * Shared by every inner holder; binding reads the current contents of this object, so a change
     * to it only shows after the list rebinds.
     */
    private ClassInfoResponseBody classInfoResponseBody;

    public ClassInfoAdapter(Context context, ClassInfoResponseBody classInfoResponseBody) {
        this.context = context;
        this.classInfoResponseBody = classInfoResponseBody;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gives basic info, 1 the pre-listen row, 2 the introduce tabs, and every other
        // value, including the -1 from getItemViewType, gives the default layout.
        switch (viewType) {
            case 0:
                return new ItemBasicInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_info_basic, parent, false));
            case 1:
                return new ItemPreClassesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_info_preclasses, parent, false));
            case 2:
                return new ItemClassIntroduceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_info_class_introduce, parent, false));
            default:
                return new ItemDefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_info_default, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int i = 0;
        if (classInfoResponseBody.getResult() != null) {
            // The course list is emptied here, so the pre-listen section never appears
            classInfoResponseBody.getResult().getCourse().clear();
        } else {
            return 0;
        }
        // With the course list now empty, a successful response gives 2 sections (basic info and
        // introduce) and a failed one gives 1 (the default layout); the 3-section branch needs a
        // non-empty course list.
        if (classInfoResponseBody.isSuccess()) {
            if (classInfoResponseBody.getResult().getCourse().size() > 0) {
                i = 3;
            } else {
                i = 2;
            }
        } else {
            i = 1;
        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // On success with courses, the type equals the position (0, 1, 2). On success without
        // courses, position 1 jumps to type 2, so the pre-listen section is skipped. A failed
        // response falls through to -1.
        if (classInfoResponseBody.isSuccess()) {
            if (classInfoResponseBody.getResult().getCourse().size() > 0) {
                return position;
            } else {
                if (position == 0) {
                    return 0;
                } else if (position == 1) {
                    return 2;
                }
            }
        }
        return -1;
    }

    /**
     * Section showing name, subtitle, lesson and hour counts, teacher, teaching method and the
     * package text; its view fields are null until setViewModels runs.
     */
    class ItemBasicInfoViewHolder extends AbstractViewHolder {

        private TextView className;
        private TextView desc;
        private TextView sumClassTime;
        private TextView sumTime;
        private TextView teacherName;
        private TextView qualifications;
        private TextView teachType;
        private LinearLayout qualificationsLayout;
        private ImageView moreButton;

        public ItemBasicInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // Nothing is written when the info block is missing, so a recycled holder keeps
            // whatever text it showed before.
            if (classInfoResponseBody != null && classInfoResponseBody.getResult() != null && classInfoResponseBody.getResult().getInfo() != null) {
                className.setText(classInfoResponseBody.getResult().getInfo().getGoods_name());
                desc.setText(classInfoResponseBody.getResult().getInfo().getSubhead());
                sumClassTime.setText(classInfoResponseBody.getResult().getInfo().getCourse_count() + "课次");
                sumTime.setText("共" + classInfoResponseBody.getResult().getInfo().getCourse_hour() + "课时");
                teacherName.setText(classInfoResponseBody.getResult().getInfo().getTeaching_teacher());
                StringBuilder sb = new StringBuilder();
                // Grouped goods show the package choice; any other is_group value shows the
                // "top-second" category text instead, e.g. "Math-Algebra".
                if (classInfoResponseBody.getResult().getInfo().getIs_group() == 1) {
                    // is_order 1 or 2 shows the goods already on the order as a fixed list, with
                    // the more arrow hidden and no new click listener set.
                    if (classInfoResponseBody.getResult().getInfo().getIs_order() == 1 || classInfoResponseBody.getResult().getInfo().getIs_order() == 2) {
                        moreButton.setVisibility(View.GONE);
                        sb.append("已选择" + "<br/>");
                        for (int i = 0; i < classInfoResponseBody.getResult().getInfo().getOrder_goods().size(); i++) {
                            sb.append("<font color=\"#494949\">" + classInfoResponseBody.getResult().getInfo().getOrder_goods().get(i).getGroup_name() + "</font>");
                            sb.append(" · ");
                            sb.append("<font color=\"#2C8CFF\">" + classInfoResponseBody.getResult().getInfo().getOrder_goods().get(i).getGoods_name() + "</font>");
                            sb.append("<br/>");
                        }
                    } else {
                        moreButton.setVisibility(View.VISIBLE);
                        // A fresh listener is set on each bind; it looks up onQuaClickListener
                        // only when the tap happens.
                        qualificationsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onQuaClickListener != null) {
                                    onQuaClickListener.onClick();
                                }
                            }
                        });
                        // The selected-group map is keyed by group id; each key is used to find
                        // the group name in the result, and the map value supplies the chosen
                        // goods name.
                        if (classInfoResponseBody.getSelectedGroup().size() <= 0) {
                            sb.append("请选择您的套餐组合");
                        } else {
                            sb.append("已选择" + "<br/>");
                            for (Integer groupId : classInfoResponseBody.getSelectedGroup().keySet()) {
                                sb.append("<font color=\"#494949\">" + classInfoResponseBody.getResult().getGroup().get(groupId).getGroup_name() + "</font>");
                                sb.append(" · ");
                                sb.append("<font color=\"#2C8CFF\">" + classInfoResponseBody.getSelectedGroup().get(groupId).getGoods_name() + "</font>");
                                sb.append("<br/>");
                            }
                        }
                    }
                } else {
                    moreButton.setVisibility(View.GONE);
                    sb.append(classInfoResponseBody.getResult().getInfo().getTopCategory() + "-" + classInfoResponseBody.getResult().getInfo().getSecCategory());
                }
                // The text is built as HTML with font colours and br tags, so Html.fromHtml turns
                // it into styled, multi-line text.
                qualifications.setText(Html.fromHtml(sb.toString()));
                teachType.setText(classInfoResponseBody.getResult().getInfo().getTeaching_method());
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            className = itemView.findViewById(R.id.className);
            desc = itemView.findViewById(R.id.desc);
            sumClassTime = itemView.findViewById(R.id.sumClassTime);
            sumTime = itemView.findViewById(R.id.sumTime);
            teacherName = itemView.findViewById(R.id.teacherName);
            qualifications = itemView.findViewById(R.id.qualifications);
            teachType = itemView.findViewById(R.id.teachType);
            qualificationsLayout = itemView.findViewById(R.id.qualificationsLayout);
            moreButton = itemView.findViewById(R.id.moreButton);
        }

    }

    /**
     * Horizontal row of pre-listen courses backed by a PrelistenClassAdapter that is created once
     * per holder in setViewModels.
     */
    class ItemPreClassesViewHolder extends AbstractViewHolder {

        private RecyclerView recyclerView;

        public ItemPreClassesViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);


            ((PrelistenClassAdapter) recyclerView.getAdapter()).getCourses().clear();
            // The old courses are cleared before this check, so a missing result leaves the row
            // empty instead of showing stale courses.
            if (classInfoResponseBody != null && classInfoResponseBody.getResult() != null) {
                ((PrelistenClassAdapter) recyclerView.getAdapter()).getCourses().addAll(classInfoResponseBody.getResult().getCourse());
            }
            // The nested adapter's list is changed directly, so this notify is what makes the row
            // redraw.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            recyclerView = itemView.findViewById(R.id.recycler_view);

            recyclerView.setAdapter(new PrelistenClassAdapter(context));

            // The cast in onBindViewHolder depends on this adapter being the one set here.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }

    }

    /**
     * Introduce section: a TabLayout with two tabs above a nested RecyclerView whose adapter is
     * swapped by the selected tab.
     */
    class ItemClassIntroduceViewHolder extends AbstractViewHolder {

        private TabLayout tabLayout;
        private RecyclerView recyclerView;
        private List<Fragment> fragments;
        private List<String> titles;
        private ClassIntroduceAdapter classIntroduceAdapter;
        private ClassArrangeAdapter classArrangeAdapter;

        ItemClassIntroduceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // Each entry is cast to ClassIntroduceFragment, so the list must hold only that type;
            // while it is empty this loop does nothing.
            for (int i = 0; i < getFragments().size(); i++) {
                ((ClassIntroduceFragment) getFragments().get(i)).refresh(
                        classInfoResponseBody.getResult().getClasses(),
                        classInfoResponseBody.getResult().getServer(),
                        classInfoResponseBody.getResult().getStudy(),
                        classInfoResponseBody.getResult().getDetail(),
                        classInfoResponseBody.getResult().getPerson(),
                        classInfoResponseBody.getResult().getArrange()
                );
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            tabLayout = itemView.findViewById(R.id.tab_layout);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            setViewPager();
        }

        /**
         * Created on first access, so callers never get null.
         */
        public List<Fragment> getFragments() {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            return fragments;
        }

        private List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            return titles;
        }

        /**
         * Adds the two tab titles in order, so tab position 0 is the introduction and 1 is the
         * arrangement, matching setRecyclerView.
         */
        private void setViewPager() {
            getTitles().clear();
            getTitles().add("课程介绍");
            getTitles().add("课程安排");

            for (int i = 0; i < getTitles().size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(getTitles().get(i)));
            }

            // Only real selection changes swap the list; tapping the tab that is already selected
            // does nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            setRecyclerView(0);
                            break;
                        case 1:
                            setRecyclerView(1);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The listener is attached after the tabs are added, so the first tab's initial
            // selection does not reach it; this call fills the list at start.
            setRecyclerView(0);
        }

        public ClassIntroduceAdapter getClassIntroduceAdapter() {
            if (classIntroduceAdapter == null) {
                classIntroduceAdapter = new ClassIntroduceAdapter(context);
            }
            return classIntroduceAdapter;
        }

        public ClassArrangeAdapter getClassArrangeAdapter() {
            if (classArrangeAdapter == null) {
                classArrangeAdapter = new ClassArrangeAdapter(context);
            }
            return classArrangeAdapter;
        }

        private void setRecyclerView(int position) {
            // A new layout manager is set on each tab switch.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            if (position == 0) {
                recyclerView.setAdapter(getClassIntroduceAdapter());
                ((ClassIntroduceAdapter) recyclerView.getAdapter()).setDataes(
                        classInfoResponseBody.getResult().getClasses(),
                        classInfoResponseBody.getResult().getServer(),
                        classInfoResponseBody.getResult().getStudy(),
                        classInfoResponseBody.getResult().getDetail(),
                        classInfoResponseBody.getResult().getPerson()
                );
                // The key is removed first so that when detail is empty no introduction text from
                // an earlier bind stays behind.
                if (((ClassIntroduceAdapter) recyclerView.getAdapter()).getParams().containsKey("ada_introduce")) {
                    ((ClassIntroduceAdapter) recyclerView.getAdapter()).getParams().remove("ada_introduce");
                }
                // Only the first detail entry's content is used; e.g. two detail entries still
                // give one "ada_introduce" value.
                if (classInfoResponseBody.getResult().getDetail().size() > 0) {
                    ((ClassIntroduceAdapter) recyclerView.getAdapter()).getParams().put("ada_introduce",
                            classInfoResponseBody.getResult().getDetail().get(0).getContent());
                }

            } else if (position == 1) {
                // Both adapters are kept once made, so switching tabs back and forth reuses them;
                // the arrangement list is replaced, not appended to.
                recyclerView.setAdapter(getClassArrangeAdapter());
                ((ClassArrangeAdapter) recyclerView.getAdapter()).getArrangeList().clear();
                ((ClassArrangeAdapter) recyclerView.getAdapter()).getArrangeList().addAll(classInfoResponseBody.getResult().getArrange());
            }
            // Positions other than 0 and 1 leave the current adapter in place and only refresh it.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Holds the fallback layout with no data, used when the response reports failure.
     */
    class ItemDefaultViewHolder extends AbstractViewHolder {

        public ItemDefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
        }
    }

    /**
     * Returns the adapter so the call can be chained right after the constructor.
     */
    public ClassInfoAdapter setOnQuaClickListener(OnQuaClickListener onQuaClickListener) {
        this.onQuaClickListener = onQuaClickListener;
        return this;
    }
}
