/*
 * Holds the setup shared by the drawer's list screens: the top bar, a vertical list, and a news
 * request whose parsed result comes back through NewsListener. setUpBar records the screen name in
 * HomeActivity.isFragName, sets the title and makes the menu icon call
 * HomeActivity.performNavMenuAction. setUpList runs setUpBar and then gives the RecyclerView a
 * vertical LinearLayoutManager. loadNews posts form parameters with Volley, and a status 200 reply
 * with a matching function_name reaches the listener as an ArrayList<NewsByCategoryM>.
 */
package com.solralia.mttv.Fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the drawer's screens share: the name that HomeActivity.onBackPressed reads, a bar with the
 * title and the menu icon that opens and closes the drawer, and their list.
 */
public class DrawerScreen {

    /**
     * This is the callback for loadNews; onNews runs only for an accepted reply, never for a
     * network error.
     */
    public interface NewsListener {
        void onNews(ArrayList<NewsByCategoryM> news);
    }

    public static void setUpBar(final Fragment fragment, View rootView, String fragName, int titleId) {
        // This static is written on each screen's setup, so the screen set up last is the one
        // recorded.
        HomeActivity.isFragName = fragName;
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(titleId);
        // The host activity is looked up on each click and must be a HomeActivity at that moment.
        rootView.findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) fragment.getActivity()).performNavMenuAction();
            }
        });
    }

    /**
     * Sets up a screen of the fragment_list layout and returns its list.
     */
    public static RecyclerView setUpList(Fragment fragment, View rootView, String fragName, int titleId) {
        // The caller sets its own adapter on the returned list, either at once or when loadNews
        // answers.
        setUpBar(fragment, rootView, fragName, titleId);
        RecyclerView recycler_view = rootView.findViewById(R.id.recycler_view);
        // Without a layout manager, RecyclerView lays out no rows.
        recycler_view.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        return recycler_view;
    }

    /**
     * Posts params to url with the loader up, and hands the news of a status 200 reply with
     * function_name to the listener. Any other reply leaves the list as it is.
     */
    public static void loadNews(Fragment fragment, String url, final Map<String, String> params,
                                final String functionName, final NewsListener listener) {
        // This uses the fragment's context for both the dialog and the queue, so it is called from
        // onCreateView, while getContext() is non-null.
        Utils.showTransparentDialog(fragment.getContext());
        // Stopped once the reply or the error is in.
        final RequestQueue queue = Volley.newRequestQueue(fragment.getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The queue is stopped and the loader hidden before parsing, so a
                        // malformed body still clears the dialog.
                        queue.stop();
                        Utils.hideTransparentProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // The value is unused, but a reply without "message" throws here and
                            // is dropped.
                            jsonObject.getString("message");
                            String function_name = jsonObject.getString("function_name");
                            // The check is against the caller's name; for example,
                            // FragmentFavourities expects "get_favourite" and FragmentPhoto
                            // expects "get_news_by_category".
                            if (status == 200 && function_name.equals(functionName)) {
                                JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                                // The TypeToken keeps the element type that erasure would lose, so
                                // Gson builds NewsByCategoryM items rather than maps.
                                listener.onNews(new Gson().<ArrayList<NewsByCategoryM>>fromJson(jsonArrayData.toString(),
                                        new TypeToken<ArrayList<NewsByCategoryM>>() {}.getType()));
                            }
                        } catch (Exception e) {
                            // Parse failures and exceptions thrown by the listener end here; the
                            // list stays as it was and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Utils.hideTransparentProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's map is sent as it is whenever Volley builds the body.
                return params;
            }
        };
        queue.add(stringRequest);
    }
}
