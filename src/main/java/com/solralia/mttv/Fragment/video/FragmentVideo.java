/*
 * Shows a tabbed pager of video news, one tab per kept category, built from two chained GET
 * requests. Creating the view resets every list, opens a Volley queue and asks for the category
 * list; only after a successful category reply does it ask for the video news, so the page count
 * is already known when the adapter is built. The news reply is split into eleven per-category
 * lists, which the adapter receives together with the kept categories. Destroying the view cancels
 * whatever is still pending and stops the queue.
 */
package com.solralia.mttv.Fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.solralia.mttv.Adapter.video.FragentVideoAdapter;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVideo extends Fragment {
    /**
     * Holds the instance made by newInstance; getInstance returns it when set.
     */
    static FragmentVideo fragment;
    ImageView iv_menu,iv_search;
    ViewPager viewpager;
    TabLayout tab_layout;
    View rootView;
    /**
     * The field is not read anywhere in this class.
     */
    boolean flag=false;
    /**
     * The queue of this view's two requests, stopped with the view.
     */
    RequestQueue queue;

    /**
     * Kept categories in reply order minus the skipped positions; its size is the pager's page
     * count.
     */
    ArrayList<AllCategoriesM> allCategoriesModel;
    /**
     * One list per news section; setInitialElements resets each to empty and getAllNews replaces
     * eleven of them, while the data, recent and videos lists are passed to the adapter still
     * empty.
     */
    ArrayList<HomeNewsData> homeNewsDataModel,homeLatestNewsM,homeNewsVideosModel,homeNewsRecentModel, homeNewsPhotoBollyModel,
            homeNewsPopularModel,
            homeNewsPhotoRajModel,
            homeNewsIndiaModel,
            homeNewsWorldModel,
            homeNewsPoliticstModel,
            homeNewsBusinessModel,
            homeNewsSocietyAndPerspectiveModel,
            homeNewsAutoTechModel,
            homeNewsFoodFitnessHealthModel,
            homeNewsLifestyleModel;

    /**
     * Each call makes a new fragment and overwrites the stored one.
     */
    public static FragmentVideo newInstance() {
        fragment = new FragmentVideo();
        return fragment;
    }

    /**
     * When nothing is stored it returns a fresh fragment without storing it, so repeated calls
     * before newInstance each give a different object.
     */
    public static FragmentVideo getInstance(){
        return (fragment == null)? new FragmentVideo(): fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        // Records on the host activity which fragment is currently shown.
        HomeActivity.isFragName="frag_video";
        setInitialElements();
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since every findViewById here goes through it.
     */
    public void setInitialElements(){
        // Fresh lists each time the view is created, so a rebuilt view does not keep a previous
        // load's data.
        homeLatestNewsM = new ArrayList<>();
        homeNewsVideosModel = new ArrayList<>();
        homeNewsIndiaModel= new ArrayList<>();
        homeNewsWorldModel= new ArrayList<>();
        homeNewsPoliticstModel= new ArrayList<>();
        homeNewsBusinessModel= new ArrayList<>();
        homeNewsSocietyAndPerspectiveModel= new ArrayList<>();
        homeNewsAutoTechModel= new ArrayList<>();
        homeNewsFoodFitnessHealthModel= new ArrayList<>();
        homeNewsLifestyleModel= new ArrayList<>();
        homeNewsPhotoBollyModel= new ArrayList<>();
        homeNewsPopularModel= new ArrayList<>();
        homeNewsPhotoRajModel= new ArrayList<>();
        homeNewsDataModel= new ArrayList<>();
        homeNewsRecentModel= new ArrayList<>();

        // Emptied before getAllCat fills it; without this reset a recreated view would append
        // categories twice and double the page count.
        allCategoriesModel= new ArrayList<>();

        iv_menu= rootView.findViewById(R.id.iv_menu);
        iv_search= rootView.findViewById(R.id.iv_search);
        tab_layout= rootView.findViewById(R.id.tab_layout);
        viewpager= rootView.findViewById(R.id.viewpager);

        // A new queue per view; onDestroyView stops it, so it has to exist before getAllCat queues
        // the first request.
        queue = Volley.newRequestQueue(getContext());
        getAllCat();

        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException on tap.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).performNavMenuAction();
            }
        });
    }



    /**
     * Called only from the category reply, so allCategoriesModel is complete before the adapter
     * takes its size.
     */
    public void getAllNews() {
        // Each request shows the dialog and both of its listeners hide it, so it comes down on
        // success, on a parse failure and on a network error.
        Utils.showTransparentDialog(getContext());
        String url = "https://videonews.example/ws/all_video_news";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.hideTransparentProgressDialog();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                // The value is discarded, but a reply without a message key throws
                                // here and nothing below runs.
                                jsonObject.getString("message");
                                String function_name=jsonObject.getString("function_name");
                                // Any other status or function name leaves the pager without an
                                // adapter and the screen stays empty.
                                if(status==200 && function_name.equals("all_video_news")){

                                    JSONObject jsonObjectData=jsonObject.getJSONObject("data");
                                    // All eleven keys are read before any list is assigned, so if
                                    // one key is missing the exception leaves every list
                                    // unchanged.
                                    JSONArray jsonObjectIndiaDataArray=jsonObjectData.getJSONArray("India_");
                                    JSONArray jsonObjectWorldDataArray=jsonObjectData.getJSONArray("The_world");
                                    JSONArray jsonObjectNewsPoliticsDataArray=jsonObjectData.getJSONArray("Politics");
                                    JSONArray jsonObjectBusinessDataArray=jsonObjectData.getJSONArray("Business_");
                                    JSONArray jsonObjectSAPDataArray=jsonObjectData.getJSONArray("Society_and_perspective");
                                    JSONArray jsonObjectNewsAutoTechDataArray=jsonObjectData.getJSONArray("Auto-tech");
                                    JSONArray jsonObjectFFHDataArray=jsonObjectData.getJSONArray("Food-Fitness-Health");
                                    JSONArray jsonObjectNewsLifestyleDataArray=jsonObjectData.getJSONArray("Lifestyle");
                                    JSONArray jsonObjectNewsPBDataArray=jsonObjectData.getJSONArray("Photo__Bollywood");
                                    JSONArray jsonObjectNewsRajDataArray=jsonObjectData.getJSONArray("Rajasthan");
                                    JSONArray jsonObjectNewsPopularNewsDataArray=jsonObjectData.getJSONArray("Popular_news");

                                    // The anonymous TypeToken subclass keeps the element type,
                                    // letting Gson build HomeNewsData objects; the same type
                                    // serves all eleven arrays.
                                    Type listType = new TypeToken<List<HomeNewsData>>(){}.getType();
                                    Gson gson = new Gson();
                                    homeNewsIndiaModel= gson.fromJson(jsonObjectIndiaDataArray.toString(),listType);
                                    homeNewsWorldModel= gson.fromJson(jsonObjectWorldDataArray.toString(),listType);
                                    homeNewsPoliticstModel= gson.fromJson(jsonObjectNewsPoliticsDataArray.toString(),listType);
                                    homeNewsBusinessModel= gson.fromJson(jsonObjectBusinessDataArray.toString(),listType);
                                    homeNewsSocietyAndPerspectiveModel= gson.fromJson(jsonObjectSAPDataArray.toString(),listType);
                                    homeNewsAutoTechModel= gson.fromJson(jsonObjectNewsAutoTechDataArray.toString(),listType);
                                    homeNewsFoodFitnessHealthModel= gson.fromJson(jsonObjectFFHDataArray.toString(),listType);
                                    homeNewsLifestyleModel= gson.fromJson(jsonObjectNewsLifestyleDataArray.toString(),listType);
                                    homeNewsPhotoBollyModel= gson.fromJson(jsonObjectNewsPBDataArray.toString(),listType);
                                    homeNewsPhotoRajModel= gson.fromJson(jsonObjectNewsRajDataArray.toString(),listType);
                                    homeNewsPopularModel= gson.fromJson(jsonObjectNewsPopularNewsDataArray.toString(),listType);


                                    // The page count is the kept-category count: with twenty
                                    // categories in the reply, twelve survive the skip and the
                                    // pager gets twelve pages.
                                    FragentVideoAdapter pagerAdapter = new FragentVideoAdapter(
                                            getChildFragmentManager(),
                                            getContext(),
                                            allCategoriesModel.size(),
                                            homeNewsDataModel,
                                            homeNewsRecentModel,
                                            allCategoriesModel,
                                            homeNewsVideosModel,
                                            homeNewsIndiaModel,
                                            homeNewsWorldModel,
                                            homeNewsPoliticstModel,
                                            homeNewsBusinessModel,
                                            homeNewsSocietyAndPerspectiveModel,
                                            homeNewsAutoTechModel,
                                            homeNewsFoodFitnessHealthModel,
                                            homeNewsLifestyleModel,
                                            homeNewsPhotoBollyModel,
                                            homeNewsPopularModel,
                                            homeNewsPhotoRajModel
                                            );
                                    // The kept categories name the pages, in the order getItem
                                    // fills them.
                                    pagerAdapter.setTabTitles();
                                    viewpager.setAdapter(pagerAdapter);
                                    // Tells the pager that the adapter's data is in place.
                                    pagerAdapter.notifyDataSetChanged();
                                    // The tab layout builds one tab per adapter page and follows
                                    // the pager's page changes afterwards, so it is linked after
                                    // the adapter is set.
                                    tab_layout.setupWithViewPager(viewpager);

                                }


                            } catch (JSONException e) {
                                // On a malformed reply the dialog is already hidden and the pager
                                // simply stays unset.
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry: after a network error the pager stays empty until the view is
                // recreated.
                Utils.hideTransparentProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Supplies an empty map, so the request carries no parameters of its own.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * First of the two chained requests; on success it triggers getAllNews.
     */
    public void getAllCat() {
        Utils.showTransparentDialog(getContext());
        // Like getAllNews, this uses the queue created in setInitialElements.
        String url = "https://videonews.example/ws/get_all_category";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.hideTransparentProgressDialog();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                jsonObject.getString("message");
                                String function_name=jsonObject.getString("function_name");
                                if(status==200 && function_name.equals("get_all_category")){
                                    JSONArray jsonArrayData= jsonObject.getJSONArray("data");
                                    // Each position is tested against a fixed skip set: with
                                    // twenty entries, positions 3 to 11, 13, 18 and 19 are kept,
                                    // twelve in all, in reply order; a reply of three or fewer
                                    // entries keeps none and gives a zero-page pager.
                                    for(int i=0;i<jsonArrayData.length();i++){


                            // Categories at these positions get no video tab
                            if( i==0 || i==1 || i==2 || i==12 || i==14 || i==15 || i==16 || i==17){

                            }else{
                                // Any kept entry missing one of the four keys throws, which stops
                                // the loop and the news request, leaving the categories added so
                                // far.
                                JSONObject jsonObjectCategory= jsonArrayData.getJSONObject(i);
                                String category_id= jsonObjectCategory.getString("category_id");
                                String category_name= jsonObjectCategory.getString("category_name");
                                String category_slug= jsonObjectCategory.getString("category_slug");
                                String category_status= jsonObjectCategory.getString("category_status");
                                allCategoriesModel.add(new AllCategoriesM(category_id,category_name,category_slug,category_status));
                            }




                                    }
                                    // Runs once, after the whole loop, and only when the status
                                    // and function name both matched.
                                    getAllNews();
                                }

                            } catch (JSONException e) {
                                // A parse failure here means the news request is never sent.
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.hideTransparentProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The same empty parameter map as in getAllNews.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * A reply that comes after the view is gone is dropped, since the fragment may be detached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter accepts every request, so both the category and the news request are
        // cancelled if still pending.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // Stops this view's queue; the next onCreateView creates a new one in setInitialElements.
        queue.stop();
    }
}
