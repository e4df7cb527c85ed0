/*
 * Supplies the thirteen pages of a video tab pager, each a FragmentHomeOthers built from one
 * category news list with the video flag set and the label "Videos". getItem maps a position to a
 * list, getPageTitle reads the entry of tabTitles at the same position, and getCount fixes the
 * page count at 13 whatever mNumOfTabs holds. The titles start as built-in Hindi names and change
 * to category names only when setTabTitles is called. As a FragmentStatePagerAdapter, it may be
 * asked by the pager to build a page again after that page's fragment was destroyed.
 */
package com.solralia.mttv.Adapter.video;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solralia.mttv.Fragment.home.FragmentHomeOthers;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.Model.HomeNewsData;

import java.util.ArrayList;

public class FragentVideoAdapter extends FragmentStatePagerAdapter {

    Context context;
    /**
     * Bounds the loop in setTabTitles only; the page count comes from getCount.
     */
    int mNumOfTabs;
    ArrayList<HomeNewsData> homeNewsDataModel;
    ArrayList<HomeNewsData> homeNewsRecentModel;
    ArrayList<HomeNewsData> homeNewsVideosModel;
    ArrayList<AllCategoriesM> allCategoriesModel;
    ArrayList<HomeNewsData> homeNewsIndiaModel;
    ArrayList<HomeNewsData> homeNewsWorldModel;
    ArrayList<HomeNewsData> homeNewsPhotoBollyModel;
    ArrayList<HomeNewsData> homeNewsPopularModel;
    ArrayList<HomeNewsData> homeNewsPhotoRajModel;
    ArrayList<HomeNewsData> homeNewsPoliticstModel;
    ArrayList<HomeNewsData> homeNewsBusinessModel;
    ArrayList<HomeNewsData> homeNewsSocietyAndPerspectiveModel;
    ArrayList<HomeNewsData> homeNewsAutoTechModel;
    ArrayList<HomeNewsData> homeNewsFoodFitnessHealthModel;
    ArrayList<HomeNewsData> homeNewsLifestyleModel;
    boolean isFromVideo;

    /**
     * Thirteen default titles, one per page; getPageTitle indexes this array directly, so it needs
     * at least getCount entries.
     */
    String[] tabTitles = {"होम","वीडियो", "भारत", "दुनिया", "राजनीति", "बिजनेस", "समाज और नजरिया",
            "ऑटो-टेक", "फूड-फिटनेस-हेल्थ", "लाइफस्टाइल", "फोटो / बॉलीवुड", " लोकप्रिय समाचार","राजस्थान"};

    public FragentVideoAdapter(FragmentManager fm, Context context, int mNumOfTabs, ArrayList<HomeNewsData> homeNewsDataModel, ArrayList<HomeNewsData> homeNewsRecentModel, ArrayList<AllCategoriesM> allCategoriesModel, ArrayList<HomeNewsData> homeNewsVideosModel,
                               ArrayList<HomeNewsData> homeNewsIndiaModel, ArrayList<HomeNewsData> homeNewsWorldModel, ArrayList<HomeNewsData> homeNewsPoliticstModel,
                               ArrayList<HomeNewsData> homeNewsBusinessModel, ArrayList<HomeNewsData> homeNewsSocietyAndPerspectiveModel,
                               ArrayList<HomeNewsData> homeNewsAutoTechModel, ArrayList<HomeNewsData> homeNewsFoodFitnessHealthModel,
                               ArrayList<HomeNewsData> homeNewsLifestyleModel, ArrayList<HomeNewsData> homeNewsPhotoBollyModel,
                               ArrayList<HomeNewsData> homeNewsPopularModel, ArrayList<HomeNewsData> homeNewsPhotoRajModel) {
        super(fm);
        this.context = context;
        this.mNumOfTabs = mNumOfTabs;
        // Always true here and passed to every page fragment.
        this.isFromVideo = true;
        this.allCategoriesModel = allCategoriesModel;
        this.homeNewsIndiaModel = homeNewsIndiaModel;
        this.homeNewsWorldModel = homeNewsWorldModel;
        this.homeNewsPhotoBollyModel = homeNewsPhotoBollyModel;
        this.homeNewsPopularModel = homeNewsPopularModel;
        this.homeNewsPhotoRajModel = homeNewsPhotoRajModel;
        this.homeNewsPoliticstModel = homeNewsPoliticstModel;
        this.homeNewsBusinessModel = homeNewsBusinessModel;
        this.homeNewsSocietyAndPerspectiveModel = homeNewsSocietyAndPerspectiveModel;
        this.homeNewsAutoTechModel = homeNewsAutoTechModel;
        this.homeNewsFoodFitnessHealthModel = homeNewsFoodFitnessHealthModel;
        this.homeNewsLifestyleModel = homeNewsLifestyleModel;

    }

