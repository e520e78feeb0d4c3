/*
 * Follows a class from its detail screen through the service agreement, order confirmation and
 * payment, and checks the detail screen's arrangement tabs, package popup, toolbar, sharing and
 * favourites. The helpers chain these screens: openClass waits for the submit button text from the
 * backend, openAgreement requests an SMS code, confirmTheAgreementClass signs with it and opens
 * the confirmation, and openPayment waits for the order's class title. Each screen a helper starts
 * is taken from the starting screen's queue with nextStarted and built by hand. Each test gets a
 * fresh Backend and signs in as PHONE.
 */
package org.almefen.online.ui.classinfo;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.almefen.online.ScreenTestSupport.signIn;
import static org.almefen.online.ScreenTestSupport.waitUntil;
import static org.almefen.online.ScreenTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.backend.Backend;
import org.almefen.online.R;
import org.almefen.online.ui.main.home.ClassCollectActivity;
import org.almefen.online.ui.orderconfirm.OrderConfirmActivity;
import org.almefen.online.ui.payment.OrderPaymentActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassOrderTest {
    private static final String PHONE = "13800000061";
    // Classes of the backend stand-in: 101 is sold under a service agreement, 102 is another paid class.
    private static final String AGREEMENT_GOODS = "101";
    private static final String OTHER_GOODS = "102";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        signIn(PHONE);
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    /**
     * The submit text is empty until the class details arrive, so a non-empty text marks the load
     * as done; its wording then shows which action the class offers.
     */
    private static ClassInformationActivity openClass(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInformationActivity.class).putExtra("goodsId", goodsId);
        ClassInformationActivity info = Robolectric.buildActivity(ClassInformationActivity.class, intent).setup().get();
        TextView submit = info.findViewById(R.id.submit);
        waitUntil(() -> submit.getText().length() > 0);
        return info;
    }

    /**
     * Waits for and takes the next intent the screen started; peek is used so the wait does not
     * remove it.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the agreement screen of a class and asks for the SMS code; returns the code sent. */
    private static ServiceAgreementActivity openAgreement(ClassInformationActivity info) throws InterruptedException {
        // The enrol wording is expected only while the class has no pending order; after an unpaid
        // order the same button reads differently.
        assertEquals("立即报名", ((TextView) info.findViewById(R.id.submit)).getText().toString());
        info.findViewById(R.id.submit).performClick();
        Intent intent = nextStarted(info);
        assertEquals(ServiceAgreementActivity.class.getName(), intent.getComponent().getClassName());
        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, intent).setup().get();
        click(agreement.getWindow().getDecorView(), "获取验证码");
        waitUntil(() -> Backend.smsCode(PHONE) != null);
        return agreement;
    }

    /** Signs the agreement with the code sent and opens the order confirmation it starts. */
    private static OrderConfirmActivity confirmTheAgreementClass() throws InterruptedException {
        ServiceAgreementActivity agreement = openAgreement(openClass(AGREEMENT_GOODS));
        ((EditText) agreement.findViewById(R.id.et_bind_weixin_code)).setText(Backend.smsCode(PHONE));
        click(agreement.getWindow().getDecorView(), "同意");
        Intent confirmIntent = nextStarted(agreement);
        assertEquals(OrderConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup().get();
    }

    /** Opens the payment screen that payIntent starts, once it shows the order's class. */
    private static OrderPaymentActivity openPayment(Intent payIntent) throws InterruptedException {
        assertEquals(OrderPaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        OrderPaymentActivity payment = Robolectric.buildActivity(OrderPaymentActivity.class, payIntent).setup().get();
        waitUntil(() -> shows(payment.getWindow().getDecorView(), "初级会计实务精讲班"));
        return payment;
    }

    @Test
    public void classToOrderConfirmToPaymentLeavesTheOrderUnpaid() throws Exception {
        OrderConfirmActivity confirm = confirmTheAgreementClass();
        click(confirm.getWindow().getDecorView(), "去支付");
        Intent payIntent = nextStarted(confirm);
        OrderPaymentActivity payment = openPayment(payIntent);
        View root = payment.getWindow().getDecorView();
        // The payment screen shows the order number the confirmation screen passed in the intent.
        assertTrue(shows(root, payIntent.getStringExtra("order_number")));
        assertTrue(shows(root, "￥1980.00"));

        // Paying needs a chosen method; Alipay's stand-in then answers that nothing was paid.
        click(root, "立即支付");
        // Without a chosen method the tap toasts at once.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        click(root, "支付宝支付");
        click(root, "立即支付");
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment starts no further screen.
        assertNull(shadowOf(payment).getNextStartedActivity());

        // The class now has an order waiting for payment, which its button leads to.
        ClassInformationActivity again = openClass(AGREEMENT_GOODS);
        // With an unpaid order the button leads to payment, and the started intent carries the
        // same order number.
        assertEquals("去支付", ((TextView) again.findViewById(R.id.submit)).getText().toString());
        again.findViewById(R.id.submit).performClick();
        assertEquals(payIntent.getStringExtra("order_number"), nextStarted(again).getStringExtra("order_number"));
    }

    @Test
    public void aCouponSwitchedOffAfterItsCheckIsNeitherShownNorCharged() throws Exception {
        OrderConfirmActivity confirm = confirmTheAgreementClass();
        TextView realAmount = confirm.findViewById(R.id.realAmount);
        // The switch enables the coupon field; typing the code triggers a check whose reply lowers
        // the amount by 100, from 1,980.00 to 1,880.00.
        confirm.findViewById(R.id.switchView).performClick();
        ((EditText) confirm.findViewById(R.id.inputCouponNumber)).setText("NEWSTUDENT000100");
        waitUntil(() -> realAmount.getText().toString().endsWith("1,880.00"));

        // Switching off after the check restores 1,980.00 at once, and the payment screen then
        // shows the undiscounted amount.
        confirm.findViewById(R.id.switchView).performClick();
        assertTrue(realAmount.getText().toString().endsWith("1,980.00"));
        click(confirm.getWindow().getDecorView(), "去支付");
        assertTrue(shows(openPayment(nextStarted(confirm)).getWindow().getDecorView(), "￥1980.00"));
    }

    @Test
    public void aWrongAgreementCodeIsRefused() throws Exception {
        ServiceAgreementActivity agreement = openAgreement(openClass(AGREEMENT_GOODS));
        // Picks a code that surely differs from the one sent.
        String wrong = "111111".equals(Backend.smsCode(PHONE)) ? "222222" : "111111";
        ((EditText) agreement.findViewById(R.id.et_bind_weixin_code)).setText(wrong);
        click(agreement.getWindow().getDecorView(), "同意");

        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts nothing and leaves the agreement screen open.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertFalse(agreement.isFinishing());
    }

    @Test
    public void theArrangementListsEachStageAndOpensItsContents() throws Exception {
        View root = openClass(OTHER_GOODS).getWindow().getDecorView();
        ((View) withText(root, "课程安排").getParent()).performClick(); // the tab itself takes the tap
        // Collapsed stages show their titles and lesson count but not their contents.
        assertTrue(shows(root, "中级会计全程班 基础") && shows(root, "中级会计全程班 强化") && shows(root, "共3节"));
        assertFalse(shows(root, "直播 2 讲"));

        // Expanding shows the contents and swaps the toggle text.
        click(root, "展开");
        assertTrue(shows(root, "收起") && shows(root, "直播 2 讲") && shows(root, "讲义与题库"));
    }

    @Test
    public void anOpenedStageStaysOpenAfterTheIntroductionTab() throws Exception {
        View root = openClass(OTHER_GOODS).getWindow().getDecorView();
        ((View) withText(root, "课程安排").getParent()).performClick();
        click(root, "展开");
        ((View) withText(root, "课程介绍").getParent()).performClick();
        ((View) withText(root, "课程安排").getParent()).performClick();
        assertTrue(shows(root, "收起") && shows(root, "直播 2 讲"));

        click(root, "收起");
        assertFalse(shows(root, "收起") || shows(root, "直播 2 讲"));
    }

    @Test
    public void anOptionPickedInTheSecondGroupFirstShowsAsPicked() throws Exception {
        ClassInformationActivity info = openClass(OTHER_GOODS);
        click(info.getWindow().getDecorView(), "请选择您的套餐组合");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // An unpicked option has black text; picking one in the second group turns it to
        // colorPrimary, while the first group's option stays black.
        assertEquals(Color.BLACK, ((TextView) withText(popup, "一建公开课")).getCurrentTextColor());

        click(popup, "一建公开课");
        int picked = info.getResources().getColor(R.color.colorPrimary);
        assertEquals(picked, ((TextView) withText(popup, "一建公开课")).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) withText(popup, "初级会计公开课")).getCurrentTextColor());
    }

    @Test
    public void theToolbarBackArrowClosesTheClassPage() throws Exception {
        ClassInformationActivity info = openClass(OTHER_GOODS);
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        // The navigation arrow is the toolbar's ImageButton child; clicking every such child
        // reaches it without needing an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the arrow
        }
        assertTrue(info.isFinishing());
    }

    @Test
    public void sharingWithoutWeChatSaysSo() throws Exception {
        // a class the backend doesn't know loads nothing: sharing it does nothing
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ClassInformationActivity.class).putExtra("goodsId", "999");
        ClassInformationActivity none = Robolectric.buildActivity(ClassInformationActivity.class, unknown).setup().get();
        // The bottom bar becomes visible even for a class that loads nothing, marking the reply as
        // handled; the toast shown then is kept to prove sharing adds none.
        waitUntil(() -> none.findViewById(R.id.bottomLayout).getVisibility() == View.VISIBLE);
        String said = ShadowToast.getTextOfLatestToast();
        click(none.getWindow().getDecorView(), "分享");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        assertEquals(said, ShadowToast.getTextOfLatestToast());

        ClassInformationActivity info = openClass(OTHER_GOODS);
        click(info.getWindow().getDecorView(), "分享");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        // With the details loaded, sharing to a WeChat friend reaches the installed-WeChat check,
        // which fails under Robolectric.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        ClassInformationActivity info = openClass(OTHER_GOODS);
        View collect = info.findViewById(R.id.ll_collect);
        click(info.getWindow().getDecorView(), "收藏");
        // The wait for the view to be clickable again marks the end of the favourite toggle.
        waitUntil(collect::isClickable);

        ClassCollectActivity favourites = Robolectric.buildActivity(ClassCollectActivity.class).setup().get();
        View list = favourites.getWindow().getDecorView();
        // A newly built favourites screen loads its list afresh, so it reflects the backend state.
        waitUntil(() -> shows(list, "中级会计全程班"));

        click(info.getWindow().getDecorView(), "收藏");
        waitUntil(collect::isClickable);
        ClassCollectActivity none = Robolectric.buildActivity(ClassCollectActivity.class).setup().get();
        View empty = none.getWindow().getDecorView();
        waitUntil(() -> shows(empty, "还没有收藏课程哦"));
        // Removing the only favourite leaves the list empty: the empty-state text shows and the
        // adapter has zero items.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
