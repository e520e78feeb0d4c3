/*
 * Checks the order screens against the backend that setUp starts, with a user signed in under
 * PHONE. A helper submits a signed order through HttpRequest and waits for its callback to return
 * the order number. Each test then opens a screen with a Robolectric intent and waits for its text
 * to load. It follows the next started activity to the following screen, and the after-sales form
 * or the orders list are reached this way.
 */
package org.almefen.online.ui.orderinfo;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.enrol;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.SubmitOrderRequestBody;
import org.almefen.net.response.SubmitOrderResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.customservice.CustomServiceActivity;
import org.almefen.online.ui.main.MainActivity;
import org.almefen.online.ui.orderlist.OrderListActivity;
import org.almefen.online.util.JsonUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OrderInformationTest {
    /**
     * The same number signs the user in and is later typed into the after-sales form's phone
     * field.
     */
    private static final String PHONE = "13800000063";

    @Before
    public void setUp() throws Exception {
        // Paired with the shutdown in tearDown, so each test starts and stops its own backend.
        Backend.start();
        signIn(PHONE);
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    /** Orders the stand-in's free class (its order is complete at once); returns the order number. */
    private static String orderTheFreeClass() throws Exception {
        // The uid comes from the user info stored for the signed-in account, so the order belongs
        // to that user.
        Context context = RuntimeEnvironment.getApplication();
        SubmitOrderRequestBody.Builder order = new SubmitOrderRequestBody.Builder();
        // signPhp ends the chain after every field is set; the stamp and sign it leaves on the
        // builder are copied into the headers below.
        order.setUid(SharedPreference.getUserInfo(context).getId()).setGoods_id("103").setSource(2).setIsAddress(0)
                .setClientId("0003").signPhp();
        // The stamp is a number, so it is turned into a string by concatenating it with an empty
        // string.
        Map<String, String> header = new HashMap<>();
        header.put("clientId", order.getClientId());
        header.put("stamp", order.getStamp() + "");
        header.put("sign", order.getSign());
        // Shared between the callback and the polling lambda; it stays null until success stores
        // the result, which is what waitUntil waits on.
        AtomicReference<String> number = new AtomicReference<>();
        HttpRequest.submitOrder(JsonUtils.getHeaderMap(context, header), order.create(),
                new Request.ResultCakllBack<SubmitOrderResponseBody>(context) {
                    @Override
                    public void success(SubmitOrderResponseBody body) {
                        number.set(body.getResult());
                    }

                    // Left empty; only success records the order number.
                    @Override
                    public void onResponse(SubmitOrderResponseBody body) {
                    }
                });
        waitUntil(() -> number.get() != null);
        return number.get();
    }

    @Test
    public void aCompleteOrderLeadsToAfterSalesService() throws Exception {
        String orderNumber = orderTheFreeClass();
        // "order_id" is the extra the detail screen reads; the list test checks that the list
        // passes the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInformationActivity.class).putExtra("order_id", orderNumber);
        OrderInformationActivity info = Robolectric.buildActivity(OrderInformationActivity.class, intent).setup().get();
        View root = info.getWindow().getDecorView();
        // Loading is asynchronous, so the wait needs both the number and the "已完成" state to be on
        // screen.
        waitUntil(() -> shows(root, orderNumber) && shows(root, "已完成"));

        click(root, "申请售后");
        // Takes the intent the after-sales button started and builds the service screen from it,
        // so the service screen gets the same extras.
        Intent serviceIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), serviceIntent.getComponent().getClassName());
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class, serviceIntent).setup().get();
        View form = service.getWindow().getDecorView();

        // The phone number is required before anything is sent.
        service.findViewById(R.id.submit).performClick();
        assertEquals("请先填写手机号！", ShadowToast.getTextOfLatestToast());
        // A rejected submit leaves the form open.
        assertFalse(service.isFinishing());

        ((EditText) withId(form, R.id.phone_edit)).setText(PHONE);
        // An option is picked by its text before the description is filled in.
        click(form, "换课程专业");
        ((EditText) withId(form, R.id.desc_edit)).setText("想换到中级课程");
        service.findViewById(R.id.submit).performClick();
        // Finishing is the sign that the request went through; the success toast is checked after
        // it.
        waitUntil(service::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersListsEachOrderWithItsStateAndOpensItsDetails() throws Exception {
        String freeOrder = orderTheFreeClass();
        enrol(RuntimeEnvironment.getApplication(), "101"); // a paid class: its order waits for payment
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Emptying the queue of started intents here means the next getNextStartedActivity returns
        // only the one the menu item starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the consent screen that the first launch opens
        }
        main.findViewById(R.id.tv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The orders entry is expected to be the last item of the popup menu, and its title
        // confirms this.
        MenuItem orders = menu.getMenu().getItem(menu.getMenu().size() - 1);
        assertEquals("我的订单", orders.getTitle().toString());
        // Calls the menu's click listener through the shadow, as a tap on the item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(orders);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), listIntent.getComponent().getClassName());

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, listIntent).setup().get();
        View root = list.getWindow().getDecorView();
        waitUntil(() -> shows(root, "初级会计公开课") && shows(root, "初级会计实务精讲班"));
        // Both states must show, one for each order: the free order is complete and the paid one
        // waits for payment at ￥1980.0.
        assertTrue(shows(root, "已完成") && shows(root, "待付款") && shows(root, "￥1980.0"));

        click(root, "初级会计公开课");
        Intent infoIntent = shadowOf(list).getNextStartedActivity();
        // The row for the free class passes that order's number on.
        assertEquals(freeOrder, infoIntent.getStringExtra("order_id"));
        OrderInformationActivity info = Robolectric.buildActivity(OrderInformationActivity.class, infoIntent).setup().get();
        View details = info.getWindow().getDecorView();
        waitUntil(() -> shows(details, freeOrder) && shows(details, "已完成"));
    }
}
