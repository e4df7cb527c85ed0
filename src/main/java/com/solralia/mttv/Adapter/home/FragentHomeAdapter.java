/*
 * Supplies the thirteen pages of the home ViewPager. Page 0 is a FragmentHomeMain built from the
 * home and recent lists and the activity. Pages 1 to 12 are FragmentHomeOthers, each given one
 * category list, the isFromVideo flag and a fixed section key. Titles come from tabTitles, which
 * starts with built-in labels and can be overwritten from the category list by setTabTitles. As a
 * FragmentStatePagerAdapter it may destroy pages and rebuild them through getItem, so the stored
 * lists are read each time a page is built.
 */
package com.solralia.mttv.Adapter.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Fragment.home.FragmentHomeMain;
import com.solralia.mttv.Fragment.home.FragmentHomeOthers;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.Model.HomeNewsData;

import java.util.ArrayList;

public class FragentHomeAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the page built last; each getItem call overwrites it and returns it.
     */
    Fragment fragment = null;
    Context context;
    /**
     * Only bounds the loop in setTabTitles; the page count itself is fixed in getCount.
     */
    int mNumOfTabs;
    /**
     * Set to false in the constructor and not changed in this class, so every FragmentHomeOthers
     * gets false, the video page included.
     */
    boolean isFromVideo ;
    /**
     * Thirteen default labels, one per page index, in the same order that getItem assigns lists to
     * positions.
     */
    String[] tabTitles = new String[]{"होम","वीडियो", "भारत", "दुनिया", "राजनीति","बिजनेस", "समाज और नजरिया","ऑटो-टेक","फूड-फिटनेस-हेल्थ","लाइफस्टाइल", "फोटो / बॉलीवुड", " लोकप्रिय समाचार","राजस्थान"};
    ArrayList<HomeNewsData> homeNewsDataModel,homeNewsRecentModel;
    ArrayList<AllCategoriesM> allCategoriesModel;
    ArrayList<HomeNewsData> homeNewsVideosModel,homeNewsIndiaModel,homeNewsWorldModel,homeNewsPhotoBollyModel,homeNewsPopularModel,homeNewsPhotoRajModel,homeNewsPoliticstModel,homeNewsBusinessModel,homeNewsSocietyAndPerspectiveModel,homeNewsAutoTechModel,homeNewsFoodFitnessHealthModel,homeNewsLifestyleModel;

    private HomeActivity homeActivity;

    public FragentHomeAdapter(FragmentManager fm, Context context, int numOfTabs, ArrayList<HomeNewsData> homeNewsDataModel, ArrayList<HomeNewsData> homeNewsRecentModel, ArrayList<AllCategoriesM> allCategoriesModel,ArrayList<HomeNewsData> homeNewsVideosModel,ArrayList<HomeNewsData> homeNewsIndiaModel, ArrayList<HomeNewsData> homeNewsWorldModel,
                              ArrayList<HomeNewsData> homeNewsPoliticstModel,ArrayList<HomeNewsData> homeNewsBusinessModel,ArrayList<HomeNewsData> homeNewsSocietyAndPerspectiveModel,ArrayList<HomeNewsData> homeNewsAutoTechModel,ArrayList<HomeNewsData> homeNewsFoodFitnessHealthModel,ArrayList<HomeNewsData> homeNewsLifestyleModel,ArrayList<HomeNewsData> homeNewsPhotoBollyModel, ArrayList<HomeNewsData> homeNewsPopularModel,ArrayList<HomeNewsData> homeNewsPhotoRajModel, HomeActivity homeActivity) {
        super(fm);
        this.context = context;
        this.mNumOfTabs = numOfTabs;
        isFromVideo = false;
        this.homeNewsDataModel = homeNewsDataModel;
        this.homeNewsRecentModel = homeNewsRecentModel;
        this.allCategoriesModel = allCategoriesModel;
        this.homeNewsVideosModel = homeNewsVideosModel;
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

        this.homeActivity = homeActivity;
    }

    /**
     * Requires mNumOfTabs to be at most 13 and the category list to hold at least mNumOfTabs
     * entries; otherwise an IndexOutOfBoundsException is thrown. Entry 0 takes the category slug
     * and the others take the category name. For example, with mNumOfTabs 5, titles 0 to 4 are
     * replaced and 5 to 12 keep their defaults. This method does not notify the pager, so titles
     * already on screen are not redrawn.
     */
    public void setTabTitles(){
        for (int i = 0; i< mNumOfTabs; i++){
        if(i==0){
            tabTitles[i] = allCategoriesModel.get(i).getCategorySlug();
        }else {
            tabTitles[i] = allCategoriesModel.get(i).getCategoryName();
        }

        }

    }

    @Override
    public int getCount() {
        // Thirteen matches the length of tabTitles and the branches for positions 0 to 12 in
        // getItem.
        return 13;
    }


    @Override
    public Fragment getItem(int position) {

        // The page order differs from the constructor's parameter order. For example, position 10
        // gets homeNewsPhotoBollyModel with the key "Photo__Bollywood", although that list comes
        // after the lifestyle list among the parameters.
        if(position == 0){
            fragment = FragmentHomeMain.newInstance(homeNewsDataModel,homeNewsRecentModel,homeActivity);
        }else if (position == 1){
            fragment = FragmentHomeOthers.newInstance(homeNewsVideosModel,isFromVideo,"Videos");
        }else if (position == 2){
            fragment = FragmentHomeOthers.newInstance(homeNewsIndiaModel,isFromVideo,"India_");
        }else if (position == 3){
            fragment = FragmentHomeOthers.newInstance(homeNewsWorldModel,isFromVideo,"The_world");
        }else if (position == 4){
            fragment = FragmentHomeOthers.newInstance(homeNewsPoliticstModel,isFromVideo,"Politics");
        }else if (position == 5){
            fragment = FragmentHomeOthers.newInstance(homeNewsBusinessModel,isFromVideo,"Business_");
        }else if (position == 6){
            fragment = FragmentHomeOthers.newInstance(homeNewsSocietyAndPerspectiveModel,isFromVideo,"Society_and_perspective");
        }else if (position == 7){
            fragment = FragmentHomeOthers.newInstance(homeNewsAutoTechModel,isFromVideo,"Auto-tech");
        }else if (position == 8){
            fragment = FragmentHomeOthers.newInstance(homeNewsFoodFitnessHealthModel,isFromVideo,"Food-Fitness-Health");
        }else if (position == 9){
            fragment = FragmentHomeOthers.newInstance(homeNewsLifestyleModel,isFromVideo,"Lifestyle");
        }else if (position == 10){
            fragment = FragmentHomeOthers.newInstance(homeNewsPhotoBollyModel,isFromVideo,"Photo__Bollywood");
        }else if (position == 11){
            fragment = FragmentHomeOthers.newInstance(homeNewsPopularModel,isFromVideo,"Popular_news");
        }else if (position == 12){
            fragment = FragmentHomeOthers.newInstance(homeNewsPhotoRajModel,isFromVideo,"Rajasthan");
        }else {
            // Reached only for positions outside 0 to 12.
            fragment = FragmentHomeOthers.newInstance(homeNewsLifestyleModel,isFromVideo,"Videos");
        }
        return fragment;
    }





    @Override
    public CharSequence getPageTitle(int position) {
        // Valid only for positions 0 to 12; any other index throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
