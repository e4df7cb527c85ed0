/*
 * Shows the news of one fixed category slug in the drawer's list layout, using
 * CategoryBySlugAdapter for the rows. onCreateView sets up the bar and the list, then requests the
 * category's news through DrawerScreen.loadNews. The adapter is attached only when a
 * get_news_by_category reply is accepted, so the list stays empty after any failure.
 */
package com.solralia.mttv.Fragment.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Adapter.category.CategoryBySlugAdapter;
import com.solralia.mttv.Fragment.DrawerScreen;
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The news of the photo section, the slug that FragmentHome's bottom tab 10 opens too.
 */
public class FragmentPhoto extends Fragment {

    public static FragmentPhoto newInstance() {
        return new FragmentPhoto();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        final RecyclerView recycler_view = DrawerScreen.setUpList(this, rootView, "frag_photo", R.string.photo);

        Map<String, String> params = new HashMap<>();
        // The slug is fixed, so this screen always asks for the same category.
        params.put("category_slug", "Photo__Bollywood");
        DrawerScreen.loadNews(this, "https://news.example/ws/get_news_by_category", params, "get_news_by_category",
                new DrawerScreen.NewsListener() {
                    @Override
                    public void onNews(ArrayList<NewsByCategoryM> news) {
                        // A new adapter is attached for each accepted reply, and its rows open
                        // NewsDescriptionActivity on tap.
                        recycler_view.setAdapter(new CategoryBySlugAdapter(getContext(), news));
                    }
                });
        return rootView;
    }
}
