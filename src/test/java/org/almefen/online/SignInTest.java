package org.almefen.online;

import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.signin.SignInActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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

        activity.findViewById(R.id.sign_in).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        activity.findViewById(R.id.tv_sign_in_code).performClick();
        waitUntil(() -> Backend.smsCode(PHONE) != null);
        String sent = Backend.smsCode(PHONE);

        code.setText(sent.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.sign_in).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SharedPreference.isSignIn(activity));

        code.setText(sent);
        activity.findViewById(R.id.sign_in).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SharedPreference.isSignIn(activity));
        assertTrue(activity.isFinishing());
    }
}
