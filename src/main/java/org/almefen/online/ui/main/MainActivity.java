/*
 * Hosts the four main tabs and the title bar, and routes results from other screens to the study
 * and question library tabs. Tab fragments are created on first use and stored in the fragment
 * manager under TAB_TAGS. They are shown or hidden rather than replaced, so each keeps its state
 * across tab changes. The current class lives in the stored user info: the title reads it, and
 * after a class switch, sign-in or interest change, onActivityResult updates the title and tells
 * the opened tabs to reload. On creation and on each new intent with a signed-in user, checkLogin
 * asks the server whether the session holds and whether the agreement must be signed.
 */
package org.almefen.online.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.net.HttpRequest;
import org.almefen.net.BaseResponse;
import org.almefen.net.request.MyAgreementRequest;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.CheckLogin;
import org.almefen.online.R;
import org.almefen.online.ui.acount.AcountActivity;
import org.almefen.online.ui.address.AddressActivity;
import org.almefen.online.ui.chat.ChatFragment;
import org.almefen.online.ui.downlaod.VideoDowloadManageActivity;
import org.almefen.online.ui.feedback.FeedbackActivity;
import org.almefen.online.ui.headmaster.HeadmasterActivity;
import org.almefen.online.ui.intention.IntentionSelectActivity;
import org.almefen.online.ui.main.home.ClassCollectActivity;
import org.almefen.online.ui.main.home.HomeFragment;
import org.almefen.online.ui.main.study.StudyFragment;
import org.almefen.online.ui.orderlist.OrderListActivity;
import org.almefen.online.ui.privacyconfirm.PrivacyConfirmActivity;
import org.almefen.online.ui.questionlibrary.QuestionLibraryFragment;
import org.almefen.online.ui.setting.SettingActivity;
import org.almefen.online.ui.signin.SignInActivity;
import org.almefen.online.ui.switchclass.SwitchClassActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.ServiceAgreementDialog;

