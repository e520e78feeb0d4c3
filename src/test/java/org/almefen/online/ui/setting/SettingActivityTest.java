/*
 * Checks four actions on the settings screen: clearing the cache, signing out, checking the
 * version and opening About. Each test builds SettingActivity, taps a row by its text, confirms
 * the latest dialog where there is one, and then checks labels, stored state or the next started
 * activity. Only the version check needs the backend, and it starts and stops the backend inside
 * its own try/finally.
 */
package org.almefen.online.ui.setting;

import static org.almefen.online.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnelio.okdownload.utils.OkdownLoadUtils;

import org.almefen.backend.Backend;
import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.SharedPreference;
import org.almefen.online.R;
import org.almefen.online.ui.about.AboutActivity;
import org.almefen.online.ui.signin.SignInActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheEmptiesTheDownloadFolder() throws Exception {
        // A 4096-byte file in the study-docs folder makes the size label show something other than
        // "暂无缓存" before clearing. mkdirs creates the folder if it is missing.
        File folder = new File(OkdownLoadUtils.PATH_STUDY_DOCS);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.pdf"))) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_size);
        assertNotEquals("暂无缓存", size.getText().toString());

        click(activity.getWindow().getDecorView(), "清除缓存");
        // The confirm button of the dialog that the row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_ok).performClick();
        // Polls up to 200 times at 10 ms, about 2 s, idling the main looper so that posted label
        // updates run. It stops early once the label reads "暂无缓存".
        for (int i = 0; i < 200 && !"暂无缓存".equals(size.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("暂无缓存", size.getText().toString());
        String[] left = folder.list();
        // File.list gives null if the folder itself is gone and an empty array if it was emptied;
        // either counts as cleared.
        assertTrue(left == null || left.length == 0);
    }

    @Test
    public void signOutClearsTheUserAndOpensSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored user with a token and id gives sign-out something to clear.
        SharedPreference.setUserInfo(context, UserInfo.getInstance().setToken("token-1").setId("7"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(activity.getWindow().getDecorView(), "退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_ok).performClick();

        assertFalse(SharedPreference.isSignIn(context));
        assertEquals("", SharedPreference.getUserInfo(context).getId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Sign-out must also close the settings screen, not just open sign-in.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        Backend.start();
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

            click(activity.getWindow().getDecorView(), "检查更新");
            TextView version = null;
            // Polls up to 300 times at 10 ms, about 3 s, until the latest dialog holds the version
            // view that the update check fills from the backend's answer.
            for (int i = 0; i < 300 && version == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                version = ShadowDialog.getLatestDialog().findViewById(R.id.tv_version);
            }

            assertEquals("2.0.0", version.getText().toString());
        } finally {
            Backend.shutdown();
        }
    }

    @Test
    public void aboutRowOpensAboutWithTheVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(activity.getWindow().getDecorView(), "关于我们");

        Intent next = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // About must show the version text it was opened with, here "v1.0".
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }
}
