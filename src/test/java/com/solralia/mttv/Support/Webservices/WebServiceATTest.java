/*
 * Sends requests through WebServiceAT to the running server process, one for each request type,
 * and parses each reply as JSON. Every call waits by idling the main looper until the listener is
 * answered. Stopping the server first shows that a failed request still calls back, with null.
 */
package com.solralia.mttv.Support.Webservices;

import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solralia.mttv.TestApp;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceATTest {

    @Rule
    public TestApp app = new TestApp();

    private static class Listener implements WebserviceInterface {
        /**
         * answered is kept apart from result because a failure delivers null, so result alone
         * cannot tell a pending request from a failed one.
         */
        boolean answered;
        String result;

        @Override
        public void webserviceResponse(String result) {
            this.result = result;
            answered = true;
        }
    }

    private static Listener call(String type, String function, String body) {
        Listener listener = new Listener();
        // Arguments go in the order listener, request type, function name, body.
        new WebServiceAT().execute(listener, type, function, body);
        waitUntil(() -> listener.answered);
        return listener;
    }

    @Test
    public void eachRequestTypeReachesTheServerInItsOwnForm() throws Exception {
        JSONObject get = new JSONObject(call("GET", "get_all_category", "").result);
        assertEquals(19, get.getJSONArray("data").length());

        // The URL_ENCODED body is a form string. Category Politics returns news 102 first.
        JSONObject form = new JSONObject(call("URL_ENCODED", "get_news_by_category", "category_slug=Politics").result);
        assertEquals("102", form.getJSONArray("data").getJSONObject(0).getString("news_id"));

        // Any other type posts the body as JSON.
        JSONObject json = new JSONObject(call("JSON", "get_news_by_category", "{\"category_slug\":\"Business_\"}").result);
        assertEquals("103", json.getJSONArray("data").getJSONObject(0).getString("news_id"));
    }

    @Test
    public void aFailedRequestHandsTheListenerNull() {
        // stop destroys the server process and waits for it to end, so the request cannot connect.
        // waitUntil still returns, because the listener is answered with null.
        app.stop();
        assertNull(call("GET", "get_all_category", "").result);
    }
}
