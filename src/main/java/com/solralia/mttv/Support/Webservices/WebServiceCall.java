package com.solralia.mttv.Support.Webservices;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls for WebServiceAT. Each returns the response text, whatever the HTTP status;
 * a failed connection throws IOException.
 */
public class WebServiceCall {

    /**
     * One client serves every call, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public String fetchDataFromServer(String url) throws IOException {
        return call(new Request.Builder().url(url).build());
    }

    public String callUrlEncoded(String url, String body) throws IOException {
        return call(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body)).build());
    }

    /**
     * Posts the body as JSON, with the token as Authorization header when there is one.
     */
    public String callWSWithToken(String url, String token, String body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body));
        // A null token sends no Authorization header; any other value, even an empty one, is sent
        // as given.
        if (token != null) {
            builder.header("Authorization", token);
        }
        return call(builder.build());
    }

    private String call(Request request) throws IOException {
        // Closing the response in try-with-resources releases its connection. The body has to be
        // read before the block ends.
        try (Response response = client.newCall(request).execute()) {
            // The body is returned whatever the HTTP status, so callers tell errors apart by the
            // reply text.
            return response.body().string();
        }
    }
}
