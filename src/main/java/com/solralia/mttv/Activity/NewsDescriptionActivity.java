/*
 * Loads one news article from the server and fills in its title, time, HTML body and main image.
 * onCreate inflates the layout and calls setInitialElements, which binds the views, wires the back
 * icon, reads the "newsId" extra and then starts getNewsDetail. getNewsDetail posts that id while
 * the shared loader from Utils is up. On a status 200 reply for get_news_detail it maps "data" to
 * NewsDetailM with Gson and hands it to showNews. The request is sent last, so every view field is
 * bound before a reply can arrive.
 */
package com.solralia.mttv.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solralia.mttv.Model.NewsDetailM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.ChangeDateFormat;
import com.solralia.mttv.Support.Utilities.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows one article, picked by the "newsId" extra.
 */
public class NewsDescriptionActivity extends AppCompatActivity {

    /**
     * These are bound once in setInitialElements and written only by showNews.
     */
    TextView tv_title, tv_time, tv_content;
    ImageView iv_image;
    /**
     * This is set from the intent in setInitialElements and sent as news_id by the request's
     * getParams; it is null when the extra is absent.
     */
    String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_description);
        setInitialElements();
    }

    public void setInitialElements() {
        ImageView iv_menu = findViewById(R.id.iv_menu);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        iv_image = findViewById(R.id.iv_image);

        // back button
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra gives null when the launching intent has no "newsId";
        // CategoryBySlugAdapter puts it from getNewsId().
        newsId = getIntent().getStringExtra("newsId");
        // This is called after all findViewById calls, so showNews never sees an unbound view.
        getNewsDetail();
    }

    /**
     * Sends news_id as a form parameter, and Volley delivers the reply or error to these listeners
     * on the main thread. The loader is hidden on both paths. A reply that fails the status or
     * function_name check, or throws while parsing, leaves the screen empty with no message.
     */
    public void getNewsDetail() {
        // Any loader already on screen is replaced, since Utils keeps a single dialog.
        Utils.showTransparentDialog(NewsDescriptionActivity.this);
        // Stopped once the reply or the error is in.
        final RequestQueue queue = Volley.newRequestQueue(NewsDescriptionActivity.this);
        String url = "https://news.example/ws/get_news_detail";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The queue is stopped and the loader hidden before parsing, so a
                        // malformed body cannot leave the dialog up.
                        queue.stop();
                        Utils.hideTransparentProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // The value is unused, but getString throws JSONException when
                            // "message" is missing, so such a reply falls to the catch and nothing
                            // is shown.
                            jsonObject.getString("message");
                            String function_name = jsonObject.getString("function_name");
                            // Both checks must pass; for example, status 200 with a different
                            // function_name is ignored.
                            if (status == 200 && function_name.equals("get_news_detail")) {
                                // The data object is turned back into text so Gson can bind it to
                                // NewsDetailM.
                                NewsDetailM newsDetailM = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), NewsDetailM.class);
                                showNews(newsDetailM);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Utils.hideTransparentProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes these pairs as the POST body.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("news_id", newsId);
                return hashMap;
            }
        };
        queue.add(stringRequest);
    }

    private void showNews(NewsDetailM newsDetailM) {
        tv_title.setText(newsDetailM.getNewsTitle());
        // news_modified_at comes as epoch milliseconds in text, and ChangeDateFormat parses it
        // with Long.parseLong. A non-numeric value throws NumberFormatException here, which
        // onResponse's catch absorbs, leaving the title set and the rest blank.
        tv_time.setText(ChangeDateFormat.getTimeFromMilliSec(newsDetailM.getNewsModifiedAt()));
        // news_content is HTML.
        tv_content.setText(Html.fromHtml(newsDetailM.getNewsContent()));
        // The image field holds a path that is appended to the image host. DiskCacheStrategy.ALL
        // keeps both the source and the resized image in Glide's disk cache.
        Glide.with(this)
                .load("https://newsportal.example/" + newsDetailM.getNewsMainImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_image);
    }
}