/**
 * Main screen: the home, study, question library and chat tabs under a title bar. The title bar
 * shows the current class (tap to switch it) and a menu of the account screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Fragment tags by tab position, so their order must match R.array.main_tab_titles and the
     * positions used in showTab.
     */
    private static final String[] TAB_TAGS = {"home", "study", "question", "chat"};
    /** Screens of the title bar's menu, in the order of R.array.main_more_titles. */
    private static final Class<?>[] MORE_SCREENS = {AcountActivity.class, SettingActivity.class,
            AddressActivity.class, FeedbackActivity.class, ClassCollectActivity.class,
            VideoDowloadManageActivity.class, HeadmasterActivity.class, IntentionSelectActivity.class, OrderListActivity.class};

    public TextView tv_sub_title;
    /**
     * Kept so requestForAgreement can dismiss it once the server accepts; null until the agreement
     * dialog is shown.
     */
    private Dialog agreementDialog;

    /**
     * Told when the user picks another class; classItem is the chosen class as stored JSON.
     */
    public interface OnClassChangeListener {
        void onClassChange(String classItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent with exit=true closes the screen at once, before any layout or request.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        // The switcher's result comes back through onActivityResult with ACTIVITY_SWITCH_CLASS.
        tv_sub_title.setOnClickListener(v -> ActivityUtil.startActivityForResult(this, ActivityCode.ACTIVITY_SWITCH_CLASS, new Intent(this, SwitchClassActivity.class)));
        findViewById(R.id.tv_more).setOnClickListener(this::showMore);
        setSubTitle();

        TabLayout tabs = findViewById(R.id.main_tabs);
        for (String title : getResources().getStringArray(R.array.main_tab_titles)) {
            // Passing false keeps the first tab from being selected before the listener exists, so
            // the select below reaches onTabSelected and adds the home fragment.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting after the listener is set makes showTab(0) run once.
        tabs.getTabAt(0).select();

        // The privacy screen opens on top while the user has not accepted it; the main screen is
        // still built beneath.
        if (!SharedPreference.isUserPrivacy(this)) {
            startActivity(new Intent(this, PrivacyConfirmActivity.class));
        }
        if (SharedPreference.isSignIn(this)) {
            checkLogin();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // So later getIntent() calls see this intent rather than the one the activity was created
        // with.
        setIntent(intent);
        if (intent.getBooleanExtra("exit", false)) {
            finish();
        } else if (SharedPreference.isSignIn(this)) {
            // Every sign-in path (SMS, password, WeChat's bind phone) comes back here.
            checkLogin();
        }
    }

    /**
     * Adds a tab's fragment the first time it is shown and hides the other tabs' fragments.
     */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every existing tab fragment, including the one about to be shown; show() below
        // undoes that for it within the same transaction.
        for (String tag : TAB_TAGS) {
            Fragment other = manager.findFragmentByTag(tag);
            if (other != null) transaction.hide(other);
        }
        Fragment fragment = manager.findFragmentByTag(TAB_TAGS[position]);
        if (fragment == null) {
            // Position 1 also links the study tab's class result to onClassResult; any position
            // past 2 gets the chat tab.
            fragment = position == 0 ? HomeFragment.newInstance() : position == 1 ? StudyFragment.newInstance().setOnClassResultListener(this::onClassResult)
                    : position == 2 ? QuestionLibraryFragment.newInstance() : ChatFragment.newInstance();
            transaction.add(R.id.main_container, fragment, TAB_TAGS[position]);
        } else {
            transaction.show(fragment);
        }
        // Lets the switch go through even after state is saved, at the cost of losing it if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
        showSubTitle(position);
    }

    /** The class title belongs to the study and question library tabs. */
    private void showSubTitle(int tab) {
        // Positions 1 and 2 are study and question library; home and chat hide the class title.
        tv_sub_title.setVisibility(tab == 1 || tab == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * The study tab fetched the user's class and stored it as the current one: the title shows it,
     * the study tab loads its lists and the question library follows it.
     */
    private void onClassResult() {
        setSubTitle();
        showSubTitle(((TabLayout) findViewById(R.id.main_tabs)).getSelectedTabPosition());
        ((StudyFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[1])).refresh();
        QuestionLibraryFragment question = (QuestionLibraryFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[2]);
        // Skipped when the question library tab has never been opened, since its fragment does not
        // exist yet.
        if (question != null) question.getOnClassChangeListener().onClassChange(SharedPreference.getUserInfo(this).getCurrentClass());
    }

    private void setSubTitle() {
        String currentClass = SharedPreference.getUserInfo(this).getCurrentClass();
        // currentClass is stored JSON and its "name" is shown: {"name":"A"} shows A. An empty
        // stored class shows the switch-class prompt instead.
        tv_sub_title.setText(TextUtils.isEmpty(currentClass) ? getString(R.string.main_switch_class)
                : JsonUtils.getJSONObjectKeyVal(currentClass, "name"));
    }

    /**
     * A signed-out user is sent to sign in; a signed-in one gets the menu of account screens.
     */
    private void showMore(View anchor) {
        // Sign-in reports back through onActivityResult with ACTIVITY_SIGNIN.
        if (!SharedPreference.isSignIn(this)) {
            ActivityUtil.startActivityForResult(this, ActivityCode.ACTIVITY_SIGNIN, new Intent(this, SignInActivity.class));
            return;
        }
        PopupMenu menu = new PopupMenu(this, anchor);
        String[] titles = getResources().getStringArray(R.array.main_more_titles);
        for (int i = 0; i < titles.length; i++) {
            // Each item's id is its index, which is how the listener picks from MORE_SCREENS. The
            // titles and the screens must stay the same length and order.
            menu.getMenu().add(0, i, i, titles[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent(this, MORE_SCREENS[item.getItemId()]);
            // Only the intention picker is started for a result, with type "1"; onActivityResult
            // then refreshes both tabs.
            if (MORE_SCREENS[item.getItemId()] == IntentionSelectActivity.class) {
                intent.putExtra("type", "1");
                ActivityUtil.startActivityForResult(this, ActivityCode.ACTIVITY_INTENTION_SELECT, intent);
            } else {
                ActivityUtil.startActivity(this, intent);
            }
            return true;
        });
        menu.show();
    }

    private void checkLogin() {
        new CheckLogin(this)
                .setOnLoginOutListener(() -> AccountManager.logoutAndFinish(this))
                .setprotocolListener((isAgreement, updatedAt) -> {
                    // "0" means the agreement is not signed yet. The dialog collects name, phone,
                    // ID number and code and hands them to requestForAgreement.
                    if ("0".equals(isAgreement)) {
                        agreementDialog = new ServiceAgreementDialog().show(this, this::requestForAgreement);
                    }
                })
                .requestForCheckLogin();
    }

    private void requestForAgreement(String username, String phone, String id_card, String code) {
        MyAgreementRequest.Builder builder = new MyAgreementRequest.Builder();
        builder.setGuid(SharedPreference.getUserInfo(this).getGuid())
                .setReal_name(username)
                .setPhone(phone)
                .setId_number(id_card)
                .setType("app_sms_agree")
                .setCode(code)
                .setClientId("0003");
        // Runs before the stamp and sign are read from the builder below for the request headers.
        builder.signPhp();
        Map<String, String> map = new HashMap<>();
        map.put("clientId", builder.getClientId());
        map.put("stamp", builder.getStamp() + "");
        map.put("sign", builder.getSign());
        try {
            // Anything thrown while sending is only printed, so the dialog stays open.
            HttpRequest.myAgreement(JsonUtils.getHeaderMap(this, map), builder.create(), new Request.ResultCakllBack<BaseResponse>(this) {
                @Override
                public void success(BaseResponse response) {
                    // The toast and the dismiss touch views, so they are posted to the main
                    // thread.
                    runOnUiThread(() -> {
                        if (response == null) return;
                        ToastUtils.show(MainActivity.this, response.getMessage());
                        // Only status 200 closes the dialog; any other status leaves it open with
                        // the server's message shown.
                        if (response.getStatusCode() == 200) agreementDialog.dismiss();
                    });
                }

                @Override
                public void onResponse(BaseResponse response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment is null if its tab was never opened, so every use below checks.
        StudyFragment study = (StudyFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[1]);
        QuestionLibraryFragment question = (QuestionLibraryFragment) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[2]);
        // The replay list and test records cases run whatever the result code; the class,
        // intention and sign-in cases need RESULT_OK.
        if (requestCode == ActivityCode.ACTIVITY_REPLAY_LIST) {
            if (study != null) study.refreshStudy();
        } else if (requestCode == ActivityCode.ACTIVITY_TEST_WORK_RECORDS) {
            // The flag is raised before loadData runs, so the reload sees it.
            AccountManager.needRefreshData = true;
            if (question != null) question.loadData();
        } else if (resultCode == RESULT_OK && requestCode == ActivityCode.ACTIVITY_SWITCH_CLASS) {
            setSubTitle();
            String currentClass = SharedPreference.getUserInfo(this).getCurrentClass();
            // The switcher flagged the change (Contants.isReFresh): the question library reloads on
            // it once, before the study tab (which reloads on resume anyway) takes the flag.
            if (question != null) question.loadData();
            if (study != null) study.getOnClassChangeListener().onClassChange(currentClass);
        } else if (resultCode == RESULT_OK && (requestCode == ActivityCode.ACTIVITY_INTENTION_SELECT || requestCode == ActivityCode.ACTIVITY_SIGNIN)) {
            setSubTitle();
            // Raised before the tabs reload, so refresh and loadData both see it.
            AccountManager.needRefreshData = true;
            if (study != null) study.refresh();
            if (question != null) question.loadData();
        }
    }
}
