/*
 * Exercises the request protocol end to end against the local ParkingServer and a separate local
 * HttpServer, covering signed requests, answer sign checks, session ts handling and the error path
 * through ExceptionSubscriber to a page. Most requests are read synchronously with toBlocking() or
 * TestSubscriber, while the page test pumps the main looper until events arrive. The last two
 * tests call HttpJsonUtils and EncryptionHelper directly.
 */
package com.lanlatro.epark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.lanlatro.epark.api.DataApi;
import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.http.HttpJsonUtils;
import com.lanlatro.epark.invoice.request.NoInvoiceListRequest;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.net.ApiConfig;
import com.lanlatro.epark.publics.net.params.RequestSigner;
import com.lanlatro.epark.publics.view.PageView;
import com.sun.net.httpserver.HttpServer;
import com.synedex.ecarnetwork.http.client.HttpClient;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.session.SessionHolder;
import com.synedex.ecarnetwork.subscriber.ExceptionSubscriber;
import com.synedex.ecarnetwork.util.rx.RxUtils;
import com.synedex.encryption.codec.EncryptionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Before
    public void startServer() {
        // Starts the server on first use and resets its data every time, so tests don't see each
        // other's changes.
        TestServer.start();
    }

    @Test
    public void signedRoundTripReturnsAreasAndSendsBackTheSessionTs() {
        // Uses the app's own request class, so parameter signing and answer parsing both run; the
        // reset data holds three areas.
        ResBaseList<AreaEntity> res = new NoInvoiceListRequest().getCantonList().toBlocking().single();
        assertEquals(1, res.state);
        assertEquals(3, res.data.size());
        assertEquals("1", res.data.get(0).id);
        assertEquals("石岐区", res.data.get(0).name);

        // The answer's ts is kept in SessionHolder and added as text to the next request's
        // parameters.
        assertEquals(res.ts, SessionHolder.currentTs);
        assertEquals(String.valueOf(res.ts), RequestSigner.createParams().get("ts"));
        // The next request carries ts inside its signed parameters and is still accepted.
        assertEquals(1, new NoInvoiceListRequest().getCantonList().toBlocking().single().state);
    }

    @Test
    public void wrongSignUnreadableOrRefusedAnswerEndsInOnError() throws Exception {
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            // A query with method=broken gets truncated JSON; every other request gets a
            // well-formed answer whose sign the client rejects, as asserted below.
            String body = ex.getRequestURI().getQuery().contains("method=broken") ? "{\"state\":"
                    : "{\"state\":1,\"msg\":\"ok\",\"ts\":777,\"data\":[{\"cantonid\":\"9\",\"canname\":\"x\"}],"
                    + "\"sign\":\"0123456789abcdef0123456789abcdef\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        fake.start();
        try {
            DataApi api = HttpClient.getInstance().create(DataApi.class,
                    "http://127.0.0.1:" + fake.getAddress().getPort() + "/");

            TestSubscriber<ResBaseList<AreaEntity>> badSign = new TestSubscriber<>();
            api.getAreas(params("getCantonListToPhone")).subscribe(badSign);
            badSign.awaitTerminalEvent();
            badSign.assertNoValues();
            Throwable e = badSign.getOnErrorEvents().get(0);
            assertTrue(e instanceof InvalidException);
            assertEquals("2001", ((InvalidException) e).code);
            // Session values from an answer that fails its sign check are not taken up, so ts
            // never becomes the 777 in that answer.
            assertNotEquals(777, SessionHolder.currentTs);

            TestSubscriber<ResBaseList<AreaEntity>> unreadable = new TestSubscriber<>();
            api.getAreas(params("broken")).subscribe(unreadable);
            unreadable.awaitTerminalEvent();
            unreadable.assertNoValues();
            // Unparseable text gives exactly one error and no value.
            assertEquals(1, unreadable.getOnErrorEvents().size());

            // The stand-in refuses a wrong request sign with state 0 and its message.
            TreeMap<String, String> signed = RequestSigner.sign(params("getCantonListToPhone"));
            // Signing runs first and the sign is then overwritten, so only the sign is wrong while
            // the other parameters stay valid.
            signed.put("sign", "0");
            TestSubscriber<ResBaseList<AreaEntity>> refused = new TestSubscriber<>();
            HttpClient.getInstance().create(DataApi.class, ApiConfig.BASE_URL).getAreas(signed).subscribe(refused);
            refused.awaitTerminalEvent();
            refused.assertNoValues();
            assertEquals("签名错误", refused.getOnErrorEvents().get(0).getMessage());
        } finally {
            fake.stop(0);
        }
    }

    @Test
    public void refusedRequestTakesTheErrorPathToThePage() {
        TreeMap<String, String> signed = RequestSigner.sign(params("getCantonListToPhone"));
        // A real md5 value, unlike the "0" above, that still doesn't match the parameters.
        signed.put("sign", new EncryptionHelper().md5("not the parameters"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingPage page = new RecordingPage();
        List<Object> successes = new ArrayList<>();

        // applySchedulers(true, page) subscribes on an io thread and delivers on the main looper,
        // which runs only when the test idles it.
        HttpClient.getInstance().create(DataApi.class, ApiConfig.BASE_URL).getAreas(signed)
                .compose(RxUtils.<ResBaseList<AreaEntity>>applySchedulers(true, page))
                .subscribe(new ExceptionSubscriber<ResBaseList<AreaEntity>>(activity, page) {
                    @Override
                    protected void onUserSuccess(ResBaseList<AreaEntity> res) {
                        successes.add(res);
                    }
                });
        // doOnSubscribe runs on the test thread during subscribe, so "loading" is recorded before
        // any answer arrives.
        assertEquals("[loading]", page.events.toString());
        // The three events are loading, hidden and the toast; containsAll below leaves the order
        // of the last two unchecked.
        TestServer.waitFor(() -> page.events.size() == 3);

        assertTrue(page.events.containsAll(Arrays.asList("hidden", "签名错误")));
        assertTrue(successes.isEmpty());
    }

    @Test
    public void httpJsonUtilsRoundTripsAndGivesNullForBadText() {
        ResBaseList<AreaEntity> res = new ResBaseList<>();
        res.state = 1;
        res.data = new ArrayList<>();
        res.data.add(new AreaEntity());
        res.data.get(0).name = "东区";
        // The TypeToken keeps the generic element type, so data comes back as AreaEntity objects.
        ResBaseList<AreaEntity> back = HttpJsonUtils.fromJson(HttpJsonUtils.toJson(res),
                new TypeToken<ResBaseList<AreaEntity>>() { });
        assertEquals(1, back.state);
        assertEquals("东区", back.data.get(0).name);

        Stamp stamp = new Stamp();
        stamp.at = new Date(1793673000000L);
        assertEquals(stamp.at, HttpJsonUtils.fromJson(HttpJsonUtils.toJson(stamp), Stamp.class).at);

        // fromJson returns null instead of throwing, both for truncated text and for a JSON array
        // where an object is expected.
        assertNull(HttpJsonUtils.fromJson("{\"state\":", Stamp.class));
        assertNull(HttpJsonUtils.fromJson("[1,2]", new TypeToken<ResBaseList<AreaEntity>>() { }));
    }

    @Test
    public void encryptionHelperPublicCalls() {
        EncryptionHelper helper = new EncryptionHelper();
        // The expected values are lowercase hex md5 and each character as its binary code without
        // leading zeros, joined by spaces; binaryToStr reverses strToBinary even for non-ASCII
        // text.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", helper.md5("abc"));
        assertEquals("1001000 1101001", helper.strToBinary("Hi"));
        assertEquals("停车 A1", helper.binaryToStr(helper.strToBinary("停车 A1")));
        assertEquals("A", helper.binaryToChar("1000001"));
        assertEquals("http://h/data?service=Canton&method=list", helper.appendUrl("http://h/data", "Canton", "list"));
        assertEquals("http://h/data?a=1&service=S&method=m", helper.appendUrl("http://h/data?a=1", "S", "m"));
        // encodeString form-encodes: a space becomes "+", and reserved characters and non-ASCII
        // bytes become %XX escapes.
        assertEquals("a+b%26c%3D%E4%B8%AD", helper.encodeString("a b&c=中"));
    }

    private static TreeMap<String, String> params(String method) {
        // Starts from createParams(), which carries the session ts checked in the first test, and
        // adds the method name.
        TreeMap<String, String> map = RequestSigner.createParams();
        map.put("method", method);
        return map;
    }

    static class Stamp {
        Date at;
    }

    /**
     * Records each PageView call in order as a string, and a toast as its bare message, so
     * assertions can look for the server's text.
     */
    static class RecordingPage implements PageView {
        final List<String> events = new ArrayList<>();

        @Override
        public void showDialog(String msg, String title, DialogHelper.DialogHelperCallback callback, boolean cancelable) {
            events.add("dialog " + msg);
        }

        @Override
        public void showLoading() {
            events.add("loading");
        }

        @Override
        public void hideLoading() {
            events.add("hidden");
        }

        @Override
        public void showToast(String msg) {
            events.add(msg);
        }
    }
}
