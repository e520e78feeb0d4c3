// Stand-in for the BokeCC live SDK's DWLiveListener: the room callbacks CcLivePlayActivity implements.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DWLiveListener {

    void onVoteResult(JSONObject result);

    void onLotteryResult(boolean joinResult, String name, String media, String pic);

    void onStopLottery(String lotteryId);

    void onAnswer(Answer answer);

    void onStartLottery(String lotteryId);

    void onInitFinished(int lineCount, List<QualityInfo> qualityInfoList);

    void onSwitchSource(String priviewImage);

    void isPlayedBack(boolean playback);

    void onChatMessageStatus(String msg);

    void onHistoryChatMessage(ArrayList<ChatMessage> chatMessageList);

    void onPrivateChatSelf(PrivateChatInfo privateChatInfo);

    void onPrivateChat(PrivateChatInfo privateChatInfo);

    void onUserCountMessage(int userCount);

    void onBroadcastMsg(String msg);

    void onPageChange(String docId, String docName, int currentPage, int totalPages);

    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> broadCastMsgList);

    void onLiveStatus(DWLive.PlayStatus status);

    void onStatisticsParams(Map<String, String> info);

    void onNotification(String message);

    void onPublishQuestion(String questionStr);

    void onStreamEnd(boolean end);

    void onInformation(String information);

    void onException(DWLiveException exception);

    void onKickOut(int reason);

    void onRollCall(int duration);

    void onSwitchVideoDoc(boolean videoMain);

    void onLivePlayedTime(int second);

    void onLivePlayedTimeException(Exception exception);

    void onCustomMessage(String message);

    void onPracticePublish(PracticeInfo practiceInfo);

    void onPracticeStop(String practiceId);

    void onPracticeClose(String practiceId);

    void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo);

    void onPracticStatis(PracticeStatisInfo practiceStatisInfo);

    void onExeternalQuestionnairePublish(String questionnaireId, String questionnaireUrl);

    void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo);

    void onQuestionnaireStop(String questionnaireId);

    void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo);

    void onPrizeSend(int number, String name, String media);

    void onVoteStart(int second, int number);

    void onVoteStop();

    void onAnnouncement(boolean isOpen, String content);

    void onPublicChatMessage(ChatMessage chatMessage);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onBanStream(String msg);

    void onUnbanStream();

    void onBanChat(int duration);

    void onUnBanChat(int code);

    void onQuestion(Question question);
}
