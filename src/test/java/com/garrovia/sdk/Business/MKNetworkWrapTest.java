package com.garrovia.sdk.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garrovia.sdk.DataCenter.Home.Model.IndexPageResponse;
import com.garrovia.sdk.DataCenter.Home.Model.QdAdResponse;
import com.garrovia.sdk.DataCenter.Item.Model.CombinationItemModel;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.ServerTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MKNetworkWrapTest extends ServerTest {

    /**
     * outcome stays null until a callback fires, which makes it the condition every wait polls.
     */
    static class Result implements MKBusinessListener {
        String outcome;
        MKBaseObject object;
        public void onSuccess(MKBaseObject o) { outcome = "success"; object = o; }
        public void onFail(MKBaseObject o) { outcome = "fail"; object = o; }
        public void onError() { outcome = "error"; }
    }

    /**
     * Requests a temporary token for the given device id and blocks until the listener hears back.
     */
    private Result call(String deviceUuid) {
        final Result r = new Result();
        PersonDataCenter.getTmpToken(deviceUuid, r);
        await(() -> r.outcome != null);
        return r;
    }

    /**
     * Runs any data-centre call against a fresh Result and returns only the outcome name.
     */
    private static String outcome(Consumer<MKBusinessListener> call) {
        Result r = new Result();
        call.accept(r);
        await(() -> r.outcome != null);
        return r.outcome;
    }

    /** Runs the checks while every request gets this body instead of the news server's reply. */
    private static void withReply(String body, Runnable checks) throws Exception {
        // The usual server is stopped first so that port 8765 is free for the fixed-reply server.
        server.stop();
        HttpServer stand = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        // Every path gets the same body with status 200.
        stand.createContext("/", ex -> {
            byte[] b = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        stand.start();
        try {
            checks.run();
        } finally {
            // The finally block restores the usual server even when a check fails, so later tests
            // in the class still find it.
            stand.stop(0);
            server = newsserver.NewsServer.start(8765);
        }
    }

    @Test
    public void guestTokenReachesOnSuccessAndIsStored() {
        Result r = call("device-1");
        assertEquals("success", r.outcome);
        String token = ((MKBaseResponse) r.object).getToken();
        assertNotNull(token);
        // A successful token call also stores the token under the key token.
        assertEquals(token, MKStorage.getStringValue("token", ""));
        // Asking again with the same device id must return the same token.
        assertEquals("the same device keeps its token", token, ((MKBaseResponse) call("device-1").object).getToken());
    }

    @Test
    public void failureCodeEndsInOnFailWithTheServersMessage() {
        final Result r = new Result();
        PersonDataCenter.codeUserToLogin("13800000000", "device-1", "000000", r);
        await(() -> r.outcome != null);
        assertEquals("fail", r.outcome);
        assertNotNull(r.object.getMessage());
    }

    @Test
    public void unreachableServerAndNonJsonReplyEndInOnError() throws Exception {
        // With the server down the connection fails, which must end in onError.
        server.stop();
        try {
            assertEquals("error", call("device-2").outcome);
        } finally {
            server = newsserver.NewsServer.start(8765);
        }
        // A 200 reply whose body is HTML must also end in onError.
        withReply("<html>not json</html>", () -> assertEquals("error", call("device-3").outcome));
    }

    @Test
    public void personRepliesTheModelCannotReadEndInOnErrorAndLoginsWithoutCustomerInfoInOnFail() throws Exception {
        List<Consumer<MKBusinessListener>> calls = Arrays.asList(
                l -> PersonDataCenter.getTmpToken("device-4", l),
                l -> PersonDataCenter.judgeMobile("13800000000", l),
                l -> PersonDataCenter.getValidCode("13800000000", l),
                l -> PersonDataCenter.resetCustomerPwd("13800000000", "pass123", "123456", "device-4", l),
                l -> PersonDataCenter.userRegister("13800000000", "pass123", "123456", "device-4", l),
                l -> PersonDataCenter.userToLogin("13800000000", "pass123", "device-4", l),
                l -> PersonDataCenter.tokenToLogin("13800000000", "pass123", "device-4", l),
                l -> PersonDataCenter.codeUserToLogin("13800000000", "device-4", "123456", l),
                l -> PersonDataCenter.otherUserToLogin("QQ", "读者", "openid-4", "device-4", "", l));
        // return_code given as an array does not fit the model, so all nine calls must end in
        // error.
        withReply("{\"return_code\":[\"0\"]}", () -> {
            for (Consumer<MKBusinessListener> c : calls) assertEquals("error", outcome(c));
        });
        withReply("{\"return_code\":\"0\",\"message\":\"ok\"}", () -> {
            // subList(4, 9) covers the five calls from userRegister to otherUserToLogin. These
            // must fail when a success code comes without customer data. The first four calls are
            // not checked with this body.
            for (Consumer<MKBusinessListener> c : calls.subList(4, calls.size())) assertEquals("fail", outcome(c));
        });
    }

    @Test
    public void parseModelMapsNestedListsAndSnakeCaseFields() {
        IndexPageResponse page = MKBaseObject.parseModel(
                "{\"return_code\":\"0\",\"newsList\":[[{\"newsUuid\":\"a\"},{\"newsUuid\":\"b\"}],[{\"newsUuid\":\"c\"}]]}",
                IndexPageResponse.class);
        assertEquals("0", page.getReturn_code());
        // The first index picks the inner list: [0][1] is "b" and [1][0] is "c".
        assertEquals("b", page.getNewsList().get(0).get(1).getNewsUuid());
        assertEquals("c", page.getNewsList().get(1).get(0).getNewsUuid());
        QdAdResponse ad = MKBaseObject.parseModel("{\"qd_ad_img\":\"http://x/a.png\"}", QdAdResponse.class);
        // The snake_case key qd_ad_img must map to the field of the same name.
        assertEquals("http://x/a.png", ad.getQd_ad_img());
    }

    @Test
    public void productWithoutAttributeValuesShowsTheDefaultSpecTitle() {
        CombinationItemModel item = MKBaseObject.parseModel("{\"productName\":\"茶具\"}", CombinationItemModel.class);
        // With no attribute values, getTypeContent falls back to the default spec title.
        assertEquals("请选择商品规格", item.getTypeContent());
    }
}
