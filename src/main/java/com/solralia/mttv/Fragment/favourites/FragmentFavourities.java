/*
 * Shows this device's favourite news in the drawer's list layout. onCreateView sets up the bar and
 * the list, then asks the server for the favourites of the stored device id. The list gets a
 * FavouritiesAdapter only when DrawerScreen.loadNews accepts the reply, so it stays empty until
 * then and after any failure.
 */
package com.solralia.mttv.Fragment.favourites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Adapter.favourities.FavouritiesAdapter;
import com.solralia.mttv.Fragment.DrawerScreen;
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The favourite news of this device; a row opens the article, its heart removes it.
 */
public class FragmentFavourities extends Fragment {

    public static FragmentFavourities newInstance() {
        return new FragmentFavourities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        final RecyclerView recycler_view = DrawerScreen.setUpList(this, rootView, "frag_favourites", R.string.favourites);

        Map<String, String> params = new HashMap<>();
        // Preference returns an empty string when no id was stored, and that empty value is still
        // sent.
        params.put("device_token", Preference.getInstance(getContext()).getString("uniqueHardWareId"));
        DrawerScreen.loadNews(this, "https://newsportal.example/ws/get_favourite", params, "get_favourite",
                new DrawerScreen.NewsListener() {
                    @Override
                    public void onNews(ArrayList<NewsByCategoryM> news) {
                        // getContext() is read when the reply arrives, after onCreateView has
                        // already returned.
                        recycler_view.setAdapter(new FavouritiesAdapter(getContext(), news));
                    }
                });
        return rootView;
    }
}
