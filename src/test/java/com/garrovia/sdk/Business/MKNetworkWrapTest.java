package com.garrovia.sdk.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garrovia.sdk.DataCenter.Home.Model.IndexPageResponse;
import com.garrovia.sdk.DataCenter.Home.Model.QdAdResponse;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.ServerTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MKNetworkWrapTest extends ServerTest {

    static class Result implements MKBusinessListener {
        String outcome;
        MKBaseObject object;
        public void onSuccess(MKBaseObject o) { outcome = "success"; object = o; }
        public void onFail(MKBaseObject o) { outcome = "fail"; object = o; }
        public void onError() { outcome = "error"; }
    }

    private Result call(String deviceUuid) {
        final Result r = new Result();
        PersonDataCenter.getTmpToken(deviceUuid, r);
        await(() -> r.outcome != null);
        return r;
    }

    @Test
    public void guestTokenReachesOnSuccessAndIsStored() {
        Result r = call("device-1");
        assertEquals("success", r.outcome);
        String token = ((MKBaseResponse) r.object).getToken();
        assertNotNull(token);
        assertEquals(token, MKStorage.getStringValue("token", ""));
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
        server.stop();
        try {
            assertEquals("error", call("device-2").outcome);
        } finally {
            server = newsserver.NewsServer.start(8765);
        }
        server.stop();
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        html.createContext("/", ex -> {
            byte[] b = "<html>not json</html>".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        html.start();
        try {
            assertEquals("error", call("device-3").outcome);
        } finally {
            html.stop(0);
            server = newsserver.NewsServer.start(8765);
        }
    }

    @Test
    public void parseModelMapsNestedListsAndSnakeCaseFields() {
        IndexPageResponse page = MKBaseObject.parseModel(
                "{\"return_code\":\"0\",\"newsList\":[[{\"newsUuid\":\"a\"},{\"newsUuid\":\"b\"}],[{\"newsUuid\":\"c\"}]]}",
                IndexPageResponse.class);
        assertEquals("0", page.getReturn_code());
        assertEquals("b", page.getNewsList().get(0).get(1).getNewsUuid());
        assertEquals("c", page.getNewsList().get(1).get(0).getNewsUuid());
        QdAdResponse ad = MKBaseObject.parseModel("{\"qd_ad_img\":\"http://x/a.png\"}", QdAdResponse.class);
        assertEquals("http://x/a.png", ad.getQd_ad_img());
    }
}
