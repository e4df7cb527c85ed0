/*
 * Builds the home screen: a swipeable pager of category pages with a tab strip above it, and a
 * bottom sheet holding a second tab strip, poll and OTP shortcuts, and contact icons. newInstance
 * stores the host activity and the news lists in fields. onCreateView inflates the layout and
 * calls setInitialElements, which wires every click handler and hands those lists to
 * FragentHomeAdapter. The bottom-sheet tabs never move the pager; each selection opens
 * CategoryBySlugActivity with a slug chosen by tab position. The static fragment field links
 * newInstance and getInstance, so getInstance returns whatever newInstance built most recently.
 */
package com.solralia.mttv.Fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralia.mttv.Activity.CategoryBySlugActivity;
import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Activity.Otp;
import com.solralia.mttv.Activity.PollActivity;
import com.solralia.mttv.Adapter.home.FragentHomeAdapter;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;

import java.util.ArrayList;

public class FragmentHome extends Fragment {

    /**
     * Shared by newInstance and getInstance; every newInstance call replaces it, so only the
     * latest instance is reachable here.
     */
    static FragmentHome fragment;

    private HomeActivity homeActivity;

    View rootView;
    ImageView iv_menu,iv_search;
    TabLayout tab_layout,tab_layout_bottom;
    ViewPager viewpager,viewpagerBottomPopup;
    /**
     * Per-category lists that this class only passes on to FragentHomeAdapter; it never reads
     * their contents itself.
     */
    ArrayList<HomeNewsData> homeNewsDataModel,homeNewsVideosModel,homeNewsIndiaModel,homeNewsWorldModel,homeNewsPoliticstModel,homeNewsRecentModel,homeNewsBusinessModel,homeNewsSocietyAndPerspectiveModel,homeNewsAutoTechModel,homeNewsFoodFitnessHealthModel,homeNewsLifestyleModel,homeNewsPhotoBollyModel,homeNewsPopularModel,homeNewsPhotoRajModel;
    ArrayList<AllCategoriesM> allCategoriesModel;

    boolean flag = false;
    TextView tv_poll,tv_otp;

    public FragmentHome() {
        // Required empty public constructor
    }

    /**
     * All parameters share one type, so callers must pass the lists in exactly this order; a swap
     * still compiles but shows the wrong list. The fields keep references to the caller's lists,
     * so changes made before the pager is built still show up.
     */
    public static FragmentHome newInstance(ArrayList<HomeNewsData> homeNewsDataModel,ArrayList<HomeNewsData> homeNewsRecentModel, ArrayList<AllCategoriesM> allCategoriesModel, ArrayList<HomeNewsData> homeNewsVideosModel,
                                           ArrayList<HomeNewsData> homeNewsIndiaModel,
                                           ArrayList<HomeNewsData> homeNewsWorldModel,
                                           ArrayList<HomeNewsData> homeNewsPoliticstModel,
                                           ArrayList<HomeNewsData> homeNewsBusinessModel,
                                           ArrayList<HomeNewsData> homeNewsSocietyAndPerspectiveModel,
                                           ArrayList<HomeNewsData> homeNewsAutoTechModel,
                                           ArrayList<HomeNewsData> homeNewsFoodFitnessHealthModel,
                                           ArrayList<HomeNewsData> homeNewsLifestyleModel,
                                           ArrayList<HomeNewsData> homeNewsPhotoBollyModel,
                                           ArrayList<HomeNewsData> homeNewsPopularModel,
                                           ArrayList<HomeNewsData> homeNewsPhotoRajModel,
                                           HomeActivity homeActivity

    ) {

        fragment = new FragmentHome();

        // These values live only in Java fields, not in a Bundle, so HomeActivity does not let the
        // system recreate the fragment after rotation or process death.
        fragment.homeActivity = homeActivity;
        fragment.homeNewsDataModel = homeNewsDataModel;
        fragment.homeNewsRecentModel = homeNewsRecentModel;
        fragment.allCategoriesModel = allCategoriesModel;
        fragment.homeNewsVideosModel = homeNewsVideosModel;

        fragment.homeNewsIndiaModel = homeNewsIndiaModel;
        fragment.homeNewsWorldModel = homeNewsWorldModel;
        fragment.homeNewsPhotoBollyModel = homeNewsPhotoBollyModel;


        fragment.homeNewsBusinessModel = homeNewsBusinessModel;
        fragment.homeNewsSocietyAndPerspectiveModel = homeNewsSocietyAndPerspectiveModel;
        fragment.homeNewsAutoTechModel = homeNewsAutoTechModel;
        fragment.homeNewsFoodFitnessHealthModel = homeNewsFoodFitnessHealthModel;
        fragment.homeNewsLifestyleModel = homeNewsLifestyleModel;
        fragment.homeNewsPoliticstModel = homeNewsPoliticstModel;

        fragment.homeNewsPhotoRajModel = homeNewsPhotoRajModel;
        fragment.homeNewsPopularModel = homeNewsPopularModel;


        return fragment;
    }

