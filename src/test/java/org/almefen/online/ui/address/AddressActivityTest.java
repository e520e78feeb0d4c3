/*
 * Checks the address screen for a signed-in user: saving an empty form keeps it open, the region
 * picker fills the region field, and a saved address reloads with the spaces removed from the name
 * and the detail. The region dialog opens only once the province data has been parsed, so the test
 * keeps tapping until it shows. tearDown dismisses the static progress dialog before shutting the
 * backend.
 */
package org.almefen.online.ui.address;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.almefen.backend.Backend;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.online.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        signIn("13800000502");
    }

    @After
    public void tearDown() {
        VCProgressDialog.dismiss();
        Backend.shutdown();
    }

    /**
     * Reads the text of any TextView, EditText included, as a String.
     */
    private static String text(AddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addressPickedFromTheProvinceListIsSavedAndReloaded() throws Exception {
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();

        // Saving with empty fields only asks for the missing information.
        activity.findViewById(R.id.tv_sub_title).performClick();
        assertFalse(activity.isFinishing());

        // The picker opens once the province asset is parsed; "确定" takes the first entries.
        waitUntil(() -> {
            click(activity.getWindow().getDecorView(), "所在地区");
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "城市选择");
        });
        // Confirming without scrolling takes the first entry of each level, joined with dashes
        // into the region field.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京-北京市-东城区", text(activity, R.id.tv_chouse_address));

        ((EditText) activity.findViewById(R.id.et_name)).setText("张 三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000502");
        ((EditText) activity.findViewById(R.id.et_detail_adress)).setText("长安街 1 号");
        activity.findViewById(R.id.tv_sub_title).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The reload answers asynchronously; the region field stays empty until the saved address
        // arrives.
        waitUntil(() -> !text(again, R.id.tv_chouse_address).isEmpty());
        assertEquals("北京-北京市-东城区", text(again, R.id.tv_chouse_address));
        // Spaces typed into the name and the detail are gone after the round trip.
        assertEquals("张三", text(again, R.id.et_name));
        assertEquals("长安街1号", text(again, R.id.et_detail_adress));
    }
}
