// Stand-in for the BokeCC live SDK's online replay listener.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {

    void onInitFinished();

    void onQuestionAnswer(TreeSet<ReplayQAMsg> msg);

    void onChatMessage(TreeSet<ReplayChatMsg> msg);

    void onPageInfoList(ArrayList<ReplayPageInfo> msg);

    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> msg);

    void onException(DWLiveException msg);

    void onPageChange(String docId, String docName, int currentPage, int totalPage);
}
