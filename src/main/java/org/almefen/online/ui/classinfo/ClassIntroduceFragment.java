/*
 * Hosts one RecyclerView that shows either a class introduction or a class arrangement list,
 * chosen by flag. Flag 0 uses a ClassIntroduceAdapter fed by five item lists, and flag 1 uses a
 * ClassArrangeAdapter fed by the arranges list. refresh stores incoming data in the fragment's own
 * lists and, once the view exists, also pushes it into the current adapter. setViews runs from
 * onActivityCreated and builds the adapter from whatever was stored earlier, so data may arrive
 * before or after the view. setFlag must be called before onActivityCreated, because the adapter
 * type is fixed then and later casts depend on it.
 */
package org.almefen.online.ui.classinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;

public class ClassIntroduceFragment extends Fragment {

    public static ClassIntroduceFragment newInstance() {
        return new ClassIntroduceFragment();
    }

    private ViewHolder viewHolder;
    private List<ClassInfoResponseBody.Item> classes;
    private List<ClassInfoResponseBody.Item> server;
    private List<ClassInfoResponseBody.Item> study;
    private List<ClassInfoResponseBody.Item> detail;
    private List<ClassInfoResponseBody.Item> person;
    private List<ClassInfoResponseBody.Arrange> arranges;
    private OnViewsHeihtChangeListener onViewsHeihtChangeListener;
    /**
     * Only 0 and 1 have an effect. Any other value stores no data and attaches no adapter.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public ClassIntroduceFragment setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Drops the saved fragment-manager state under this key before the superclass reads the
        // bundle, so no child fragments are restored from it.
        if(bundle!=null)
            bundle.remove("android:support:fragments");
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_introduce,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewHolder().setViews();
    }


    public int calculateViewsHeight(){
        // Returns 0 until setViews has found the list.
        return getViewHolder().recycler_view!=null ? getViewHolder().recycler_view.getHeight() : 0;
    }

    public ViewHolder getViewHolder() {
        if(viewHolder==null)
            viewHolder = new ViewHolder();
        return viewHolder;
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

    public List<ClassInfoResponseBody.Arrange> getArranges() {
        if(arranges==null)
            arranges = new ArrayList<>();
        return arranges;
    }

    public void refresh(List<ClassInfoResponseBody.Item> classes,List<ClassInfoResponseBody.Item> server, List<ClassInfoResponseBody.Item> study, List<ClassInfoResponseBody.Item> detail, List<ClassInfoResponseBody.Item> person,List<ClassInfoResponseBody.Arrange> arranges) {
        // Only the lists for the current flag are replaced. A null argument for that flag makes
        // addAll throw.
        if(getFlag()==0) {
            getClasses().clear();
            getServer().clear();
            getStudy().clear();
            getPerson().clear();
            getDetail().clear();
            getClasses().addAll(classes);
            getServer().addAll(server);
            getStudy().addAll(study);
            getPerson().addAll(person);
            getDetail().addAll(detail);
        } else if(getFlag()==1){
            getArranges().clear();
            getArranges().addAll(arranges);
        }
        // Before the view is built, this check fails and the stored lists wait for setViews to
        // apply them.
        if(getViewHolder().recycler_view!=null && getViewHolder().recycler_view.getAdapter()!=null) {
            if(getFlag()==0) {
                ((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).setDataes(getClasses(), getServer(), getStudy(), getDetail(), getPerson());
                // The previous HTML is removed first, so an empty detail list leaves no stale
                // introduction. Otherwise the first detail item's content becomes the HTML.
                if (((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().containsKey("ada_introduce"))
                    ((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().remove("ada_introduce");

                if (getDetail().size() > 0)
                    ((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().put("ada_introduce", getDetail().get(0).getContent());
            } else if(getFlag()==1){
                ((ClassArrangeAdapter)getViewHolder().recycler_view.getAdapter()).getArrangeList().clear();
                ((ClassArrangeAdapter)getViewHolder().recycler_view.getAdapter()).getArrangeList().addAll(arranges);
            }
            getViewHolder().recycler_view.getAdapter().notifyDataSetChanged();
            // getHeight reads the size from the most recent layout pass. The change notified just
            // above is laid out later.
            if (onViewsHeihtChangeListener != null)
                onViewsHeihtChangeListener.onChange(getViewHolder().recycler_view.getHeight());
        }
    }

    public ClassIntroduceFragment setOnViewsHeihtChangeListener(OnViewsHeihtChangeListener onViewsHeihtChangeListener) {
        this.onViewsHeihtChangeListener = onViewsHeihtChangeListener;
        return this;
    }

    private class ViewHolder{
        private RecyclerView recycler_view;
        private void setViews() {
            // getView() is only non-null after onCreateView, which is why this runs from
            // onActivityCreated.
            View view = getView();
            recycler_view     = view.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            if(getFlag()==0) {
                // Same data push as in refresh, applied to the lists stored so far.
                recycler_view.setAdapter(new ClassIntroduceAdapter(getContext()));
                ((ClassIntroduceAdapter) recycler_view.getAdapter()).setDataes(getClasses(), getServer(), getStudy(), getDetail(), getPerson());
                if (((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().containsKey("ada_introduce"))
                    ((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().remove("ada_introduce");

                if (getDetail().size() > 0)
                    ((ClassIntroduceAdapter) getViewHolder().recycler_view.getAdapter()).getParams().put("ada_introduce", getDetail().get(0).getContent());
                recycler_view.getAdapter().notifyDataSetChanged();
            } else if(getFlag()==1){
                // No notify is needed here: the fresh adapter's list is filled in this same call,
                // before the RecyclerView lays out.
                recycler_view.setAdapter(new ClassArrangeAdapter(getContext()));
                ((ClassArrangeAdapter)getViewHolder().recycler_view.getAdapter()).getArrangeList().clear();
                ((ClassArrangeAdapter)getViewHolder().recycler_view.getAdapter()).getArrangeList().addAll(getArranges());
            }

            if (onViewsHeihtChangeListener != null)
                onViewsHeihtChangeListener.onChange(getViewHolder().recycler_view.getHeight());
        }
    }

    /**
     * Receives the list's height in pixels after setViews and after each refresh that reaches an
     * adapter.
     */
    public interface  OnViewsHeihtChangeListener{
        void onChange(int height);
    }
}
