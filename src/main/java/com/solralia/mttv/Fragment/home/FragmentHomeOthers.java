package com.solralia.mttv.Fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Adapter.home.HomeFragTredingNewsAdapter;
import com.solralia.mttv.Adapter.home.HomeFragVideoAdapter;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;

import java.util.ArrayList;

/**
 * One page of the home or video pager: the news of one section, with video rows when isFromVideo.
 * A page, so it leaves HomeActivity.isFragName alone.
 */
public class FragmentHomeOthers extends Fragment {

    ArrayList<HomeNewsData> homeNewsModel;
    boolean isFromVideo;
    /**
     * The section's slug.
     */
    String key;

    /**
     * A new fragment for each page, since a pager holds several at once.
     */
    public static FragmentHomeOthers newInstance(ArrayList<HomeNewsData> homeNewsModel, boolean isFromVideo, String key) {
        FragmentHomeOthers fragment = new FragmentHomeOthers();
        fragment.homeNewsModel = homeNewsModel;
        fragment.isFromVideo = isFromVideo;
        fragment.key = key;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler_view = (RecyclerView) inflater.inflate(R.layout.fragment_home_others, container, false);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (isFromVideo) {
            recycler_view.setAdapter(new HomeFragVideoAdapter(getContext(), homeNewsModel));
        } else {
            recycler_view.setAdapter(new HomeFragTredingNewsAdapter(getContext(), homeNewsModel));
        }
        return recycler_view;
    }
}
