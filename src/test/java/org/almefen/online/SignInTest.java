/*
 * Drives the sign-in and bind-phone screens under Robolectric, with Backend started before and
 * shut down after each test, so each test sees a fresh backend. The first test taps through SMS
 * sign-in in order: the empty-phone refusal, a code request, a wrong code and then the sent one,
 * which it reads back through Backend.smsCode. The second test checks the bind screen's countdown
 * text after a second tap on its code button.
 */
package org.almefen.online;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.signin.BindPhoneActivity;
import org.almefen.online.ui.signin.SignInActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * One number serves both the code request and the Backend.smsCode lookup of the code sent to
     * it.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }


    @Test
    public void smsSignInRefusesAWrongCodeAndSignsInWithTheSentOne() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_sign_in_phone);
        EditText code = activity.findViewById(R.id.et_sign_in_code);

        // Tapped while the phone field is still empty; the toast is read at once, without
        // waitUntil, so the refusal must be raised synchronously by the tap.
        activity.findViewById(R.id.sign_in).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        activity.findViewById(R.id.tv_sign_in_code).performClick();
        // The code request answers off the main thread; waitUntil polls until Backend has recorded
        // a code for this number.
        waitUntil(() -> Backend.smsCode(PHONE) != null);
        String sent = Backend.smsCode(PHONE);

        // Picks a code that surely differs from the sent one: if 000000 was sent it types 111111,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.sign_in).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must neither open another screen nor mark the user as signed in.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SharedPreference.isSignIn(activity));

        code.setText(sent);
        activity.findViewById(R.id.sign_in).performClick();
        // peek leaves the started intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SharedPreference.isSignIn(activity));
        // On success the screen starts MainActivity, sets RESULT_OK and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondCodeTapOnTheBindPhoneScreenKeepsTheCountdownAtOneSecondASecond() {
        // SignInActivity opens it so for a WeChat unionid bound to no phone. The second tap counts on
        // from 59 at once, then one a second.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("unionid", "union-new");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_weixin_phone)).setText(PHONE);
        TextView code = bind.findViewById(R.id.tv_bind_code);
        click(bind.getWindow().getDecorView(), "获取验证码");
        // Runs the tasks due now, so the first countdown tick sets the button text that the next
        // click looks the button up by.
        shadowOf(Looper.getMainLooper()).idle();
        click(bind.getWindow().getDecorView(), "59s重新发送"); // tapped again during the countdown
        // Trace: 59 after the first tap, 58 at once on the second, then 57, 56 and 55 over three
        // simulated seconds; any extra tick per second would leave a lower number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("55s重新发送", code.getText().toString());
    }
}
