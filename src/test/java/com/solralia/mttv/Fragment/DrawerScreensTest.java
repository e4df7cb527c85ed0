/*
 * Tests the screens reached from HomeActivity's drawer: video, categories, favourites, settings,
 * photo and offline. Each test starts home with TestApp.startHome and opens a screen through
 * openDrawerRow. Most then wait for the screen's list to fill from the test server and compare row
 * texts, started intents, toasts or the favourites the server still holds. KEPT is the category
 * list the tests expect once HomeActivity has dropped some server entries; the categories and
 * settings screens must show all of it and the video tabs a slice of it.
 */
package com.solralia.mttv.Fragment;

import static com.solralia.mttv.TestApp.openDrawerRow;
import static com.solralia.mttv.TestApp.rowViews;
import static com.solralia.mttv.TestApp.rows;
import static com.solralia.mttv.TestApp.startHome;
import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solralia.mttv.Activity.CategoryBySlugActivity;
import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Activity.NewsDescriptionActivity;
import com.solralia.mttv.Fragment.category.FragmentCategories;
import com.solralia.mttv.Fragment.favourites.FragmentFavourities;
import com.solralia.mttv.Fragment.offline.FragmentOffline;
import com.solralia.mttv.Fragment.photo.FragmentPhoto;
import com.solralia.mttv.Fragment.settings.FragmentSettings;
import com.solralia.mttv.Fragment.video.FragmentVideo;
import com.solralia.mttv.R;
import com.solralia.mttv.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /** The categories HomeActivity keeps: all but server indexes 1, 12, 14, 15, 16 and 17. */
    private static final List<String> KEPT = Arrays.asList("Home", "Videos", "India", "The world", "Politics",
            "Business", "Society and perspective", "Auto-tech", "Food-Fitness-Health", "Lifestyle",
            "Photo / Bollywood", "Popular news", "Rajasthan");

    /**
     * Every favourites test expects the same three starting favourites, so a removal in one test
     * must not carry into another; the rule is created anew for each test.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void videoShowsTheVideoNewsOfEachKeptCategory() {
        HomeActivity activity = startHome();
        Fragment video = openDrawerRow(activity, R.id.video_lay, FragmentVideo.class);

        TabLayout tabs = video.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        // Reads the first eleven tabs, the ones titled from category names: KEPT.subList(2, 13)
        // holds 13 - 2 = 11 entries.
        for (int i = 0; i < 11; i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // Server indexes 0, 1, 2, 12 and 14 to 17 get no tab.
        assertEquals(KEPT.subList(2, 13), titles);
        ViewPager pager = video.getView().findViewById(R.id.viewpager);
        // Page 0 is India, the first kept news category, with one video story.
        Fragment india = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(Arrays.asList("Scenes from the flooded river delta"), rows(india, R.id.recycler_view, R.id.news_title_txt));
        // The last two tabs keep their default titles and show those sections.
        assertEquals("राजस्थान", tabs.getTabAt(12).getText().toString());
        // Selecting page 12 before reading it lets the page load, and its rows are then awaited.
        pager.setCurrentItem(12);
        Fragment rajasthan = (Fragment) pager.getAdapter().instantiateItem(pager, 12);
        waitUntil(() -> rows(rajasthan, R.id.recycler_view, R.id.news_title_txt).size() > 0);
        assertEquals(Arrays.asList("Desert festival draws record crowds"), rows(rajasthan, R.id.recycler_view, R.id.news_title_txt));
    }

    @Test
    public void categoriesListTheKeptCategoriesAndOpenOne() {
        HomeActivity activity = startHome();
        Fragment categories = openDrawerRow(activity, R.id.categories_lay, FragmentCategories.class);
        // Waits for all thirteen rows so the order check sees the full list.
        waitUntil(() -> rows(categories, R.id.recycler_view, R.id.world_btn).size() == KEPT.size());

        assertEquals(KEPT, rows(categories, R.id.recycler_view, R.id.world_btn));
        // Row 4 is Politics in KEPT, and the started intent must carry Politics as its slug.
        rowViews((RecyclerView) categories.getView().findViewById(R.id.recycler_view)).get(4)
                .findViewById(R.id.world_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryBySlugActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Politics", intent.getStringExtra("category_slug"));
    }

    @Test
    public void favouritesListTheDeviceFavouritesAndTheHeartRemovesOne() throws Exception {
        HomeActivity activity = startHome();
        Fragment favourites = openDrawerRow(activity, R.id.favourites_lay, FragmentFavourities.class);
        waitUntil(() -> rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size() == 3);
        assertEquals(Arrays.asList("Monsoon reaches the coast two days early", "Summit leaders agree on a climate fund",
                "Film festival opens with a premiere"), rows(favourites, R.id.recycler_view, R.id.fav_news_txt));

        List<View> favouriteRows = rowViews((RecyclerView) favourites.getView().findViewById(R.id.recycler_view));
        // A tap on the row body opens the article: news id 104 for the second favourite.
        favouriteRows.get(1).findViewById(R.id.main_lay).performClick();
        assertEquals("104", shadowOf(activity).getNextStartedActivity().getStringExtra("newsId"));

        // The heart on row 0 must remove the row on screen and on the server; the server's first
        // remaining favourite is 104, so the removed one was row 0's.
        favouriteRows.get(0).findViewById(R.id.heart_img).performClick();
        waitUntil(() -> rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size() == 2);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        JSONArray held = TestApp.post("get_favourite", "device_token=" + TestApp.DEVICE).getJSONArray("data");
        assertEquals(2, held.length());
        assertEquals("104", held.getJSONObject(0).getString("news_id"));
    }

    @Test
    public void twoQuickHeartTapsRemoveTheirOwnRows() throws Exception {
        HomeActivity activity = startHome();
        Fragment favourites = openDrawerRow(activity, R.id.favourites_lay, FragmentFavourities.class);
        waitUntil(() -> rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size() == 3);

        List<View> favouriteRows = rowViews((RecyclerView) favourites.getView().findViewById(R.id.recycler_view));
        // Both taps come before any reply, so each must remove the row it was on, not whatever row
        // slides into position 0 after the first removal.
        favouriteRows.get(0).findViewById(R.id.heart_img).performClick();
        favouriteRows.get(1).findViewById(R.id.heart_img).performClick();
        waitUntil(() -> rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size() == 1);
        assertEquals(Arrays.asList("Film festival opens with a premiere"), rows(favourites, R.id.recycler_view, R.id.fav_news_txt));
        JSONArray held = TestApp.post("get_favourite", "device_token=" + TestApp.DEVICE).getJSONArray("data");
        // Only news 107 is left on the server, so the two removals hit the first two favourites
        // and not one of them twice.
        assertEquals(1, held.length());
        assertEquals("107", held.getJSONObject(0).getString("news_id"));
    }

    @Test
    public void aRowStaysWhenTheServerRefusesTheRemoval() throws Exception {
        HomeActivity activity = startHome();
        Fragment favourites = openDrawerRow(activity, R.id.favourites_lay, FragmentFavourities.class);
        waitUntil(() -> rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size() == 3);
        // Removing news 101 straight on the server means the next heart tap on row 0 asks to
        // remove a favourite that is already gone.
        TestApp.post("remove_favourite", "device_token=" + TestApp.DEVICE + "&news_id=101");

        rowViews((RecyclerView) favourites.getView().findViewById(R.id.recycler_view)).get(0)
                .findViewById(R.id.heart_img).performClick();
        waitUntil(() -> "This news is not in your favourites".equals(ShadowToast.getTextOfLatestToast()));
        // Idling two more seconds after the toast leaves time for any delayed removal, so three
        // rows proves the row stayed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(3, rows(favourites, R.id.recycler_view, R.id.fav_news_txt).size());
    }

    @Test
    public void settingsListTheKeptCategoriesChecked() {
        HomeActivity activity = startHome();
        Fragment settings = openDrawerRow(activity, R.id.settings_lay, FragmentSettings.class);
        waitUntil(() -> rows(settings, R.id.recycler_view, R.id.title_cat).size() == KEPT.size());

        // Row 0 shows the slug, the others the name.
        assertEquals(KEPT, rows(settings, R.id.recycler_view, R.id.title_cat));
        for (View row : rowViews((RecyclerView) settings.getView().findViewById(R.id.recycler_view))) {
            // Every kept category starts checked.
            assertTrue(((CheckBox) row.findViewById(R.id.title_check)).isChecked());
        }
    }

    @Test
    public void photoListsThePhotoSection() {
        HomeActivity activity = startHome();
        Fragment photo = openDrawerRow(activity, R.id.photo_lay, FragmentPhoto.class);
        waitUntil(() -> !rows(photo, R.id.recycler_view, R.id.tv_title).isEmpty());

        assertEquals(Arrays.asList("Film festival opens with a premiere"), rows(photo, R.id.recycler_view, R.id.tv_title));
        // Row 0 opens the article for news 107.
        rowViews((RecyclerView) photo.getView().findViewById(R.id.recycler_view)).get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("107", intent.getStringExtra("newsId"));
    }

    @Test
    public void offlineShowsTheSavedBulletin() {
        HomeActivity activity = startHome();
        Fragment offline = openDrawerRow(activity, R.id.offline_lay, FragmentOffline.class);

        // The text is read with no wait, so the saved bulletin must be in place as soon as the
        // offline screen opens.
        assertEquals("Morning bulletin: heavy rain expected on the coast; markets open higher; the desert festival starts today.",
                ((TextView) offline.getView().findViewById(R.id.tv_bulletin)).getText().toString());
    }
}
