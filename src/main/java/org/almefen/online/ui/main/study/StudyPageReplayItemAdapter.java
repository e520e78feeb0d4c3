/*
 * Lists replay courses in a RecyclerView, one row per course in the supplied list. The adapter
 * hands binding to each row's holder. The holder fills in the title, a fixed teacher label, a head
 * image and a total of class periods summed over the course's chapters. It then makes the row open
 * ReplayVideoListActivity with that course. The list is held by reference, so the row count
 * follows whatever the list holds when getItemCount is called.
 */
package org.almefen.online.ui.main.study;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.GlideUtil;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.online.R;

public class StudyPageReplayItemAdapter extends RecyclerView.Adapter<AbstractViewHolder>{

  private Context context;

  /**
   * Backing list, shared by reference with the caller; each row reads its course from here by
   * adapter position.
   */
  private List<VideoResponseBody.ResultBean.CoursesBean> replays;

  public StudyPageReplayItemAdapter(Context context, List<VideoResponseBody.ResultBean.CoursesBean> replays) {
    this.context = context;
    this.replays = replays;
  }

  @NonNull
  @Override
  public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_study_replay, parent,  false));
  }

  @Override
  public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
    // Hands binding to the holder itself, which reads the course for this position from the outer
    // adapter's list.
    holder.onBindViewHolder(holder, position);
  }

  @Override
  public int getItemCount() {
    return replays.size();
  }

  /**
   * Inner (non-static) class so its setters can read the enclosing adapter's replays list and
   * context.
   */
  class ItemViewHolder extends AbstractViewHolder {

    private TextView
      learned_count,total_count, title, teacher;

    private ImageView tc_head;

    public ItemViewHolder(@NonNull View view) {
      super(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);

      // Each setter returns this so the calls can be chained. Each one dereferences a view field
      // assigned in setViewModels, so that method must have run before binding.
      setTeacher(position).setTitle(position).setTotal_count(position)
        .setHeadImage(position);

      itemView.setOnClickListener(view -> {
        Intent intent = new Intent(getContext(), ReplayVideoListActivity.class);
        // The cast needs the course object to implement Serializable; otherwise it throws
        // ClassCastException when the row is tapped.
        intent.putExtra("course", (Serializable)getReplays().get(position));
        // The result of ReplayVideoListActivity comes back under ACTIVITY_REPLAY_LIST.
        ActivityUtil.startActivityForResult(getContext(),ActivityCode.ACTIVITY_REPLAY_LIST,intent);
      });
    }

    @Override
    public void setViewModels() {
      super.setViewModels();

      learned_count = (TextView) itemView.findViewById(R.id.learned_count);
      total_count = (TextView) itemView.findViewById(R.id.total_count);
      title = (TextView) itemView.findViewById(R.id.title);
      teacher = (TextView) itemView.findViewById(R.id.teacher);
      tc_head = (ImageView) itemView.findViewById(R.id.tc_head);

    }

    private ItemViewHolder setLearned_count(int position) {
      this.learned_count = learned_count;
      return this;
    }

    private ItemViewHolder setHeadImage(int position) {
      GlideUtil.load(getContext(), "", R.drawable.ic_new_mine_header, this.tc_head);
      return this;
    }


    /**
     * Sums class periods over every chapter of the course and shows the total as plain text; a
     * course with an empty chapter list shows 0.
     */
    private ItemViewHolder setTotal_count(int position) {

      int classHour = 0;

      for(int i=0,ii=replays.get(position).getChapters().size();i<ii;i++){
        classHour += getClassTime(replays.get(position).getClassHour(),
          replays.get(position).getChapters().get(i).getNodes());
        }

       total_count.setText("" + classHour);
      return this;
    }

    // Counts class periods: each node's recording length rounded up to whole periods of classTime minutes
    private int getClassTime(int classTime, List<VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean> list){
      int time = 0;
      if(list == null){
        return 0;
      }

      // Guards the division below: a class length of zero or less makes the count for every
      // chapter zero.
      if(classTime <=0){
        return 0;
      }

      // Converts the class length from minutes to seconds so it matches the units of the recording
      // lengths.
      classTime = classTime * 60;

      for(VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean bean : list){
        if(bean != null && bean.getVideo() != null){
          double second = bean.getVideo().getSeconds()*1.0;
          double totalSecond = classTime;
          // Each recording is rounded up on its own. For example, a class length of 45 minutes
          // gives 2700 seconds, so a 3000-second video adds ceil(1.11) = 2 periods and a
          // 2700-second recording adds exactly 1.
          time += (int)Math.ceil(second/totalSecond);
        }
        // A node that has both kinds of recording counts both, each rounded up separately.
        if(bean != null && bean.getBokeCC() != null){
          double second = bean.getBokeCC().getCcRecordSeconds()*1.0;
          double totalSecond = classTime;
          time += (int)Math.ceil(second/totalSecond);
        }
      }
      return time;
    }

    private ItemViewHolder setTitle(int position) {
      this.title.setText(replays.get(position).getName());
      return this;
    }

    private ItemViewHolder setTeacher(int position) {
      // The label is a fixed string and does not depend on position.
      this.teacher.setText("全职老师");
      return this;
    }
  }

  public Context getContext() {
    return context;
  }

  public List<VideoResponseBody.ResultBean.CoursesBean> getReplays() {
    return replays;
  }


}
