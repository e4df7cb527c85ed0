/*
 * Shows the categories that HomeActivity passes in, through CategoryFragAdapter, in the drawer's
 * list layout. The list lives only in a field set by newInstance, so a fragment the system
 * recreates from its no-argument constructor starts with it null.
 */
package com.solralia.mttv.Fragment.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Adapter.category.CategoryFragAdapter;
import com.solralia.mttv.Fragment.DrawerScreen;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.R;

import java.util.ArrayList;

/**
 * The categories that HomeActivity kept; a tap opens the category's news.
 */
public class FragmentCategories extends Fragment {

    ArrayList<AllCategoriesM> allCategoriesModel;

    public static FragmentCategories newInstance(ArrayList<AllCategoriesM> allCategoriesModel) {
        FragmentCategories fragment = new FragmentCategories();
        fragment.allCategoriesModel = allCategoriesModel;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // This sets "frag_category" as the current screen name and sets the title before the
        // adapter is attached.
        RecyclerView recycler_view = DrawerScreen.setUpList(this, rootView, "frag_category", R.string.categories);
        recycler_view.setAdapter(new CategoryFragAdapter(getContext(), allCategoriesModel));
        return rootView;
    }
}
