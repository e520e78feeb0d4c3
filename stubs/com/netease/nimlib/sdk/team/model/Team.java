// Stand-in for the NIM SDK's Team: what the team screens read.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public interface Team {

    String getId();

    String getAnnouncement();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
