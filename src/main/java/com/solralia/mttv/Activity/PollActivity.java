/*
 * Lists the polls for this device and lets the user reload them with a pull-to-refresh gesture.
 * allPoll posts the device token to all_poll. Its isPull flag picks the loading indicator: the
 * transparent dialog for the first load and the swipe spinner for a pulled reload. The same flag
 * decides which one the reply or the error hides. On a 200 reply for all_poll, the "data" array is
 * parsed with Gson into a new list and a new PollAdapter, which replace whatever the RecyclerView
 * showed.
 */
package com.solralia.mttv.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralia.mttv.Adapter.poll.PollAdapter;
import com.solralia.mttv.Model.PollM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.MyDividerItemDecoration;
import com.solralia.mttv.Support.Utilities.Constants;
import com.solralia.mttv.Support.Utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollActivity extends AppCompatActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful load; each later success replaces it with a new adapter.
     */
    private PollAdapter mAdapter;
    /**
     * The adapter holds a reference to this list, so clearing it empties the shown rows before the
     * new data is parsed.
     */
    private ArrayList<PollM> pollMArrayList;
    private RecyclerView recyclerView;
    MyDividerItemDecoration myDividerItemDecoration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        setInitialElements();
    }

    public void setInitialElements(){
        ImageView iv_menu = findViewById(R.id.iv_menu);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.add_to_cart_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                allPoll(true);
            }
        });

        pollMArrayList = new ArrayList<>();
        // First load, shown with the blocking dialog.
        allPoll(false);

        // back button
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // fetch all polls
    public void allPoll(final boolean isPull) {
        // For example, allPoll(false) from setup shows the dialog and later hides it, while
        // allPoll(true) from a pull skips it and instead stops the swipe spinner when done.
        if (!isPull) {
            Utils.showTransparentDialog(PollActivity.this);
        }
        // Each call has its own queue, stopped once the reply or the error is in.
        final RequestQueue queue = Volley.newRequestQueue(PollActivity.this);
        String url = "https://news.example/ws/all_poll";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The list is cleared before parsing, and the adapter is only replaced on
                        // a 200 reply. On any other reply the old adapter shows the list emptied.
                        queue.stop();
                        pollMArrayList.clear();
                        // On the first load no adapter exists yet, so there is nothing to notify.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (!isPull) {
                            Utils.hideTransparentProgressDialog();
                        } else {
                            hideSwipeRefresh();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // Both message and function_name must be present, since a missing key
                            // throws into the catch with the list already cleared.
                            jsonObject.getString("message");
                            String function_name = jsonObject.getString("function_name");
                            if (status == 200) {
                                if (function_name.equals("all_poll")) {
                                    JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                    Type listType = new TypeToken<List<PollM>>() {}.getType();
                                    Gson gson = new Gson();
                                    // Gson returns a new list, so the field no longer points to
                                    // the list the old adapter held.
                                    pollMArrayList = gson.fromJson(jsonArrayData.toString(), listType);
                                    myDividerItemDecoration = new MyDividerItemDecoration(PollActivity.this, DividerItemDecoration.VERTICAL, 0);
                                    mAdapter = new PollAdapter(PollActivity.this, pollMArrayList);
                                    // The layout manager, animator and adapter are set again on
                                    // every successful load, not once during setup.
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PollActivity.this);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(mAdapter);
                                    recyclerView.setHasFixedSize(true);
                                    mAdapter.notifyDataSetChanged();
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
                        // On an error the current list stays as it was, since it is cleared only
                        // in the success listener.
                        queue.stop();
                        if (!isPull) {
                            Utils.hideTransparentProgressDialog();
                        } else {
                            hideSwipeRefresh();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                // Polls are requested per device, keyed by the identifier from Constants.
                hashMap.put("device_token", Constants.getUniqueHardWareId(PollActivity.this));
                return hashMap;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Stops the pull-to-refresh spinner; it is used only for loads started by a pull.
     */
    public void hideSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }



}
