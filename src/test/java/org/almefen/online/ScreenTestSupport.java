package org.almefen.online;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.backend.Backend;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.SubmitOrderRequestBody;
import org.almefen.net.response.SubmitOrderResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.ui.signin.SignInActivity;
import org.almefen.online.util.JsonUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the screen tests: signing in through the app's sign-in screen, waiting for the
 * backend stand-in's answers, and reading what a screen shows (the rows of its lists included).
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /**
     * Polls up to 400 times with 25 ms of real time each, about 10 s, so work off the main thread
     * gets time. idle() then runs what is due on the main looper without moving its clock. Fails
     * with an assertion if the condition is still false.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void signIn(String phone) throws InterruptedException {
        // For tests that open the sign-in screen themselves rather than from another screen.
        signIn(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class), phone);
    }

    /**
     * Signs in on the sign-in screen that intent opens (one a screen of the app started), and gives
     * back the main screen's intent that signing in started.
     */
    public static Intent signIn(Intent intent, String phone) throws InterruptedException {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((EditText) signIn.findViewById(R.id.et_sign_in_phone)).setText(phone);
        signIn.findViewById(R.id.tv_sign_in_code).performClick();
        // Backend keeps the code sent to each phone; the test reads it there instead of from an
        // SMS.
        waitUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) signIn.findViewById(R.id.et_sign_in_code)).setText(Backend.smsCode(phone));
        signIn.findViewById(R.id.sign_in).performClick();
        // Signed in once the account is checked and the sign-in screen closes.
        waitUntil(signIn::isFinishing);
        assertTrue(SharedPreference.isSignIn(signIn));
        Intent main = shadowOf(signIn).getNextStartedActivity();
        // The empty body is enough: each getNextStartedActivity call removes one intent until none
        // are left.
        while (shadowOf(signIn).getNextStartedActivity() != null) {
            // drops the screens signing in started, so a test sees only those its own steps start
        }
        return main;
    }

    /** The signed-in user takes a free class of the backend stand-in; it needs no payment. */
    public static void enrol(Context context, String goodsId) throws Exception {
        // The order needs the stored user id, so this waits until sign-in has filled it.
        waitUntil(() -> !SharedPreference.getUserInfo(context).getId().isEmpty());
        SubmitOrderRequestBody.Builder order = new SubmitOrderRequestBody.Builder();
        order.setUid(SharedPreference.getUserInfo(context).getId()).setGoods_id(goodsId).setSource(2).setIsAddress(0)
                .setClientId("0003").signPhp();
        Map<String, String> header = new HashMap<>();
        header.put("clientId", order.getClientId());
        header.put("stamp", order.getStamp() + "");
        header.put("sign", order.getSign());
        AtomicBoolean enrolled = new AtomicBoolean();
        HttpRequest.submitOrder(JsonUtils.getHeaderMap(context, header), order.create(),
                new Request.ResultCakllBack<SubmitOrderResponseBody>(null) {
                    @Override
                    public void success(SubmitOrderResponseBody body) {
                        // Only a 200 status sets the flag. Any other answer leaves it false, and
                        // waitUntil fails after its 10 s.
                        enrolled.set(body.getStatusCode() == 200);
                    }

                    @Override
                    public void onResponse(SubmitOrderResponseBody body) {
                    }
                });
        waitUntil(enrolled::get);
    }

    /**
     * Every view under root. Each list is first laid out tall enough for all its rows, so rows
     * off screen (and lists squeezed to no height) are read too.
     */
    public static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null) {
            // A list not laid out yet has width 0, so 1080 is used instead. The fixed EXACTLY
            // height of 20000 makes the layout manager bind rows that would sit off screen, and it
            // leaves the list at that size for the rest of the test.
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + 20000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static View withText(View root, String text) {
        for (View view : views(root)) {
            // contentEquals compares the characters whatever the CharSequence type, spans
            // included; the first match in depth-first order wins.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    public static View withId(View root, int id) {
        for (View view : views(root)) {
            if (view.getId() == id) return view;
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks. */
    public static void click(View root, String text) {
        // Throws if no view shows text. Climbing past the top without finding a listener also ends
        // in an exception.
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
