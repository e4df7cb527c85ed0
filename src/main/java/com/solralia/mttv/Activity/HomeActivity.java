/*
 * Hosts the app's main screen: a navigation drawer whose rows swap fragments into one container,
 * plus the loading of the news feed. On start, if a network is present, it requests the category
 * list. The category reply fills allCategoriesModel and then requests all news, whose reply
 * replaces the fourteen news lists and rebuilds the home fragment from them. Both requests go
 * through WebServiceAT with this activity as the first parameter, and webserviceResponse tells the
 * replies apart by their function_name. The static isFragName names the screen being shown and
 * decides both back handling and whether a drawer click rebuilds its screen.
 */
package com.solralia.mttv.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solralia.mttv.Fragment.category.FragmentCategories;
import com.solralia.mttv.Fragment.favourites.FragmentFavourities;
import com.solralia.mttv.Fragment.home.FragmentHome;
import com.solralia.mttv.Fragment.offline.FragmentOffline;
import com.solralia.mttv.Fragment.photo.FragmentPhoto;
import com.solralia.mttv.Fragment.settings.FragmentSettings;
import com.solralia.mttv.Fragment.video.FragmentVideo;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.CommonFun;
import com.solralia.mttv.Support.Utilities.ConnectionDetector;
import com.solralia.mttv.Support.Utilities.Preference;
import com.solralia.mttv.Support.Utilities.Utils;
import com.solralia.mttv.Support.Webservices.WebServiceAT;
import com.solralia.mttv.Support.Webservices.WebserviceInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements WebserviceInterface {
   private String TAG = HomeActivity.class.getSimpleName();
    /**
     * Drawer rows; each pairs with an indicator view in the view_ fields, and resetAll and
     * resetView recolour both together.
     */
    RelativeLayout home_lay, photo_lay, video_lay, categories_lay, favourites_lay, share_lay, rate_lay, settings_lay,offline_lay;
    /**
     * Static, so one value is shared by every instance and outlives a recreated activity in the
     * same process. It is compared case-insensitively with names such as frag_home; the starting
     * value Activity matches none of them, so back then only closes the drawer.
     */
    public static String isFragName = "Activity";
    ImageView iv_menu;
    boolean flag = false;
    public DrawerLayout mDrawerLayout;
    TextView tv_home, tv_photo, tv_video, tv_categories, tv_favourites, tv_share, tv_rate, tv_settings,tv_offline;
    View view_home, view_photo, view_video, view_categories, view_favourites, view_share, view_rate, view_settings,view_offline;

   // News data lists
   ArrayList<HomeNewsData> homeNewsDataModel;
   /**
    * Each list starts empty in setInitialElements and is replaced as a whole when a get_all_news
    * reply arrives, so code still holding an earlier list object does not see the new items.
    */
   ArrayList<HomeNewsData> homeNewsRecentModel;
   ArrayList<HomeNewsData> homeNewsIndiaModel;
   ArrayList<HomeNewsData> homeNewsVideosModel;
   ArrayList<HomeNewsData> homeNewsWorldModel;
   ArrayList<HomeNewsData> homeNewsPoliticstModel;
   ArrayList<HomeNewsData> homeNewsBusinessModel;
   ArrayList<HomeNewsData> homeNewsSocietyAndPerspectiveModel;
   ArrayList<HomeNewsData> homeNewsAutoTechModel;
   ArrayList<HomeNewsData> homeNewsFoodFitnessHealthModel;
   ArrayList<HomeNewsData> homeNewsLifestyleModel;
   ArrayList<HomeNewsData> homeNewsPhotoBollyModel;
   ArrayList<HomeNewsData> homeNewsPopularModel;
   ArrayList<HomeNewsData> homeNewsPhotoRajModel;
   /**
    * Unlike the news lists, this one is never replaced: each get_all_category reply appends to the
    * same object.
    */
   ArrayList<AllCategoriesM> allCategoriesModel;

   ConnectionDetector connectionDetector;
   /**
    * True until getAllNews stores its argument; replies use it to decide whether to hide the
    * loader.
    */
   private boolean isLoaderShow=true;
   InterstitialAd mInterstitialAd;
    /**
     * Read from Settings.Secure.ANDROID_ID in setInitialElements and then stored in Preference.
     */
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are built from this activity's lists, which no saved state holds, so the
        // system does not recreate them; setInitialElements shows home and loads the news again.
        super.onCreate(null);
        setContentView(R.layout.activity_home);
        setInitialElements();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here, so super.onKeyDown does not track it for a second onBackPressed
        // on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // On the home screen back asks before finishing; on any of the six other named screens it
        // returns home; any other value only reaches the closeDrawers call below.
        if (isFragName.equalsIgnoreCase("frag_home")) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.logo)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("Are you sure you want to exit")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish ends this activity only; the No button has a null listener,
                            // which just dismisses the dialog.
                            finish();
                    }

                })
                    .setNegativeButton("No", null)
                    .show();
        } else if (isFragName.equalsIgnoreCase("frag_offline")) {
            callHome();
        } else if (isFragName.equalsIgnoreCase("frag_photo")) {
            callHome();
        } else if (isFragName.equalsIgnoreCase("frag_settings")) {
            callHome();
        } else if (isFragName.equalsIgnoreCase("frag_favourites")) {
            callHome();
        } else if (isFragName.equalsIgnoreCase("frag_category")) {
            callHome();
        } else if (isFragName.equalsIgnoreCase("frag_video")) {
            callHome();
        }
        // Runs after every branch, including after the exit dialog is shown, so an open drawer is
        // closed in each case.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Same steps as a home row click but without the frag_home check, so it builds a new home
     * fragment from the current lists each time.
     */
    private void callHome() {
        flag = false;
        resetView(view_home, home_lay);
        mDrawerLayout.closeDrawers();
        homeFragment();
    }

    public void setInitialElements() {
        // These lookups need the layout set in onCreate; an id missing from it gives null here and
        // the later listener and colour calls would then throw.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        home_lay = (RelativeLayout) findViewById(R.id.home_lay);
        photo_lay = (RelativeLayout) findViewById(R.id.photo_lay);
        video_lay = (RelativeLayout) findViewById(R.id.video_lay);
        categories_lay = (RelativeLayout) findViewById(R.id.categories_lay);
        favourites_lay = (RelativeLayout) findViewById(R.id.favourites_lay);
        share_lay = (RelativeLayout) findViewById(R.id.share_lay);
        rate_lay = (RelativeLayout) findViewById(R.id.rate_lay);
        settings_lay = (RelativeLayout) findViewById(R.id.settings_lay);
        offline_lay = (RelativeLayout) findViewById(R.id.offline_lay);

        view_home = findViewById(R.id.view_home);
        view_photo = findViewById(R.id.view_photo);
        view_video = findViewById(R.id.view_video);
        view_categories = findViewById(R.id.view_categories);
        view_favourites = findViewById(R.id.view_favourites);
        view_share = findViewById(R.id.view_share);
        view_rate = findViewById(R.id.view_rate);
        view_settings = findViewById(R.id.view_settings);
        view_offline = findViewById(R.id.view_offline);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_categories = (TextView) findViewById(R.id.tv_categories);
        tv_favourites = (TextView) findViewById(R.id.tv_favourites);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_settings = (TextView) findViewById(R.id.tv_settings);
        tv_offline= (TextView) findViewById(R.id.tv_offline);

        // Empty lists let homeFragment at the end of this method build a home screen before any
        // reply arrives.
        homeNewsDataModel=new ArrayList<>();
        homeNewsVideosModel=new ArrayList<>();
        homeNewsIndiaModel=new ArrayList<>();
        homeNewsWorldModel=new ArrayList<>();
        homeNewsPoliticstModel=new ArrayList<>();
        homeNewsBusinessModel=new ArrayList<>();
        homeNewsSocietyAndPerspectiveModel=new ArrayList<>();
        homeNewsAutoTechModel=new ArrayList<>();
        homeNewsFoodFitnessHealthModel=new ArrayList<>();
        homeNewsLifestyleModel=new ArrayList<>();
        homeNewsPhotoBollyModel=new ArrayList<>();
        homeNewsPopularModel=new ArrayList<>();
        homeNewsPhotoRajModel=new ArrayList<>();
        allCategoriesModel = new ArrayList<>();
        homeNewsRecentModel = new ArrayList<>();


        connectionDetector = new ConnectionDetector(this);
        // Only the category request is sent here; its reply sends the news request, so on this
        // path news is requested after categories.
        if (isNetworkConnected()){
           getAllCategories();
           CommonFun.getFirebaseTokens();
        }
        else
            showNoInternetDialog();

       // Stored on every start, replacing any earlier value under uniqueHardWareId.
       android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Preference preference=Preference.getInstance(this);
        preference.putString("uniqueHardWareId",android_id);

      // Screen row clicks highlight their row and close the drawer, then swap the fragment only
      // when isFragName names another screen, so tapping the current screen keeps it as it is.
      home_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                resetView(view_home, home_lay);
                mDrawerLayout.closeDrawers();
                if (!isFragName.equalsIgnoreCase("frag_home")) {
                    homeFragment();
                }
            }
        });

        photo_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                mDrawerLayout.closeDrawers();
                resetView(view_photo, photo_lay);
                if (!isFragName.equalsIgnoreCase("frag_photo")) {
                    callPhoto();
                }
            }
        });

        video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                mDrawerLayout.closeDrawers();
                resetView(view_video, video_lay);
                if (!isFragName.equalsIgnoreCase("frag_video")) {
                    callVideo();
                }
            }
        });

        categories_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                mDrawerLayout.closeDrawers();
                resetView(view_categories, categories_lay);
                if (!isFragName.equalsIgnoreCase("frag_category")) {
                    categoriesFragment();
                }
            }
        });


        favourites_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                mDrawerLayout.closeDrawers();
                resetView(view_favourites, favourites_lay);
                if (!isFragName.equalsIgnoreCase("frag_favourites")) {
                    favouritiesFragment();

                }

            }
        });

        // A view keeps one click listener, so the listener set on share_lay further down replaces
        // this one and is the one that runs.
        share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                resetView(view_share, share_lay);

            }
        });

        // The rate row is not highlighted; it only opens the store page and closes the drawer.
        rate_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateMe();
                mDrawerLayout.closeDrawers();
            }
        });


        settings_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                resetView(view_settings, settings_lay);
                if (!isFragName.equalsIgnoreCase("frag_settings")) {
                    callSettings();
                }
            }
        });

        // Sends plain text with the app name as subject through a chooser so the user picks the
        // receiving app; this row is not highlighted either.
        share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.solralia.mttv";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                mDrawerLayout.closeDrawers();
            }
        });

        offline_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                mDrawerLayout.closeDrawers();
                resetView(view_offline, offline_lay);
                if (!isFragName.equalsIgnoreCase("frag_offline")) {
                    callOfflineFragment();
                }
            }
        });
        // Shows home at once with the empty lists; the news reply later calls homeFragment again
        // with filled ones.
        homeFragment();
    }




    /**
     * Opens the store page for this package through ACTION_VIEW, so any app that handles such a
     * web address can show it.
     */
    public void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Not cancelable, so the dialog stays until Retry or Exit is chosen. Retry checks the network
     * again and either sends the requests or shows a new copy of this dialog, repeating until a
     * network is found or the user exits.
     */
    private void showNoInternetDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);
            // Setting Dialog Title
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setCancelable(false);
            // Setting "Retry" Button

            alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (isNetworkConnected()) {
                        // Unlike the start path, news is requested here directly as well as after
                        // the category reply.
                        getAllNews(isLoaderShow);
                        getAllCategories();
                        CommonFun.getFirebaseTokens();
                    }
                    else
                        showNoInternetDialog();
                }
            });
            alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Any non-null active network counts as connected; whether it reaches the server is learned
     * only from the reply.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Shows the loader whatever isLoaderShow holds. webserviceResponse picks its branch by
     * comparing the reply's function_name with this same get_all_category string.
     */
    public void getAllCategories() {
       Utils.showTransparentDialog(this);
        Object[] params = new Object[4];
        params[0] = HomeActivity.this;
        params[1] =  "GET" ;
        params[2] = "get_all_category";
        params[3] = "";
        WebServiceAT webServiceAT = new WebServiceAT();
        webServiceAT.execute(params);
    }
    /**
     * The argument is saved in isLoaderShow, so it also decides whether the later successful
     * response hides the loader.
     */
    public void getAllNews(boolean flag){
        isLoaderShow=flag;
        if (isLoaderShow){
            Utils.showTransparentDialog(this);
        }
        Object[] params = new Object[4];
        params[0] = HomeActivity.this;
        params[1] =  "GET" ;
        params[2] = "get_all_news";
        params[3] = "";
        WebServiceAT webServiceAT = new WebServiceAT();
        webServiceAT.execute(params);
    }

    /**
     * Toggles the start-side drawer; opening it also clears flag.
     */
    public void performNavMenuAction() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            flag = false;
        }

    }

    /**
     * Looks the drawer up again instead of using mDrawerLayout and closes only the start-side
     * drawer, while mDrawerLayout.closeDrawers closes every drawer.
     */
    public void closeDrawers() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

    }

    /**
     * Clears every row first, so afterwards only the given row and indicator carry the selected
     * colours.
     */
    private void resetView(View view, RelativeLayout f_home) {
        resetAll();
        view.setBackgroundColor(Color.parseColor("#A20609"));
        f_home.setBackgroundColor(Color.parseColor("#F6F6F6"));
    }

    /**
     * Has to list every row and indicator; a drawer row left out here would keep its selected
     * colours after another row is chosen.
     */
    private void resetAll() {
        view_home.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_photo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_video.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_categories.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_favourites.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_share.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_rate.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_settings.setBackgroundColor(Color.parseColor("#FFFFFF"));
        view_offline.setBackgroundColor(Color.parseColor("#FFFFFF"));

        home_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        photo_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        video_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        categories_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        favourites_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        share_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rate_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        settings_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        offline_lay.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /*
     * Fragment Call
     * */
    public void homeFragment() {
        // replace discards the current fragment. The tag names the fragment only; navigation state
        // lives in isFragName. The news reply may come while the app is in the background, after
        // the state is saved; the fragment is not part of that state anyway.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Passes the fourteen news lists, the category list and this activity in a fixed order;
        // FragmentHome.newInstance must take them in the same order, since most share one type and
        // a swap would still compile.
        ft.replace(R.id.fragent_container, FragmentHome.newInstance(homeNewsDataModel,homeNewsRecentModel, allCategoriesModel, homeNewsVideosModel, homeNewsIndiaModel, homeNewsWorldModel, homeNewsPoliticstModel, homeNewsBusinessModel, homeNewsSocietyAndPerspectiveModel, homeNewsAutoTechModel, homeNewsFoodFitnessHealthModel, homeNewsLifestyleModel, homeNewsPhotoBollyModel, homeNewsPopularModel, homeNewsPhotoRajModel,this) , "Home");
        ft.commitAllowingStateLoss();
    }
    /**
     * This and the screen swaps below use commit, which the framework rejects with
     * IllegalStateException once state has been saved, so they must run while the activity is in
     * the foreground, as drawer clicks and back presses do.
     */
    public void callOfflineFragment(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragent_container, FragmentOffline.newInstance(), "OflineFragment");
        ft.commit();
    }
    public void callPhoto() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragent_container, FragmentPhoto.newInstance(), "Photo");
        ft.commit();
    }

    public void callSettings() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Gets the category list object as it stands; it is empty until a get_all_category reply
        // has been handled.
        ft.replace(R.id.fragent_container, FragmentSettings.newInstance(allCategoriesModel), "Settings");
        ft.commit();
    }

    public void categoriesFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Gets the same list object as settings, so entries a later category reply appends go into
        // this list too.
        ft.replace(R.id.fragent_container, FragmentCategories.newInstance(allCategoriesModel), "Categories");
        ft.commit();
    }

    public void favouritiesFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragent_container, FragmentFavourities.newInstance(), "Favourities");
        ft.commit();
    }

    public void callVideo() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragent_container, FragmentVideo.newInstance(), "Video");
        ft.commit();
    }

    @Override
    public void webserviceResponse(String result) {
        // A null result changes nothing, and neither does a status other than 200 or a reply
        // missing a key; each of them hides the loader.
        if (result!=null){
            try {
                JSONObject jsonObject=new JSONObject(result);
                int status=jsonObject.getInt("status");
                String msg=jsonObject.getString("message");
                String functionName=jsonObject.getString("function_name");

                // Other statuses go to the else and hide the loader whatever isLoaderShow holds; a
                // 200 with an unknown function_name matches neither branch and leaves the loader
                // showing.
                if (status==200){
                    if (functionName.equals("get_all_news")){
                        JSONObject jsonObjectData=jsonObject.getJSONObject("data");
                        // The bulletin is saved before the arrays are read, so if a later key such
                        // as Rajasthan is missing, the bulletin is already stored while the lists
                        // keep their old contents.
                        String bulletin=jsonObjectData.getString("bulletin");
                        Preference pref= Preference.getInstance(this);
                        pref.putString("bulletin",bulletin);

                        // All fourteen arrays are fetched before any list is assigned, so one
                        // missing array leaves every list unchanged.
                        JSONArray jsonObjectHomeNewsDataArray=jsonObjectData.getJSONArray("home_news_data");
                        JSONArray jsonObjectRecentNewsDataArray=jsonObjectData.getJSONArray("recent_video");
                        JSONArray jsonObjectHomeVideosDataArray=jsonObjectData.getJSONArray("Videos");
                        JSONArray jsonObjectIndiaDataArray=jsonObjectData.getJSONArray("India_");
                        JSONArray jsonObjectWorldDataArray=jsonObjectData.getJSONArray("The_world");
                        JSONArray jsonObjectNewsPoliticsDataArray=jsonObjectData.getJSONArray("Politics");
                        JSONArray jsonObjectBusinessDataArray=jsonObjectData.getJSONArray("Business_");
                        JSONArray jsonObjectSAPDataArray=jsonObjectData.getJSONArray("Society_and_perspective");
                        JSONArray jsonObjectNewsAutoTechDataArray=jsonObjectData.getJSONArray("Auto-tech");
                        JSONArray jsonObjectFFHDataArray=jsonObjectData.getJSONArray("Food-Fitness-Health");
                        JSONArray jsonObjectNewsLifestyleDataArray=jsonObjectData.getJSONArray("Lifestyle");
                        JSONArray jsonObjectNewsPBDataArray=jsonObjectData.getJSONArray("Photo__Bollywood");
                        JSONArray jsonObjectNewsRajDataArray=jsonObjectData.getJSONArray("Rajasthan");
                        JSONArray jsonObjectNewsPopularNewsDataArray=jsonObjectData.getJSONArray("Popular_news");

                        // The TypeToken keeps the element type HomeNewsData, which a plain
                        // List.class would lose; for a List target Gson builds an ArrayList, which
                        // is what lets each result go into the ArrayList fields.
                        Type type = new TypeToken<List<HomeNewsData>>() {}.getType();
                        Gson gson = new Gson();
                        homeNewsDataModel= gson.fromJson(jsonObjectHomeNewsDataArray.toString(),type);
                        homeNewsRecentModel= gson.fromJson(jsonObjectRecentNewsDataArray.toString(),type);
                        homeNewsVideosModel= gson.fromJson(jsonObjectHomeVideosDataArray.toString(),type);
                        homeNewsIndiaModel= gson.fromJson(jsonObjectIndiaDataArray.toString(),type);
                        homeNewsWorldModel= gson.fromJson(jsonObjectWorldDataArray.toString(),type);
                        homeNewsPoliticstModel= gson.fromJson(jsonObjectNewsPoliticsDataArray.toString(),type);
                        homeNewsBusinessModel= gson.fromJson(jsonObjectBusinessDataArray.toString(),type);
                        homeNewsSocietyAndPerspectiveModel= gson.fromJson(jsonObjectSAPDataArray.toString(),type);
                        homeNewsAutoTechModel= gson.fromJson(jsonObjectNewsAutoTechDataArray.toString(),type);
                        homeNewsFoodFitnessHealthModel= gson.fromJson(jsonObjectFFHDataArray.toString(),type);
                        homeNewsLifestyleModel= gson.fromJson(jsonObjectNewsLifestyleDataArray.toString(),type);
                        homeNewsPhotoBollyModel= gson.fromJson(jsonObjectNewsPBDataArray.toString(),type);
                        homeNewsPhotoRajModel= gson.fromJson(jsonObjectNewsRajDataArray.toString(),type);
                        homeNewsPopularModel= gson.fromJson(jsonObjectNewsPopularNewsDataArray.toString(),type);

                        // The fields now point to new lists, so home is rebuilt to receive them;
                        // this replaces whatever screen is in the container, even when another
                        // screen is showing.
                        homeFragment();
                        if (isLoaderShow)
                            Utils.hideTransparentProgressDialog();
                    }
                    else if (functionName.equals("get_all_category")){

                        // Categories come as a top-level data array, unlike news, whose data is an
                        // object.
                        JSONArray jsonArrayData=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArrayData.length();i++){
                            // Six positions are skipped by index, so the result depends on the
                            // server's order; a 20-entry array, for example, keeps indices 0, 2 to
                            // 11, 13, 18 and 19, which is 14 categories.
                            if (i!=1 && i!=12 && i!=14 && i!=15  && i!=16 && i!=17) {
                                JSONObject jsonObjectCategory = jsonArrayData.getJSONObject(i);
                                // A missing key here throws, so entries added before it stay in
                                // the list and the news request is not sent.
                                String category_id = jsonObjectCategory.getString("category_id");
                                String category_name = jsonObjectCategory.getString("category_name");
                                String category_slug = jsonObjectCategory.getString("category_slug");
                                String category_status = jsonObjectCategory.getString("category_status");
                                // Appends without checking for an existing entry, so a second
                                // category reply adds every kept category again.
                                allCategoriesModel.add(new AllCategoriesM(category_id, category_name, category_slug, category_status));
                            }
                        }
                        // When isLoaderShow is true the loader is hidden here and shown again by
                        // getAllNews, so it is briefly hidden between the two requests.
                        if (isLoaderShow)
                            Utils.hideTransparentProgressDialog();
                        // Chains the news request after categories and passes the current
                        // isLoaderShow on, so the news reply treats the loader the same way.
                        getAllNews(isLoaderShow);
                    }
                }
                else
                    Utils.hideTransparentProgressDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                // Hidden regardless of isLoaderShow, unlike on the success paths.
                Utils.hideTransparentProgressDialog();
            }

        }
        else
            Utils.hideTransparentProgressDialog();
    }
}