    /**
     * A fresh instance made here has null lists, so setInitialElements would fail at
     * allCategoriesModel.size(); newInstance must have run first for the view to build.
     */
    public static FragmentHome getInstance() {
        return fragment == null ? new FragmentHome() : fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Sets the static marker on each view creation, so it is set again when the user returns
        // here and the view is rebuilt.
        HomeActivity.isFragName = "frag_home";


        // Must follow the inflate, because every lookup inside reads from rootView.
        setInitialElements();


        return rootView;
    }


    /**
     * Wires all views in one pass. Captured locals such as bottomSheetBehavior are final so the
     * anonymous listeners can use them.
     */
    public void setInitialElements(){

        iv_menu = (ImageView)rootView.findViewById(R.id.iv_menu);
        iv_search = (ImageView)rootView.findViewById(R.id.iv_search);

        tab_layout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);

        ImageView iv_fb = (ImageView) rootView.findViewById(R.id.iv_fb);
        ImageView iv_whatspp = (ImageView) rootView.findViewById(R.id.iv_whatspp);
        ImageView   iv_youtube = (ImageView) rootView.findViewById(R.id.iv_youtube);
        ImageView  iv_twitter = (ImageView) rootView.findViewById(R.id.iv_twitter);
        // ACTION_VIEW with an https URI lets the system pick a browser or a matching app to open
        // the page.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://www.facebook.com/example-page/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));

