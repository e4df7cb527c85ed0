/*
 * Builds the first page of the home pager from two lists that HomeActivity supplies: trending news
 * in a vertical list, and recent videos in a horizontal row above it. newInstance stores the lists
 * and the activity in fields. onCreateView inflates fragment_home_main and gives each RecyclerView
 * its LinearLayoutManager and adapter. This page makes no network call.
 */
package com.solralia.mttv.Fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Adapter.home.HomeFragTredingNewsAdapter;
import com.solralia.mttv.Adapter.home.HomeFragVideoAdapter;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;

import java.util.ArrayList;

/**
 * Tab 0 of the home pager: the recent videos in a horizontal row above the trending news. A page of
 * FragmentHome, so it leaves HomeActivity.isFragName alone.
 */
public class FragmentHomeMain extends Fragment {

    View rootView;
    RecyclerView recycler_view, video_recycler_view;
    /**
     * homeNewsDataModel feeds the trending list and homeNewsRecentModel feeds the video row.
     */
    ArrayList<HomeNewsData> homeNewsDataModel, homeNewsRecentModel;
    private HomeActivity homeActivity;

    /**
     * Like FragmentHome, the lists live only in fields, not in a Bundle.
     */
    public static FragmentHomeMain newInstance(ArrayList<HomeNewsData> homeNewsDataModel, ArrayList<HomeNewsData> homeNewsRecentModel, HomeActivity homeActivity) {
        FragmentHomeMain fragment = new FragmentHomeMain();
        fragment.homeNewsDataModel = homeNewsDataModel;
        fragment.homeNewsRecentModel = homeNewsRecentModel;
        fragment.homeActivity = homeActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        video_recycler_view = rootView.findViewById(R.id.video_recycler_view);

        // Trending news scrolls vertically in list order, since reverseLayout is false.
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(new HomeFragTredingNewsAdapter(getContext(), homeNewsDataModel));

        // The video row scrolls sideways, while FragmentHomeOthers shows the same
        // HomeFragVideoAdapter vertically on video pages.
        video_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        video_recycler_view.setAdapter(new HomeFragVideoAdapter(getContext(), homeNewsRecentModel));
        return rootView;
    }
}
