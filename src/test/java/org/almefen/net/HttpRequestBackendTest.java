/*
 * Runs HttpRequest calls against a local backend that each test starts and stops, and checks which
 * callback branch each call ends in. Outcome records the first branch reached and its value, and
 * releases a latch so the test thread can block until the asynchronous answer arrives. The last
 * two tests cover how Request.getRetrofit picks its base url: the backend's address while it runs,
 * or the address in Backend.PROPERTY.
 */
package org.almefen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.almefen.backend.Backend;
import org.almefen.net.request.GetCategoryRequestBody;
import org.almefen.net.request.SmsLoginRequestBody;
import org.almefen.net.response.HomePageInfoResponseBody;
import org.almefen.net.response.SmsLoginResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.net.util.JsonUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestBackendTest {

    /** Records which MyCallback branch the call ended in. */
    static class Outcome<T> extends Request.ResultCakllBack<T> {
        /**
         * Has a count of one because a call is expected to end in a single branch callback.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String branch;
        T value;

        Outcome() {
            super(null);
        }

        private void end(String branch, T value) {
            this.branch = branch;
            this.value = value;
            // Counts down only after storing both fields, so a thread returning from await sees
            // them set.
            done.countDown();
        }

        /**
         * Left empty; the test reads results from the branch callbacks below.
         */
        @Override
        public void onResponse(T t) {
        }

        @Override
        public void success(T t) {
            end("success", t);
        }

        @Override
        public void serverError(T t) {
            end("serverError", t);
        }

        @Override
        public void clientError(int code) {
            // Puts the status code into the branch text, for example "clientError 404", so a
            // failed assertion shows it.
            end("clientError " + code, null);
        }

        @Override
        public void connectException(ConnectException e) {
            end("connectException", null);
        }

        Outcome<T> await() throws InterruptedException {
            // Fails the test after 20 seconds instead of hanging when no callback arrives.
            assertTrue("no callback", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private String address;

    @Before
    public void setUp() {
        // Keeps the address so noServerEndsInConnectException can point requests at it once
        // nothing listens there.
        address = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.shutdown();
    }

    @Test
    public void categoriesComeBackParsedFromTheStandIn() throws Exception {
        Outcome<HomePageInfoResponseBody> outcome = new Outcome<>();
        HttpRequest.getCategory(new HashMap<>(), new GetCategoryRequestBody.Builder().create(), outcome);

        outcome.await();
        assertEquals("success", outcome.branch);
        assertEquals(200, outcome.value.getStatusCode());
        // The first category of the backend's data, parsed into the response body type.
        assertEquals("会计", outcome.value.getResult().get(0).getCat_name());
    }

    @Test
    public void aWrongSmsCodeGetsTheErrorAnswer() throws Exception {
        Outcome<String> outcome = new Outcome<>();
        HttpRequest.smsLoginByStr(new HashMap<>(), new SmsLoginRequestBody("123456", "13800000001"), outcome);

        // A rejected code still ends in success. The HTTP exchange works, and the refusal travels
        // in the JSON body as statusCode 400.
        assertEquals("success", outcome.await().branch);
        // This call delivers the raw body as a String, so it is parsed here.
        SmsLoginResponseBody body = JsonUtils.json2Object(outcome.value, SmsLoginResponseBody.class);
        assertEquals(400, body.getStatusCode());
        assertNotNull(body.getMessage());
    }

    @Test
    public void noServerEndsInConnectException() throws Exception {
        // Stops the backend but sets the property to its old address. Requests then go to a port
        // with no listener, which gives ConnectException.
        Backend.shutdown();
        System.setProperty(Backend.PROPERTY, address);

        Outcome<HomePageInfoResponseBody> outcome = new Outcome<>();
        HttpRequest.getCategory(new HashMap<>(), new GetCategoryRequestBody.Builder().create(), outcome);

        assertEquals("connectException", outcome.await().branch);
    }

    @Test
    public void withoutTheSettingTheGivenUrlsStay() throws Exception {
        // While the backend runs, the given base url is replaced by the backend's address plus a
        // trailing slash.
        assertEquals(address + "/", Request.getRetrofit("https://net.campus.example/").baseUrl().toString());
        Backend.shutdown();
        // After shutdown, the given url is used unchanged.
        assertEquals("https://net.campus.example/", Request.getRetrofit("https://net.campus.example/").baseUrl().toString());
    }
}
