/*
 * Tests HybridActivity, which loads the URL from its host extra into its WebView and registers a
 * JsInterface under the names onPay and onKeyBackPressed. The test calls those methods directly,
 * as page script would. It checks that onPay starts the payment screen with the order number, and
 * that the back call closes the screen only when passed true.
 */
package org.almefen.online.ui.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.almefen.online.R;
import org.almefen.online.ui.payment.OrderPaymentActivity;
import org.almefen.webkit.js.JsInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {

    @Test
    public void thePageCanPayAnOrderAndCloseItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra("host", "https://m.edu-portal.example/order");
        // setup() runs the activity through create, start and resume before the WebView is
        // inspected.
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // The shadow WebView records the loaded URL, which must equal the host extra unchanged.
        assertEquals("https://m.edu-portal.example/order", shadowOf(web).getLastLoadedUrl());

        // The page's "onPay" call opens the payment screen for its order.
        ((JsInterface) shadowOf(web).getJavascriptInterface("onPay")).onPay("NO123");
        // Runs any work the call posted to the main looper before checking the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The order number passed to onPay is forwarded in the order_number extra.
        assertEquals("NO123", pay.getStringExtra("order_number"));

        // Its back key closes the screen only when the page asks for it.
        JsInterface back = (JsInterface) shadowOf(web).getJavascriptInterface("onKeyBackPressed");
        // With false, the screen must stay open. The looper is idled before each check so any
        // posted finish would already have run.
        back.onKeyBackPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        back.onKeyBackPressed(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
