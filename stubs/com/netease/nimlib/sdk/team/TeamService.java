// Stand-in for the NIM SDK's TeamService: teams, their announcements and mute settings are kept in
// memory; a team becomes known when its session is opened (see NimUIKit).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TeamService {

    /** The SDK's code for a team that does not exist. */
    public static final int TEAM_NOT_EXIST = 803;

    private final Map<String, TeamRecord> teams = new HashMap<>();

    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    /** Adds the team to the local store if it is not there yet. */
    public synchronized Team joinTeam(String teamId) {
        TeamRecord team = teams.get(teamId);
        if (team == null && teamId != null) {
            team = new TeamRecord(teamId);
            teams.put(teamId, team);
        }
        return team;
    }

    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            return InvocationFuture.failed(TEAM_NOT_EXIST);
        }
        team.notifyType = notifyType;
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            return InvocationFuture.failed(TEAM_NOT_EXIST);
        }
        if (field == TeamFieldEnum.Announcement) {
            team.announcement = (String) value;
        }
        return InvocationFuture.success(null);
    }

    private static final class TeamRecord implements Team {

        private final String id;
        private String announcement;
        private TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

        TeamRecord(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            return notifyType;
        }
    }
}