    /**
     * Overwrites the first mNumOfTabs titles with the category names at the same index; with
     * mNumOfTabs 3, titles 0 to 2 come from categories 0 to 2 and the rest keep their defaults. It
     * throws IndexOutOfBoundsException if mNumOfTabs exceeds 13 or the category list size, and
     * NullPointerException if allCategoriesModel is null.
     */
    public void setTabTitles() {

        for (int i = 0; i < mNumOfTabs; i++) {
            if (i == 0) {
                tabTitles[i] = allCategoriesModel.get(i).getCategoryName();
            } else {
                tabTitles[i] = allCategoriesModel.get(i).getCategoryName();
            }

        }


    }

    /**
     * Holds the fragment made by the latest getItem call; each call replaces it with a new
     * instance.
     */
    Fragment fragment = null;

    @Override
    public Fragment getItem(int position) {
        // Pages 0 to 10 take the lists in the constructor's parameter order, from
        // homeNewsIndiaModel through homeNewsPhotoRajModel, so the first page shows
        // homeNewsIndiaModel.
        if (position == 0) {

            fragment = FragmentHomeOthers.newInstance(homeNewsIndiaModel, isFromVideo, "Videos");
        } else if (position == 1) {
            fragment = FragmentHomeOthers.newInstance(homeNewsWorldModel, isFromVideo, "Videos");


        } else if (position == 2) {
            fragment = FragmentHomeOthers.newInstance(homeNewsPoliticstModel, isFromVideo, "Videos");


        } else if (position == 3) {
            fragment = FragmentHomeOthers.newInstance(homeNewsBusinessModel, isFromVideo, "Videos");


        } else if (position == 4) {
            fragment = FragmentHomeOthers.newInstance(homeNewsSocietyAndPerspectiveModel, isFromVideo, "Videos");


        } else if (position == 5) {
            fragment = FragmentHomeOthers.newInstance(homeNewsAutoTechModel, isFromVideo, "Videos");


        } else if (position == 6) {
            fragment = FragmentHomeOthers.newInstance(homeNewsFoodFitnessHealthModel, isFromVideo, "Videos");


        } else if (position == 7) {
            fragment = FragmentHomeOthers.newInstance(homeNewsLifestyleModel, isFromVideo, "Videos");


        } else if (position == 8) {
            fragment = FragmentHomeOthers.newInstance(homeNewsPhotoBollyModel, isFromVideo, "Videos");


        } else if (position == 9) {
            fragment = FragmentHomeOthers.newInstance(homeNewsPopularModel, isFromVideo, "Videos");

        } else if (position == 10) {
            fragment = FragmentHomeOthers.newInstance(homeNewsPhotoRajModel, isFromVideo, "Videos");


        } else if (position == 11) {
            // Pages 11 and 12 show the lists of their default titles, popular news and Rajasthan.
            fragment = FragmentHomeOthers.newInstance(homeNewsPopularModel, isFromVideo, "Videos");
        } else {
            // Every position not matched above lands here; with getCount at 13 that is only
            // position 12.
            fragment = FragmentHomeOthers.newInstance(homeNewsPhotoRajModel, isFromVideo, "Videos");


        }



        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 13 to match the length of tabTitles and the branches of getItem, independent of
        // mNumOfTabs.
        return 13;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager asks only for positions 0 to 12, all within tabTitles.
        return tabTitles[position];
    }


}
