/*
 * Shows the user's finished downloads as distinct course names for the current product, and has an
 * entry that opens VideoDowloadActivity for unfinished ones. setViewModels first copies each
 * in-progress media's progress, size and mapped status from the download manager into its database
 * record. It then builds the course list from the database, so downloads that have just finished
 * are included.
 */
package org.almefen.online.ui.downlaod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.net.util.JsonUtils;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class VideoDowloadManageActivity extends BaseActivity {
    /**
     * Built on first use by getViewHolder; onCreate calls it once after setContentView so that its
     * view lookups succeed.
     */
    private VideoDowloadManageActivity.ViewHolder viewHolder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dowload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");//不显示自带标题文字
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getViewHolder().setViewModels();

    }

    public VideoDowloadManageActivity.ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new VideoDowloadManageActivity.ViewHolder(this);
        }
        return viewHolder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class ViewHolder {
        private Context context;
        private TextView title;
        private AliyunDownloadManager downloadManager;

        private RecyclerView recy_view;
        private LinearLayout ll_dowload;
        /**
         * Cleared and refilled by getDowloadUnCompleteList; the adapter gets this same list
         * instance.
         */
        private List<String>list=new ArrayList<>();
        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            downloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
            title = findViewById(R.id.title);
            recy_view = findViewById(R.id.recy_view);
            ll_dowload = findViewById(R.id.ll_dowload);
            title.setText("管理我的下载");
            // Must run before getDowloadUnCompleteList. Otherwise a download that reached 100 in
            // the manager but not yet in the database would be left out of this screen.
            updateAll();
            recy_view.setLayoutManager(new LinearLayoutManager(getContext()));
            // Despite its name, the list holds course names of finished (progress 100) records.
            CoursesAdapter adapter = new CoursesAdapter(context,getDowloadUnCompleteList());
            recy_view.setAdapter(adapter);
           // Opens the screen that lists and controls unfinished downloads.
           ll_dowload.setOnClickListener(v->{startActivity(new Intent(VideoDowloadManageActivity.this,VideoDowloadActivity.class));});
        }
        /**
         * Does nothing when the manager reports no list. Media whose vid has no database record
         * are skipped, so this never creates records.
         */
        private  void  updateAll(){
            List<AliyunDownloadMediaInfo> list = downloadManager.getDownloadingMedias();
            if(list==null){
                return;
            }
            for (AliyunDownloadMediaInfo aliyunDownloadMediaInfo:list
                 ) {
                DbOfflineVideo video=new DbOfflineVideo(getContext());
                OfflineVideoBean bean= video.queryVideoBuilder(aliyunDownloadMediaInfo.getVid());
                if(bean!=null){
                    bean.setMProgress(aliyunDownloadMediaInfo.getProgress());
                    bean.setMSize(aliyunDownloadMediaInfo.getSize());
                    bean.setStatus(setStatus(aliyunDownloadMediaInfo.getStatus()));
                    video.updateVideo(bean);
                }

            }

        }

        /**
         * Keeps records with progress exactly 100 and a productHistoryId equal to the current
         * product id, and adds each course name once, in first-seen order. For example, with id
         * p1, records (Math, 100, p1), (Math, 100, p1) and (Art, 50, p1) give ["Math"].
         */
        private List<String> getDowloadUnCompleteList(){
            this.list.clear();
            DbOfflineVideo video=new DbOfflineVideo(getContext());
            List<OfflineVideoBean>list1=video.queryAllVideo();
            String mCurrentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
            String prodcetId = "";
            // With no stored current class the id stays "", so only records whose productHistoryId
            // is "" are listed.
            if (!TextUtils.isEmpty(mCurrentClass))
                prodcetId = JsonUtils.getJSONObjectKeyVal(mCurrentClass, "productHistoryId");
            if(list1!=null){
                for (OfflineVideoBean offlineVideoBean:list1
                ) {
                    if(offlineVideoBean.getMProgress()==100&&offlineVideoBean.getProductHistoryId().equals(prodcetId)){

                        if(!jugeIsAdd(list,offlineVideoBean.getCoursesName())){
                            this.list.add(offlineVideoBean.getCoursesName());
                        }
                    }

                }
            }
            return list;
        }
        /**
         * Returns true when name equals any entry, which keeps each course name in the list at
         * most once.
         */
        private boolean jugeIsAdd( List<String> listdata,String name ){
            boolean ret=false;
            for (String str:listdata
                 ) {
                if(name.equals(str)){
                    ret=true;
                    break;
                }

            }
            return ret;
        }

        /**
         * Same mapping as in VideoDowloadActivity: an error is stored as "Stop".
         */
        private String setStatus(AliyunDownloadMediaInfo.Status downloadMediaInfoStatus){
            String status;
            if (downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Idle){
                status="Idle";
            }else if(downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Prepare){
                status="Prepare";
            }else if(downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Wait){
                status="Wait";
            }else if(downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Start){
                status="Start";
            }else if(downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Stop){
                status="Stop";
            }else if(downloadMediaInfoStatus== AliyunDownloadMediaInfo.Status.Complete){
                status="Complete";
            }
            else{
                status="Stop";
            }
            return status;
        }
    }

}
