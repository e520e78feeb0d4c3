/*
 * Lets the user pick how a team's messages are notified and saves that choice. The team id comes
 * from the intent, and the team is looked up through the UIKit team provider to mark its current
 * notify type. Tapping one of the three rows only changes the local `type` and moves the check
 * mark. Tapping the sub-title label sends `muteTeam` with that type behind a progress dialog. On
 * success the chosen label is returned as the `notifi_message` result extra and the screen closes;
 * on failure a toast is shown and the screen stays open.
 */
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.VCProgressDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.almefen.commons.util.WindowUtil;

/**
 * 消息通知
 */
public class AdvancedTeamMessageNotifiActivity extends UI implements View.OnClickListener {
    /**
     * Intent extra key for the team id; callers must put the team id under this key or `teamId`
     * stays null.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    private TextView nim_moudle_tv_sub_title, nim_moudle_title;
    private Team team;
    private LinearLayout nim_tv_notifi_all, nim_tv_notifi_admini, nim_tv_cancal_notifi;
    private ImageView nim_iv_notifi_notifi_all, nim_iv_notifi_admini, nim_iv_cancal_notifi;

    private String teamId;
    /**
     * Pending selection: null until the team is found or a row is tapped, and `setNotifi` does
     * nothing while it is null.
     */
    private TeamMessageNotifyTypeEnum type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_team_message_notifi);
        Toolbar toolbar = findViewById(R.id.nim_moudle_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
        // Must run before the lookup below, because it fills `teamId`; if the team is not in the
        // provider, no mark is shown and `type` stays null.
        parseIntentData();
        team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            showWich(team.getMessageNotifyType());
            type = team.getMessageNotifyType();
        }


    }

    /**
     * Shows exactly one of the three check marks for the given type and returns its label. A null
     * type or any other enum value returns an empty string and leaves the marks as they were. It
     * serves both for display and for building the result text.
     */
    private String showWich(TeamMessageNotifyTypeEnum tmnte) {
        String message = "";
        if (tmnte == null) {
            return message;
        }
        if (tmnte == TeamMessageNotifyTypeEnum.All) {
            message = "提醒所有消息";
            nim_iv_notifi_notifi_all.setVisibility(View.VISIBLE);
            nim_iv_notifi_admini.setVisibility(View.GONE);
            nim_iv_cancal_notifi.setVisibility(View.GONE);
        } else if (tmnte == TeamMessageNotifyTypeEnum.Manager) {
            message = "只提醒管理员消息";
            nim_iv_notifi_notifi_all.setVisibility(View.GONE);
            nim_iv_notifi_admini.setVisibility(View.VISIBLE);
            nim_iv_cancal_notifi.setVisibility(View.GONE);
        } else if (tmnte == TeamMessageNotifyTypeEnum.Mute) {
            message = "不提醒任何消息";
            nim_iv_notifi_notifi_all.setVisibility(View.GONE);
            nim_iv_notifi_admini.setVisibility(View.GONE);
            nim_iv_cancal_notifi.setVisibility(View.VISIBLE);
        }
        return message;
    }


    private void initView() {
        nim_moudle_title = (TextView) findViewById(R.id.nim_moudle_title);
        nim_iv_notifi_notifi_all = (ImageView) findViewById(R.id.nim_iv_notifi_notifi_all);
        nim_iv_notifi_admini = (ImageView) findViewById(R.id.nim_iv_notifi_admini);
        nim_iv_cancal_notifi = (ImageView) findViewById(R.id.nim_iv_cancal_notifi);
        nim_tv_notifi_all = (LinearLayout) findViewById(R.id.nim_tv_notifi_all);
        nim_tv_notifi_admini = (LinearLayout) findViewById(R.id.nim_tv_notifi_admini);
        nim_tv_cancal_notifi = (LinearLayout) findViewById(R.id.nim_tv_cancal_notifi);
        nim_moudle_tv_sub_title = (TextView) findViewById(R.id.nim_moudle_tv_sub_title);
        nim_tv_notifi_all.setOnClickListener(this);
        nim_tv_notifi_admini.setOnClickListener(this);
        nim_tv_cancal_notifi.setOnClickListener(this);
        // The sub-title label acts as the confirm button; only this tap sends anything to the
        // server.
        nim_moudle_tv_sub_title.setOnClickListener(this);
        nim_moudle_tv_sub_title.setVisibility(View.VISIBLE);
        nim_moudle_tv_sub_title.setText("完成");
        nim_moudle_title.setText("消息提醒");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without calling `setResult`, so the caller receives Android's
        // default canceled result and no message.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public void onClick(View v) {
        // Row taps change only local state, so the user can switch several times before
        // confirming.
        if (R.id.nim_tv_notifi_all == v.getId()) {
            type = TeamMessageNotifyTypeEnum.All;
            showWich(type);
        }
        if (R.id.nim_tv_notifi_admini == v.getId()) {
            type = TeamMessageNotifyTypeEnum.Manager;
            showWich(type);
        }
        if (R.id.nim_tv_cancal_notifi == v.getId()) {
            type = TeamMessageNotifyTypeEnum.Mute;
            showWich(type);
        }
        if (R.id.nim_moudle_tv_sub_title == v.getId()) {
            // 状态改变
            setNotifi(type);
        }
    }

    /**
     * The parameter shadows the field, and the callback uses the parameter value captured here.
     * For example, picking the admin row and then confirming calls `muteTeam(teamId, Manager)`,
     * and on success the result extra holds the Manager label.
     */
    private void setNotifi(TeamMessageNotifyTypeEnum type) {
        if (type == null) {
            return;
        }
        VCProgressDialog.show(this, null);
        NIMClient.getService(TeamService.class)
                .muteTeam(teamId, type)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The dialog is dismissed first so it does not outlive the finished
                        // activity.
                        VCProgressDialog.dismiss();
                        String message = showWich(type);
                        Intent intent = new Intent();
                        intent.putExtra("notifi_message", message);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The screen stays open with the pending selection, so the user can
                        // confirm again.
                        VCProgressDialog.dismiss();
                        Toast.makeText(AdvancedTeamMessageNotifiActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        VCProgressDialog.dismiss();
                    }
                });
    }
}
