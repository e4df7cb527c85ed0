/*
 * Launches the home activity through TestApp, which first waits until the trending list has
 * laid-out rows. It then reads the drawer row labels, the tab titles and two RecyclerView lists
 * straight off the view tree, and prints them all as one text block to standard output. Nothing is
 * asserted, so a missing view shows up as an exception.
 */
package com.solralia.mttv;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralia.mttv.Activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the news server replacement on stubs/news.json, then the launcher in Robolectric,
 * and prints what the home screen shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Before each test the rule starts the server process and sets the device id. Afterwards it
     * stops the process.
     */
    @Rule
    public TestApp app = new TestApp();

    @Test
    public void start() {
        HomeActivity activity = TestApp.startHome();

        StringBuilder screen = new StringBuilder("Drawer:");
        // The drawer is taken as the parent of home_lay. Only its RelativeLayout children count as
        // rows, and each row's second child (index 1) must be a TextView holding the label.
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.home_lay).getParent();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof RelativeLayout) {
                screen.append("  ").append(((TextView) ((ViewGroup) drawer.getChildAt(i)).getChildAt(1)).getText());
            }
        }
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        screen.append("\nTabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append("  ").append(tabs.getTabAt(i).getText());
        }
        screen.append("\nRecent videos:");
        // rows only returns items the RecyclerView has laid out, so items off screen are left out
        // of the printout.
        for (String title : TestApp.rows(TestApp.homeMain(activity), R.id.video_recycler_view, R.id.news_title_txt)) {
            screen.append("\n  ").append(title);
        }
        // The heading names tab 0 because homeMain returns the FragmentHomeMain page of the pager.
        screen.append("\nTrending (tab ").append(tabs.getTabAt(0).getText()).append("):");
        for (String title : TestApp.rows(TestApp.homeMain(activity), R.id.recycler_view, R.id.tv_title)) {
            screen.append("\n  ").append(title);
        }
        System.out.println(screen);
    }
}
