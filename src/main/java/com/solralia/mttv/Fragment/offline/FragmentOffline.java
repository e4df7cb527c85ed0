/*
 * Shows the text stored under "bulletin" in Preference, together with the shared drawer bar. No
 * request is made, so it shows whatever was saved last, or an empty text when nothing was saved.
 */
package com.solralia.mttv.Fragment.offline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solralia.mttv.Fragment.DrawerScreen;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;

/**
 * Shows the bulletin that HomeActivity saved on the last news load, so it reads without a network.
 */
public class FragmentOffline extends Fragment {

    public static FragmentOffline newInstance() {
        return new FragmentOffline();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offline, container, false);
        // Only the bar is set up, as this screen has no list.
        DrawerScreen.setUpBar(this, rootView, "frag_offline", R.string.offline);
        TextView tv_bulletin = rootView.findViewById(R.id.tv_bulletin);
        // The text is read once at creation, so a bulletin saved later appears only when the
        // screen is rebuilt.
        tv_bulletin.setText(Preference.getInstance(getContext()).getString("bulletin"));
        return rootView;
    }
}
