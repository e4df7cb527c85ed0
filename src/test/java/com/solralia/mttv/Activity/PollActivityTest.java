/*
 * Tests the polls screen. startPolls opens it from the home screen's Poll link, after HomeActivity
 * has stored the device id, then waits for its three rows. iconRes reports which drawable an icon
 * shows and gives 0 for a ColorDrawable, which these tests treat as an unfilled icon. Votes are
 * checked both on screen and by posting to the test server with TestApp.post, after a short sleep
 * and idle that let a vote request finish.
 */
package com.solralia.mttv.Activity;

import static com.solralia.mttv.TestApp.rowViews;
import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;
import com.solralia.mttv.TestApp;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In server order, row 0 is a poll this device upvoted, row 1 one it downvoted and row 2 one it
 * has not voted on.
 */
@RunWith(RobolectricTestRunner.class)
public class PollActivityTest {

    @Rule
    public TestApp app = new TestApp();

    /** Opens the polls from the home screen's Poll link, after HomeActivity stored the device id. */
    private PollActivity startPolls() {
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.tv_poll).performClick();
        PollActivity activity = Robolectric.buildActivity(PollActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> rowViews(list(activity)).size() == 3);
        return activity;
    }

    private static RecyclerView list(PollActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Shadow drawables keep the resource id they were made from, which lets the tests compare
     * against R.drawable values.
     */
    private static int iconRes(View row, int id) {
        Drawable icon = ((ImageView) row.findViewById(id)).getDrawable();
        return icon instanceof ColorDrawable ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void upvoteOnAnUnvotedPollChangesItsTotalsAndIcon() {
        PollActivity activity = startPolls();
        View unvoted = rowViews(list(activity)).get(2);
        assertEquals("Do you read the morning bulletin?", text(unvoted, R.id.poll_news_title_txt));
        assertEquals("0", text(unvoted, R.id.total_upvote));

        // The row is looked up again while waiting because the list rebinds after the vote reply,
        // and the total must go from 0 to 1 with the upvote icon filled.
        unvoted.findViewById(R.id.upvote_lay).performClick();
        waitUntil(() -> "1".equals(text(rowViews(list(activity)).get(2), R.id.total_upvote)));
        assertEquals(R.drawable.yes_fill, iconRes(rowViews(list(activity)).get(2), R.id.img_upvote));
    }

    @Test
    public void pullToRefreshLoadsThePollsAgain() throws Exception {
        PollActivity activity = startPolls();
        // Another device's vote on poll 1, sent straight to the server, is what the refresh must
        // pick up: the first row's downvotes become 2.
        TestApp.post("vote", "device_token=reader-z&poll_id=1&vote=0");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.add_to_cart_swipe_refresh_layout);
        swipe.setRefreshing(true);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection calls it as
        // a pull would; setRefreshing(true) first stands for the spinner that a pull shows.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> "2".equals(text(rowViews(list(activity)).get(0), R.id.total_downvote)));
        // The screen must stop the spinner once the reply is in.
        assertFalse(swipe.isRefreshing());

        // A refresh that the server refuses leaves no rows of the emptied list on screen.
        Preference.getInstance(activity).putString("uniqueHardWareId", "");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A child count of 0 shows that the list was cleared on screen, not merely left with its
        // old rows.
        waitUntil(() -> !swipe.isRefreshing() && list(activity).getChildCount() == 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowShowsAndVotesForItsOwnPoll() throws Exception {
        PollActivity activity = startPolls();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list(activity).getAdapter();
        // One holder is bound to several positions in turn, as a RecyclerView reuses a row while
        // scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), 0);

        // Binding the downvoted poll first and then the upvoted one checks that each icon is set
        // again for each poll instead of kept from the last.
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(R.drawable.yes_fill, iconRes(holder.itemView, R.id.img_upvote));
        assertEquals(0, iconRes(holder.itemView, R.id.img_downvote));
        // Row 2 has no vote, so the upvote icon must return to unfilled.
        adapter.bindViewHolder(holder, 2);
        assertEquals(0, iconRes(holder.itemView, R.id.img_upvote));

        // Now showing a voted poll, the row takes no vote for the unvoted one it showed before.
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.upvote_lay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // Reads the third poll's status back from the server to confirm that the click on the
        // reused row recorded no vote on it.
        JSONObject polls = TestApp.post("all_poll", "device_token=" + TestApp.DEVICE);
        assertEquals(2, polls.getJSONArray("data").getJSONObject(2).getInt("poll_status"));
    }

    @Test
    public void iconsFollowTheStatusAndOnlyUnvotedPollsTakeAVote() throws Exception {
        PollActivity activity = startPolls();
        View up = rowViews(list(activity)).get(0);
        View down = rowViews(list(activity)).get(1);
        View unvoted = rowViews(list(activity)).get(2);
        assertEquals(R.drawable.yes_fill, iconRes(up, R.id.img_upvote));
        assertEquals(0, iconRes(up, R.id.img_downvote));
        assertEquals(0, iconRes(down, R.id.img_upvote));
        assertEquals(R.drawable.no_fill, iconRes(down, R.id.img_downvote));
        assertEquals(0, iconRes(unvoted, R.id.img_upvote));
        assertEquals(0, iconRes(unvoted, R.id.img_downvote));

        // Clicks on polls that already have a vote must be ignored: afterwards the server still
        // shows one downvote on the first poll and no upvotes on the second.
        up.findViewById(R.id.downvote_lay).performClick();
        down.findViewById(R.id.upvote_lay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        JSONObject polls = TestApp.post("all_poll", "device_token=" + TestApp.DEVICE);
        assertEquals("1", polls.getJSONArray("data").getJSONObject(0).getString("total_downvote"));
        assertEquals("0", polls.getJSONArray("data").getJSONObject(1).getString("total_upvote"));
    }
}