                startActivity(i);
            }
        });

        iv_whatspp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so it needs no call permission. This handler dials even though the icon's name
                // suggests messaging.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+"5550100000"));
                startActivity(callIntent);
            }
        });


        iv_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        iv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://twitter.com/example_account";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });




        RelativeLayout bottom_sheet_lay = (RelativeLayout) rootView.findViewById(R.id.bottom_sheet_lay);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the layout is a child of
        // a CoordinatorLayout with a bottom-sheet behavior set in XML.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_lay);

        tab_layout_bottom = (TabLayout) rootView.findViewById(R.id.tab_layout_bottom);
        TextView txt_sawal_with = (TextView) rootView.findViewById(R.id.txt_sawal_with);
        // Opens the category screen with a fixed slug instead of one chosen by tab position.
        txt_sawal_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CategoryBySlugActivity.class);
                intent.putExtra("category_slug","sawal_to_hoga_with_example_host");
                getContext().startActivity(intent);


            }
        });
        ImageView iv_bottomlogo = (ImageView) rootView.findViewById(R.id.iv_bottomlogo);
        iv_bottomlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts as a toggle. Any state other than expanded, including collapsed, dragging
                // or settling, leads to expanded.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


                }
                else
                {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }
        });

        // Tab order must match the switch cases 0 to 12 in the listener below, since the slug is
        // chosen by position. Inserting a label here shifts every later slug.
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("होम"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("वीडियो"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("भारत"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("दुनिया"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("राजनीति"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("बिजनेस"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("समाज और नजरिया"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("ऑटो-टेक"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("फूड-फिटनेस-हेल्थ"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("लाइफस्टाइल"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("फोटो / बॉलीवुड"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("लोकप्रिय समाचार"));
        tab_layout_bottom.addTab(tab_layout_bottom.newTab().setText("राजस्थान"));

        tab_layout_bottom.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // does not launch anything. Because only onTabSelected acts, tapping that already-selected
        // first tab is a reselect and opens nothing until another tab has been chosen.
        tab_layout_bottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent = new Intent(getContext(), CategoryBySlugActivity.class);
                // The tab position picks the slug; for example, tapping the fifth tab gives
                // position 4 and the slug "Politics". With exactly thirteen tabs the default
                // branch cannot be reached, but it falls back to the "Home" slug.
                switch (tab.getPosition()) {
                    case 0:

                        intent.putExtra("category_slug","Home");
                        getContext().startActivity(intent);
                        break;
                    case 1:

                        intent.putExtra("category_slug","Videos");
                        getContext().startActivity(intent);
                        break;
                    case 2:

                        intent.putExtra("category_slug","India_");
                        getContext().startActivity(intent);
                        break;
                    case 3:

                        intent.putExtra("category_slug","The_world");
                        getContext().startActivity(intent);
                        break;
                    case 4:

                        intent.putExtra("category_slug","Politics");
                        getContext().startActivity(intent);
                        break;
                    case 5:

                        intent.putExtra("category_slug","Business_");
                        getContext().startActivity(intent);
                        break;
                    case 6:

                        intent.putExtra("category_slug","Society_and_perspective");
                        getContext().startActivity(intent);
                        break;
                    case 7:

                        intent.putExtra("category_slug","Auto-tech");
                        getContext().startActivity(intent);
                        break;
                    case 8:

                        intent.putExtra("category_slug","Food-Fitness-Health");
                        getContext().startActivity(intent);
                        break;
                    case 9:

                        intent.putExtra("category_slug","Lifestyle");
                        getContext().startActivity(intent);
                        break;
                    case 10:

                        intent.putExtra("category_slug","Photo__Bollywood");
                        getContext().startActivity(intent);
                        break;
                    case 11:

                        intent.putExtra("category_slug","Popular_news");
                        getContext().startActivity(intent);
                        break;
                    case 12:

                        intent.putExtra("category_slug","Rajasthan");
                        getContext().startActivity(intent);
                        break;
                    default:
                        intent.putExtra("category_slug","Home");
                        getContext().startActivity(intent);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tv_poll = (TextView) rootView.findViewById(R.id.tv_poll);
        tv_otp = (TextView) rootView.findViewById(R.id.tv_otp);

        tv_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), Otp.class);
                startActivity(intent);
                // Collapses the sheet after starting the activity, so it is closed when the user
                // comes back.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });

        tv_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PollActivity.class);
                startActivity(intent);
                // Same pattern as the OTP shortcut: the sheet is collapsed once the poll screen
                // has been started.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });
        // The page count comes from allCategoriesModel.size(), so each category entry gives one
        // page. The lists follow the same positional order as newInstance's parameters, which the
        // adapter needs in order to match each list to its page.
        FragentHomeAdapter pagerAdapter = new FragentHomeAdapter(getChildFragmentManager(), getContext(), allCategoriesModel.size(),  homeNewsDataModel, homeNewsRecentModel, allCategoriesModel, homeNewsVideosModel, homeNewsIndiaModel, homeNewsWorldModel,homeNewsPoliticstModel,  homeNewsBusinessModel,homeNewsSocietyAndPerspectiveModel,homeNewsAutoTechModel,homeNewsFoodFitnessHealthModel,homeNewsLifestyleModel,  homeNewsPhotoBollyModel,homeNewsPopularModel,homeNewsPhotoRajModel,  homeActivity);
        viewpager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();


        // setupWithViewPager rebuilds tab_layout's tabs from the adapter's page titles and keeps
        // tab selection and swiping in step. It must come after setAdapter.
        tab_layout.setupWithViewPager(viewpager);


        // Uses getActivity() instead of the stored homeActivity, and the cast assumes the host is
        // a HomeActivity.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((HomeActivity)getActivity()).performNavMenuAction();
            }
        });

        // Defaults to the first page; the intent extra below may replace this.
        viewpager.setCurrentItem(0);

        // Optional page index passed by the launching intent
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras != null){
            String toOpen = extras.getString("toOpen");
            if (toOpen != null && toOpen.length() > 0) {
                // The "toOpen" extra is a page index as text, so "3" opens the fourth page.
                // ViewPager clamps indexes outside 0 to count-1, but text that is not a number
                // throws NumberFormatException. The activity intent is read on every view
                // creation, so the same page is chosen again whenever the view is rebuilt.
                viewpager.setCurrentItem(Integer.parseInt(toOpen));
            }
        }



    }

}
