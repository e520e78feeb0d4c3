// Stand-in for the NIM SDK's TeamFieldEnum: the team fields the app edits.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Announcement
}
