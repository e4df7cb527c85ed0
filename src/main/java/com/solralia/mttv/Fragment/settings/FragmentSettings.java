/*
 * Lists the categories that HomeActivity passes in, through SettingsFragAdapter, in the drawer's
 * list layout. The list is set by newInstance and kept only in a field, and no request is made
 * here.
 */
package com.solralia.mttv.Fragment.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralia.mttv.Adapter.settings.SettingsFragAdapter;
import com.solralia.mttv.Fragment.DrawerScreen;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.R;

import java.util.ArrayList;

/**
 * The categories that HomeActivity kept, each with a checked box.
 */
public class FragmentSettings extends Fragment {

    /**
     * This is set only through newInstance and is null if the fragment is created any other way.
     */
    ArrayList<AllCategoriesM> allCategoriesModel;

    public static FragmentSettings newInstance(ArrayList<AllCategoriesM> allCategoriesModel) {
        FragmentSettings fragment = new FragmentSettings();
        fragment.allCategoriesModel = allCategoriesModel;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // This sets "frag_settings" as HomeActivity's current screen name and the settings title.
        RecyclerView recycler_view = DrawerScreen.setUpList(this, rootView, "frag_settings", R.string.settings);
        recycler_view.setAdapter(new SettingsFragAdapter(getContext(), allCategoriesModel));
        return rootView;
    }
}
