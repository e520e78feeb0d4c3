// Stand-in for the BokeCC live SDK's replay ReplayQAMsg data object.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.TreeSet;

public class ReplayQAMsg implements Comparable<ReplayQAMsg> {

    private ReplayQuestionMsg replayQuestionMsg;
    private TreeSet<ReplayAnswerMsg> replayAnswerMsgs = new TreeSet<>();

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return replayQuestionMsg;
    }

    public TreeSet<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return replayAnswerMsgs;
    }

    @Override
    public int compareTo(ReplayQAMsg o) {
        return Integer.compare(replayQuestionMsg.getTime(), o.replayQuestionMsg.getTime());
    }
}
