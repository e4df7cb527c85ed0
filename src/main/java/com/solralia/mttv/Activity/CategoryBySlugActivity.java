/*
 * Shows the news of one category in a vertical list. The launching intent carries the category
 * slug under "category_slug". setInitialElements reads it, starts one POST to get_news_by_category
 * and sets up the RecyclerView. The reply callback then parses the "data" array with Gson and
 * attaches a CategoryBySlugAdapter. A failed or rejected reply leaves the list blank and shows no
 * message.
 */
package com.solralia.mttv.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralia.mttv.Adapter.category.CategoryBySlugAdapter;
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryBySlugActivity extends AppCompatActivity {

    RecyclerView my_recycler_view;
    /**
     * Starts empty and is replaced by the parsed list on a good reply; the adapter is built on
     * that new list, not on this one.
     */
    ArrayList<NewsByCategoryM> newsByCategoryM;
    TextView iv_title;

    String categorySlug;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_by_slug);
        setInitialElements();
    }

    public void setInitialElements(){
        ImageView iv_menu = findViewById(R.id.iv_menu);
        my_recycler_view = findViewById(R.id.my_recycler_view);
        iv_title = findViewById(R.id.iv_title);

        // back button
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read before the request starts because getParams sends it; it is null when the extra is
        // absent.
        categorySlug = getIntent().getStringExtra("category_slug");

        newsByCategoryM = new ArrayList<>();

        RelativeLayout main_lay = findViewById(R.id.main_lay);
        main_lay.setVisibility(View.VISIBLE);
        // The request runs asynchronously and Volley delivers its reply on the main thread, so the
        // layout manager set below is in place before any adapter is attached.
        getNewsDetailByCatSlug();

        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setNestedScrollingEnabled(false);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // get news detail by category slug
    public void getNewsDetailByCatSlug(){
        // Blocks the screen until a reply or an error arrives; both listeners hide it.
        Utils.showTransparentDialog(CategoryBySlugActivity.this);
        // A new queue is built on each call rather than shared, and stopped once the reply or the
        // error is in.
        final RequestQueue queue = Volley.newRequestQueue(CategoryBySlugActivity.this);
        String url = "https://news.example/ws/get_news_by_category";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        queue.stop();
                        Utils.hideTransparentProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The status, "message" and "function_name" are read with getters that
                            // throw JSONException when a key is missing, so a reply lacking any of
                            // them ends in the catch and nothing is shown.
                            int status = jsonObject.getInt("status");
                            jsonObject.getString("message");
                            String function_name = jsonObject.getString("function_name");
                            if (status == 200) {
                                // The list is shown only when the status is 200 and the reply
                                // names this function; any other combination is ignored without a
                                // message.
                                if (function_name.equals("get_news_by_category")) {

                                    JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                    Type listType = new TypeToken<List<NewsByCategoryM>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    // Each element of "data" maps onto NewsByCategoryM by Gson's
                                    // field matching, and every success sets a fresh adapter.
                                    newsByCategoryM = gson.fromJson(jsonArrayData.toString(), listType);
                                    my_recycler_view.setAdapter(new CategoryBySlugAdapter(CategoryBySlugActivity.this, newsByCategoryM));

                                }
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
                        // Only the progress dialog is closed; the list stays empty and no error is
                        // shown.
                        Utils.hideTransparentProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                // Sent as the POST form body.
                hashMap.put("category_slug",categorySlug);
                return hashMap;

            }
        };
        queue.add(stringRequest);
    }
}
