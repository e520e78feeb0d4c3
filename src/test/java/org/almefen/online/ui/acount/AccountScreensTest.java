/*
 * Exercises the account screens for a user signed in as PHONE against a fresh Backend in each
 * test: nickname editing, password recovery and change by SMS code, the password eye, the
 * intention choice, the customer service dial, avatar upload after cropping, and WeChat binding.
 * Screens are built with Robolectric, and an intent one screen starts is handed to the next built
 * screen by hand. Replies come off the main thread, so results are polled with waitUntil. tearDown
 * dismisses the static VCProgressDialog before shutting the backend, so a dialog left by one test
 * is not carried into the next.
 */
package org.almefen.online.ui.acount;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.almefen.backend.Backend;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.R;
import org.almefen.online.ui.changepass.ChangePasswordActivity;
import org.almefen.online.ui.destoryaccount.DestoryAccountActivity;
import org.almefen.online.ui.intention.IntentionSelectActivity;
import org.almefen.online.ui.signin.WeChatLoginReceiver;
import org.almefen.online.view.ClearEditText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String PHONE = "13800000501";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Each test here starts signed in as PHONE.
        signIn(PHONE);
    }

    @After
    public void tearDown() {
        VCProgressDialog.dismiss();
        Backend.shutdown();
    }

    @Test
    public void nicknameIsSavedWithoutSpacesAndRefusedWhenEmpty() throws Exception {
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        click(account.getWindow().getDecorView(), "昵称");
        // The tap starts the nickname editor; its intent is reused for both editor instances
        // below.
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(UpdateNickNameActivity.class.getName(), intent.getComponent().getClassName());

        UpdateNickNameActivity empty = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        ((ClearEditText) empty.findViewById(R.id.clear_edt)).setText(" ");
        empty.findViewById(R.id.tv_sub_title).performClick();
        waitUntil(() -> "昵称需为1到16个字".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(empty.isFinishing());

        UpdateNickNameActivity edit = Robolectric.buildActivity(UpdateNickNameActivity.class, intent).setup().get();
        ((ClearEditText) edit.findViewById(R.id.clear_edt)).setText("小 明 ");
        edit.findViewById(R.id.tv_sub_title).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("小明", SharedPreference.getUserInfo(edit).getDisplay_name());

        // The account screen shows the new name when it comes back.
        AcountActivity again = Robolectric.buildActivity(AcountActivity.class).setup().get();
        assertEquals("小明", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Builds the password screen in the given mode, asks for a code and fills every field. before
     * holds the last code for PHONE, possibly null, so the wait ends only on a newly issued code,
     * not on one left by signIn or an earlier call.
     */
    private static ChangePasswordActivity fillPasswordForm(int pageType, String pass, String confirm) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("page_type", pageType);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_phone)).setText(PHONE);
        String before = Backend.smsCode(PHONE);
        click(activity.getWindow().getDecorView(), "获取验证码");
        waitUntil(() -> Backend.smsCode(PHONE) != null && !Backend.smsCode(PHONE).equals(before));
        ((EditText) activity.findViewById(R.id.input_code)).setText(Backend.smsCode(PHONE));
        ((EditText) activity.findViewById(R.id.input_pass_new)).setText(pass);
        ((EditText) activity.findViewById(R.id.input_confirmpass_new)).setText(confirm);
        return activity;
    }

    @Test
    public void passwordIsRecoveredAndChangedWithTheSmsCode() throws Exception {
        // The mismatch is checked on the tap itself: the toast is read at once and the screen
        // stays open.
        ChangePasswordActivity mismatch = fillPasswordForm(2, "secret1", "secret2");
        mismatch.findViewById(R.id.change_pass).performClick();
        assertEquals("新密码与确认密码不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(mismatch.isFinishing());

        // Recovery (page_type 2) hands the phone and the new password back to the caller.
        ChangePasswordActivity recover = fillPasswordForm(2, "secret1", "secret1");
        recover.findViewById(R.id.change_pass).performClick();
        waitUntil(recover::isFinishing);
        assertEquals("找回密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
        // The result intent carries the new password under the key pass.
        assertEquals("secret1", shadowOf(recover).getResultIntent().getStringExtra("pass"));

        // Change (page_type 1) from the account screen; the code of the recovery is used up.
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        click(account.getWindow().getDecorView(), "修改密码");
        // The account screen opens the editor in mode 1; the test then builds its own instance in
        // that mode instead of using this intent.
        assertEquals(1, shadowOf(account).getNextStartedActivity().getIntExtra("page_type", 0));
        // fillPasswordForm waits for a code that differs from the one the recovery used.
        ChangePasswordActivity change = fillPasswordForm(1, "secret9", "secret9");
        change.findViewById(R.id.change_pass).performClick();
        waitUntil(change::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPasswordIsHiddenUntilItsEyeIsTapped() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText pass = activity.findViewById(R.id.input_pass_new);
        ImageView eye = activity.findViewById(R.id.passwordVisible0);
        // Hidden input is text class plus the password variation; after the tap the type is the
        // visible-password variation alone.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
        assertNotNull(eye.getDrawable());

        eye.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
    }

    @Test
    public void intentionsAreSavedOnlyWhenOneIsChosen() throws Exception {
        IntentionSelectActivity first = Robolectric.buildActivity(IntentionSelectActivity.class).setup().get();
        View root = first.getWindow().getDecorView();
        // The choices load from the backend, so the test waits for a known entry before tapping
        // submit.
        waitUntil(() -> shows(root, "初级会计"));
        first.findViewById(R.id.submit).performClick();
        // With nothing chosen, submit toasts at once and the screen does not finish.
        assertEquals("请先选择您的意向", ShadowToast.getTextOfLatestToast());

        click(root, "初级会计");
        first.findViewById(R.id.submit).performClick();
        waitUntil(first::isFinishing);

        // The saved choice comes back checked, so it can be submitted again as it is.
        IntentionSelectActivity again = Robolectric.buildActivity(IntentionSelectActivity.class).setup().get();
        waitUntil(() -> shows(again.getWindow().getDecorView(), "初级会计"));
        // No option is tapped here: the reloaded checked state alone lets submit finish.
        again.findViewById(R.id.submit).performClick();
        waitUntil(again::isFinishing);
    }

    @Test
    public void closingTheAccountDialsTheServiceNumber() throws Exception {
        DestoryAccountActivity activity = Robolectric.buildActivity(DestoryAccountActivity.class).setup().get();
        // Empties the started-activity queue, since getNextStartedActivity removes each intent it
        // returns; the body stays empty, so later checks see only the dial intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened by the sign-in
        }
        click(activity.getWindow().getDecorView(), "联系客服");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer; the number is compared as the whole tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void croppedAvatarIsUploadedAndBecomesTheFace() throws Exception {
        // An 8x8 PNG in the app cache dir gives startPhotoZoom a real file URI to hand to the
        // cropper.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        account.startPhotoZoom(Uri.fromFile(picture));
        // startPhotoZoom starts the crop action for a result; the test replays that same intent as
        // the cropper's answer.
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The cropper answers; the picture is uploaded (newJob) and saved as the user's face.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Polls the stored user info until the face image path holds the uploaded file's path.
        waitUntil(() -> SharedPreference.getUserInfo(account).getFace_img().contains("/files/face-"));
    }

    @Test
    public void weChatIsBoundFromTheLoginResultAndUnbound() throws Exception {
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        TextView state = account.findViewById(R.id.tv_name_wx);
        click(account.getWindow().getDecorView(), "微信绑定");
        // Robolectric has no WeChat installed, so the first tap only toasts; binding is then
        // driven by the broadcast below.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity's broadcast of the authorised unionid binds it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WeChatLoginReceiver.ACTION_WECHATLOGIN_RESULT).putExtra("unionid", "union-501"));
        // The label changes off the tap's call path, so it is polled; contentEquals compares the
        // CharSequence without converting it.
        waitUntil(() -> "已绑定".contentEquals(state.getText()));
        // Opened again, the account screen still reads the binding.
        assertEquals("已绑定", weChatStateOfANewAccountScreen());

        click(account.getWindow().getDecorView(), "微信绑定");
        // With a binding present the tap asks for confirmation in a dialog, and confirming
        // unbinds.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> "绑定后可使用微信登录".contentEquals(state.getText()));
        assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定后可使用微信登录", weChatStateOfANewAccountScreen());
    }

    /**
     * Reads the WeChat label of a newly built account screen, so the state comes from stored data
     * and not from the screen that changed it.
     */
    private static String weChatStateOfANewAccountScreen() {
        AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
        return ((TextView) account.findViewById(R.id.tv_name_wx)).getText().toString();
    }
}
