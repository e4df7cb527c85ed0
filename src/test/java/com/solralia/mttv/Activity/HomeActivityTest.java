/*
 * Robolectric tests that drive HomeActivity with its drawer, tabs, dialogs and outgoing intents,
 * checking what the screen shows once replies from the server behind the TestApp rule come in.
 * Most tests start through TestApp.startHome and read list rows through TestApp.rows, homeMain and
 * shown. They poll with waitUntil wherever a result lands after the triggering call returns. A few
 * tests build the activity with Robolectric directly so they can first change the lifecycle order,
 * the connectivity or the server. HomeActivity.isFragName is a static field that several tests
 * read to learn which screen the activity takes as current.
 */
package com.solralia.mttv.Activity;

import static com.solralia.mttv.TestApp.homeMain;
import static com.solralia.mttv.TestApp.openDrawerRow;
import static com.solralia.mttv.TestApp.rows;
import static com.solralia.mttv.TestApp.shown;
import static com.solralia.mttv.TestApp.startHome;
import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.solralia.mttv.Fragment.category.FragmentCategories;
import com.solralia.mttv.Fragment.favourites.FragmentFavourities;
import com.solralia.mttv.Fragment.home.FragmentHome;
import com.solralia.mttv.Fragment.offline.FragmentOffline;
import com.solralia.mttv.Fragment.photo.FragmentPhoto;
import com.solralia.mttv.Fragment.settings.FragmentSettings;
import com.solralia.mttv.Fragment.video.FragmentVideo;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;
import com.solralia.mttv.TestApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test in Robolectric's simulated Android, so activities, dialogs, intents and the main
 * looper are shadows that the test can drive and inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit creates the rule anew for each test; aFailedReplyHidesTheLoader calls app.stop() on it
     * to take the server down before the activity starts.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Checks the first screen against the server data: the tab count and titles at both ends, the
     * lead story, the order of the video section and the stored device id.
     */
    @Test
    public void startShowsTheHomeFeedFromTheServer() {
        HomeActivity activity = startHome();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Thirteen pages is the same count as the kept categories listed in DrawerScreensTest, one
        // per tab.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals("होम", tabs.getTabAt(0).getText());
        assertEquals("राजस्थान", tabs.getTabAt(12).getText());
        Fragment main = homeMain(activity);
        assertEquals("Monsoon reaches the coast two days early", rows(main, R.id.recycler_view, R.id.tv_title).get(0));
        assertEquals(Arrays.asList("Parliament passes the new transport bill", "Summit leaders agree on a climate fund",
                "Electric scooters get a new charging network", "Desert festival draws record crowds",
                "Scenes from the flooded river delta", "Week in pictures and video"),
                rows(main, R.id.video_recycler_view, R.id.news_title_txt));
        // The stored id must equal TestApp.DEVICE, the token the other tests post to the server to
        // read this device's polls and favourites.
        assertEquals(TestApp.DEVICE, Preference.getInstance(activity).getString("uniqueHardWareId"));
        assertEquals("frag_home", HomeActivity.isFragName);
    }

    @Test
    public void anotherStatusOrFunctionNameChangesNothing() {
        HomeActivity activity = startHome();
        // A 500 reply carrying the categories function name, a 200 reply for get_news and a null
        // reply must each leave the screen as it was; an Extra row in the categories list would
        // show that the 500 reply was taken.
        activity.webserviceResponse("{\"status\":500,\"message\":\"down\",\"function_name\":\"get_all_category\","
                + "\"data\":[{\"category_id\":\"9\",\"category_name\":\"Extra\",\"category_slug\":\"Extra\",\"category_status\":\"1\"}]}");
        activity.webserviceResponse("{\"status\":200,\"message\":\"ok\",\"function_name\":\"get_news\",\"data\":{}}");
        activity.webserviceResponse(null);

        Fragment categories = openDrawerRow(activity, R.id.categories_lay, FragmentCategories.class);
        // Thirteen rows means the list still holds only the categories kept from the first reply.
        waitUntil(() -> rows(categories, R.id.recycler_view, R.id.world_btn).size() == 13);
        assertFalse(rows(categories, R.id.recycler_view, R.id.world_btn).contains("Extra"));
    }

    @Test
    public void aFailedReplyHidesTheLoader() {
        // With the server down, the categories request comes back with no reply.
        app.stop();
        // Setup shows a loader for the categories call, and the wait passes only once that loader
        // closes after the failed call returns.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Both a 500 and a 200 reply for get_all_news must close the loader; the reply text
        // doubles as the failure message of the assertion below.
        String[] replies = {"{\"status\":500,\"message\":\"down\",\"function_name\":\"get_all_news\",\"data\":{}}",
                "{\"status\":200,\"message\":\"ok\",\"function_name\":\"get_all_news\",\"data\":{}}"};
        for (String reply : replies) {
            // getAllNews(true) opens the loader again in each round, so each reply is checked
            // against a dialog that was just shown.
            activity.getAllNews(true);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            activity.webserviceResponse(reply);
            assertFalse(reply, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void newsThatComesInTheBackgroundShowsOnReturn() {
        // The app goes to the background before its news comes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class)
                .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        // The stopped activity saves the bulletin preference from the news reply, so a non-empty
        // value shows that the reply came while it was in the background.
        HomeActivity activity = controller.get();
        waitUntil(() -> !Preference.getInstance(activity).getString("bulletin").isEmpty());

        // Restarting and showing the activity must then list that reply's stories on home.
        controller.restart().resume().visible();
        waitUntil(() -> rows(homeMain(activity), R.id.recycler_view, R.id.tv_title).size() > 0);
    }

    @Test
    public void rotationShowsHomeAgainAlsoWhileVideoLoads() throws Exception {
        // A plain rotation first, which must rebuild the home list before the video case below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> rows(homeMain(controller.get()), R.id.recycler_view, R.id.tv_title).size() > 0);
        controller.recreate();
        waitUntil(() -> rows(homeMain(controller.get()), R.id.recycler_view, R.id.tv_title).size() > 0);

        // The video screen's replies come after the rotation destroyed it.
        controller.get().findViewById(R.id.video_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video screen is now current, with its requests under way when the next recreate
        // destroys it.
        assertTrue(shown(controller.get()) instanceof FragmentVideo);
        controller.recreate();
        waitUntil(() -> rows(homeMain(controller.get()), R.id.recycler_view, R.id.tv_title).size() > 0);
        // The wait above covers only home; the sleep and the idle give the destroyed video
        // screen's late replies time to arrive and run, after which home must still be the current
        // screen.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("frag_home", HomeActivity.isFragName);
    }

    @Test
    public void withoutNetworkAsksToRetryOrExit() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the activity as it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet not available, Cross check your internet connectivity and try again",
                shadowOf(dialog).getMessage().toString());
        // Retry with the network still absent must build a new dialog; assertNotSame fails if the
        // first one were merely left showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // The negative button exits, so the activity must be finishing.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuIconOpensAndClosesTheDrawer() {
        HomeActivity activity = startHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // The drawer slides on each drawn frame; computeScroll stands in for the frames.
        activity.findViewById(R.id.iv_menu).performClick();
        // waitUntil runs the lambda again and again, so each call moves the slide on by one step
        // until the drawer reports open.
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        // A second tap on the same icon closes it; isDrawerVisible turns false only once the
        // drawer has slid fully out, a stricter test than isDrawerOpen.
        activity.findViewById(R.id.iv_menu).performClick();
        waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START);
        });
    }

    @Test
    public void drawerRowsSwapTheScreenAndBackReturnsHome() {
        HomeActivity activity = startHome();
        // Each row holds the drawer row to tap, its marker view, the expected fragment type and
        // the isFragName value that screen sets.
        Object[][] screens = {
                {R.id.photo_lay, R.id.view_photo, FragmentPhoto.class, "frag_photo"},
                {R.id.video_lay, R.id.view_video, FragmentVideo.class, "frag_video"},
                {R.id.categories_lay, R.id.view_categories, FragmentCategories.class, "frag_category"},
                {R.id.favourites_lay, R.id.view_favourites, FragmentFavourities.class, "frag_favourites"},
                {R.id.settings_lay, R.id.view_settings, FragmentSettings.class, "frag_settings"},
                {R.id.offline_lay, R.id.view_offline, FragmentOffline.class, "frag_offline"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> type = (Class<? extends Fragment>) screen[2];
            openDrawerRow(activity, (Integer) screen[0], type);
            assertEquals(screen[3], HomeActivity.isFragName);
            // While a drawer screen is shown, its marker takes the colour that home's marker
            // loses, and home's marker turns white.
            assertEquals(0xFFA20609, ((ColorDrawable) activity.findViewById((Integer) screen[1]).getBackground()).getColor());
            assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(R.id.view_home).getBackground()).getColor());

            // Back from any drawer screen must return to FragmentHome and give home its marker
            // colour again, so each round starts from home.
            pressBack(activity);
            waitUntil(() -> shown(activity) instanceof FragmentHome && "frag_home".equals(HomeActivity.isFragName));
            assertEquals(0xFFA20609, ((ColorDrawable) activity.findViewById(R.id.view_home).getBackground()).getColor());
        }
    }

    @Test
    public void backOnHomeAsksOnceAndYesFinishes() {
        HomeActivity activity = startHome();
        // Counts the dialogs shown so far, so the check below proves that back added exactly one.
        int dialogs = ShadowDialog.getShownDialogs().size();

        pressBack(activity);

        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit", shadowOf(dialog).getMessage().toString());
        // The positive button confirms the exit and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLinkAndRateOpensTheStore() {
        HomeActivity activity = startHome();

        activity.findViewById(R.id.share_lay).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND carrying the store page address
        // as its text; rate opens the same address directly with ACTION_VIEW.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solralia.mttv", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.rate_lay).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solralia.mttv", rate.getDataString());
    }

    @Test
    public void homeLinksOpenTheirPages() {
        HomeActivity activity = startHome();
        int[] icons = {R.id.iv_fb, R.id.iv_whatspp, R.id.iv_youtube, R.id.iv_twitter};
        List<String> targets = Arrays.asList("https://www.facebook.com/example-page/", "tel:5550100000",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://twitter.com/example_account");
        // Reads each icon's started intent right after its click, so targets must stay in the same
        // order as icons.
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            assertEquals(targets.get(i), shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // The bottom logo toggles the sheet; each state is awaited because the sheet settles only
        // after the click.
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet_lay));
        activity.findViewById(R.id.iv_bottomlogo).performClick();
        waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        activity.findViewById(R.id.iv_bottomlogo).performClick();
        waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        ((TabLayout) activity.findViewById(R.id.tab_layout_bottom)).getTabAt(10).select();
        // Bottom tab 10 opens the category screen with the Photo__Bollywood slug, while the poll
        // and entry links pass a null slug, meaning no category_slug extra.
        assertOpened(activity, CategoryBySlugActivity.class, "Photo__Bollywood");
        activity.findViewById(R.id.txt_sawal_with).performClick();
        assertOpened(activity, CategoryBySlugActivity.class, "sawal_to_hoga_with_example_host");
        activity.findViewById(R.id.tv_poll).performClick();
        assertOpened(activity, PollActivity.class, null);
        activity.findViewById(R.id.tv_otp).performClick();
        assertOpened(activity, Otp.class, null);
    }

    @Test
    public void toOpenExtraOpensThatTab() {
        // toOpen carries the page index as a string; the pager must settle on page 3 with that tab
        // also selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("toOpen", "3");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The home that the news reply builds is shown by the time the reply's bulletin is saved;
        // the reply may come within setup already.
        waitUntil(() -> !Preference.getInstance(activity).getString("bulletin").isEmpty());
        ViewPager shownPager = activity.findViewById(R.id.viewpager);
        waitUntil(() -> shownPager.getCurrentItem() == 3);

        // Takes page 3's fragment from the adapter to check that its list holds only that
        // section's story.
        Fragment page = (Fragment) shownPager.getAdapter().instantiateItem(shownPager, 3);
        assertEquals(Arrays.asList("Summit leaders agree on a climate fund"), rows(page, R.id.recycler_view, R.id.tv_title));
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    /**
     * Takes the next started intent and checks its target class and its category_slug extra;
     * getStringExtra gives null when the extra is absent, so a null slug asserts that none was
     * sent.
     */
    private static void assertOpened(HomeActivity activity, Class<?> screen, String slug) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(slug, intent.getStringExtra("category_slug"));
    }

    /** Back as a device sends it: key down, then key up. */
    static void pressBack(HomeActivity activity) {
        // Both halves are sent because the activity may act on the key up, as a device delivers
        // it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs what back posted to the main looper, such as a fragment change or the exit
        // dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
