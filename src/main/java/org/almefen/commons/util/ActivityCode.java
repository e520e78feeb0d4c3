/*
 * Request codes for starting activities for a result, numbered 10001 to 10014 with no gaps or
 * repeats, so a result callback can tell which request returned.
 */
package org.almefen.commons.util;

public interface ActivityCode {
    /**
     * 修改密码Activity请求码
     */
    int ACTIVITY_CHANGE_PASS = 10001;

    /**
     * 视屏播放Activity请求码
     */
    int ACTIVITY_VIDEO_PLAY = 10002;

    /**
     * 切换班级界面Activity请求码
     */
    int ACTIVITY_SWITCH_CLASS = 10003;
    /**
     * New codes should stay distinct from every existing one.
     */
    int ACTIVITY_REQUESTION_PAPER = 10004;
    int ACTIVITY_REPLAY_LIST = 10005;
    int ACTIVITY_ORDER_LIST = 10006;
    int ACTIVITY_ORDER_INFO = 10007;
    int ACTIVITY_ORDER_PAYMENT = 10008;
    int ACTIVITY_TEST_WORK_RECORDS= 10009;
    int ACTIVITY_SIGNUP= 10010;
    int ACTIVITY_INTENTION_SELECT = 10011;
    int ACTIVITY_MAIN = 10012;
    int ACTIVITY_SIGNIN = 10013;
    int ACTIVITY_CONTACTS = 10014;
}
