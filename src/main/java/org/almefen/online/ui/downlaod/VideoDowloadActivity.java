/*
 * Shows the user's unfinished offline video downloads for the current product and lets a tap pause
 * or resume one. onCreate sets up the toolbar, then calls setViewModels on the lazily built
 * ViewHolder, which fills a DowloadAdapter with the distinct chapter titles of unfinished database
 * records. A tap stops a download whose stored status is "Start" and restarts any other through
 * the download manager's matching media info. Manager callbacks write progress and mapped status
 * back to the DbOfflineVideo record and refresh the tapped row.
 */
package org.almefen.online.ui.downlaod;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivano.video.util.VidStsUtil;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.WindowUtil;
import org.almefen.db.entity.OfflineVideoBean;
import org.almefen.db.service.DbOfflineVideo;
import org.almefen.net.util.JsonUtils;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class VideoDowloadActivity extends BaseActivity {
    /**
     * Created on first use by getViewHolder, so the activity keeps one holder and one adapter for
     * its lifetime.
     */
    private VideoDowloadActivity.ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dowload2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // setSupportActionBar on the line above must run first, or getSupportActionBar returns
        // null here.
        getSupportActionBar().setTitle("");//不显示自带标题文字
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setViewModels looks views up with findViewById, so it must run after setContentView.
        getViewHolder().setViewModels();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow closes the screen; every item still goes on to the
        // superclass handler.
        if (android.R.id.home == item.getItemId()){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public VideoDowloadActivity.ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new VideoDowloadActivity.ViewHolder(this);
        }
        return viewHolder;
    }
    /**
     * Inner rather than static, because it calls the activity's findViewById and
     * getApplicationContext directly.
     */
    private class ViewHolder {
        private Context context;
        private TextView title;
        private AliyunDownloadManager downloadManager;
        private RecyclerView recy_view;
        private DowloadAdapter adapter;
        /**
         * One list instance is reused: getDowloadUnCompleteList clears and refills it, and the
         * adapter is handed this same object.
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

            title.setText("管理我的下载");
            recy_view.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new DowloadAdapter(context,getDowloadUnCompleteList());
            // Items with supplier id 3 ignore taps. For the rest, a stored status of "Start"
            // counts as running and is stopped; any other status is resumed.
            adapter.setVideoDowCliklistener((bean,postion)->{
                if(bean.getSupplierId()!=3){
                    if ("Start".equals(bean.getStatus())){
                        stopDwoload(bean,postion);
                    }else{
                        // getInfo returns null when the manager holds no media for this vid, and
                        // startDowloadVideo then returns without doing anything.
                        startDowloadVideo(getInfo(bean.getMVid()),postion);
                    }

                }
            });
            recy_view.setAdapter(adapter);
        }

        /**
         * The status is set on the adapter's bean and, as the stored "Stop", on bean1, the freshly
         * queried copy that the database write uses. The stop callback sent to the listener, if
         * one is registered, persists the manager's status too.
         */
        private  void stopDwoload(OfflineVideoBean bean,int postion){
           downloadManager.stopDownloadMedia(getInfo(bean.getMVid()));

            DbOfflineVideo video=new DbOfflineVideo(getContext());

            // The record is read again from the database so that the write below works on a stored
            // copy rather than on the adapter's bean.
            OfflineVideoBean bean1= video.queryVideoBuilder(bean.getMVid());
            bean.setStatus("stop");
            if (bean1 != null) bean1.setStatus("Stop");
            video.updateVideo(bean1);
            if(adapter!=null){
                adapter.notifyItemChanged(postion);
            }
        }

        /**
         * Walks the manager's downloading list and returns the first entry whose vid matches. For
         * example, for "v2" against [v1, v2, v2] it returns the first v2. It returns null when the
         * list is null, when vid is empty, or when nothing matches.
         */
        private  AliyunDownloadMediaInfo getInfo( String vid) {
            List<AliyunDownloadMediaInfo> allMedias = downloadManager.getDownloadingMedias();
            AliyunDownloadMediaInfo info = null;
            if (allMedias == null || TextUtils.isEmpty(vid)) {
                return info;
            }
            for (AliyunDownloadMediaInfo mediaInfo : allMedias) {
                if (vid.equals(mediaInfo.getVid())) {
                    info = mediaInfo;
                    break;
                }
            }
            return info;
        }
        private void startDowloadVideo(AliyunDownloadMediaInfo mediaInfo,int pos) {
            if (mediaInfo == null) {
                return;
            }
            // Credentials are fetched before anything is handed to the manager, so a null result
            // leaves the download untouched.
            AliyunVidSts vidSts = VidStsUtil.getVidSts(mediaInfo.getVid());
            if (vidSts == null) {
                return;
            }
            vidSts.setVid(mediaInfo.getVid());
            vidSts.setQuality(mediaInfo.getQuality());
            vidSts.setTitle(mediaInfo.getTitle());
            // The media is prepared with fresh credentials, then given a refresh callback, then
            // added and started; the listener is attached after the start call.
            downloadManager.prepareDownloadMedia(vidSts);
            // Runs when the manager asks for new credentials for a vid. It rebuilds them with the
            // requested quality and title and returns null when none can be fetched.
            downloadManager.setRefreshStsCallback((vid, quality, format, title, encript) -> {
                AliyunVidSts vidSts1 = VidStsUtil.getVidSts(vid);
                if (vidSts1 == null) {
                    return null;
                }
                vidSts1.setVid(vid);
                vidSts1.setQuality(quality);
                vidSts1.setTitle(title);
                return vidSts1;
            });
            downloadManager.addDownloadMedia(mediaInfo);
            downloadManager.startDownloadMedia(mediaInfo);
            // Every callback except onPrepared and onM3u8IndexUpdate goes to updateInfo with pos,
            // the adapter position captured when this method was called.
            downloadManager.setDownloadInfoListener(new AliyunDownloadInfoListener() {
                @Override
                public void onPrepared(List<AliyunDownloadMediaInfo> infos) {

                }

                @Override
                public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i, String s, String s1) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
                    updateInfo(aliyunDownloadMediaInfo,pos);
                }

                @Override
                public void onM3u8IndexUpdate(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

                }
            });
        }

        /**
         * Expects a stored record for the media's vid. It copies the manager's progress and mapped
         * status into that record, saves it, and redraws row pos.
         */
        public void updateInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int pos) {
            if(aliyunDownloadMediaInfo==null){
                return;
            }
            DbOfflineVideo video=new DbOfflineVideo(getContext());
            OfflineVideoBean offlineVideoBean= video.queryVideoBuilder(aliyunDownloadMediaInfo.getVid());
            offlineVideoBean.setMProgress(aliyunDownloadMediaInfo.getProgress());
            offlineVideoBean.setStatus(setStatus(aliyunDownloadMediaInfo.getStatus()));
            video.updateVideo(offlineVideoBean);
            if(adapter!=null){
                adapter.notifyItemChanged(pos);
            }
        }
        /**
         * Maps the manager's status to the string stored in the database. An error is stored as
         * "Stop", as the player's download listener stores it, so the download can be resumed.
         */
        private String setStatus(AliyunDownloadMediaInfo.Status downloadMediaInfoStatus){
            String status;
            if (downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Idle){
                status="Idle";
            }else if(downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Prepare){
                status="Prepare";
            }else if(downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Wait){
                status="Wait";
            }else if(downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Start){
                status="Start";
            }else if(downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Stop){
                status="Stop";
            }else if(downloadMediaInfoStatus==AliyunDownloadMediaInfo.Status.Complete){
                status="Complete";
            }
            else{
                status="Stop";
            }
            return status;
        }

        /**
         * Builds the titles shown on this screen. It keeps records whose progress is not 100 and
         * whose productHistoryId equals the id read from the user's current-class JSON, and adds
         * each chapter title once, in first-seen order.
         */
        private List<String> getDowloadUnCompleteList(){
            this.list.clear();
            DbOfflineVideo video=new DbOfflineVideo(getContext());
            List<OfflineVideoBean>list1=video.queryAllVideo();
            String mCurrentClass = SharedPreference.getUserInfo(getContext()).getCurrentClass();
            // If no current class is stored, the id stays "" and only records with an empty
            // productHistoryId pass the filter.
            String prodcetId = "";
            if (!TextUtils.isEmpty(mCurrentClass))
                prodcetId = JsonUtils.getJSONObjectKeyVal(mCurrentClass, "productHistoryId");
            if(list1!=null){
                for (OfflineVideoBean offlineVideoBean:list1
                     ) {
                    // Example with current id p1: records (ch1, 40, p1), (ch1, 70, p1), (ch2, 100,
                    // p1) and (ch3, 10, p2) give ["ch1"]. ch2 is finished and ch3 belongs to
                    // another product.
                    if(offlineVideoBean.getMProgress()!=100&&offlineVideoBean.getProductHistoryId().equals(prodcetId)){
                        if(!jugeIsAdd(list,offlineVideoBean.getChapterTile())){
                            this.list.add(offlineVideoBean.getChapterTile());
                        }

                    }

                }
            }
            return list;
        }
        /**
         * Returns true when name equals any entry in listdata. The linear scan makes building the
         * list quadratic in the number of records.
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

    }
}
