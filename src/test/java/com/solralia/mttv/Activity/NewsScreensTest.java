/*
 * Tests two screens opened straight from intents: the category list reached by a slug and the
 * article reached by a news id. Both wait for the server's reply to fill their views. Times are
 * compared with ChangeDateFormat's output for the same millisecond string instead of a fixed text.
 */
package com.solralia.mttv.Activity;

import static com.solralia.mttv.TestApp.rowViews;
import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.ChangeDateFormat;
import com.solralia.mttv.TestApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Rule
    public TestApp app = new TestApp();

    /** The live threads of Volley's request queues. */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void categoryListsItsNewsAndARowOpensTheArticle() {
        // Taken before the screen starts, so the last wait can tell whether its queue's threads
        // have ended.
        long threads = volleyThreads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryBySlugActivity.class)
                .putExtra("category_slug", "India_");
        CategoryBySlugActivity activity = Robolectric.buildActivity(CategoryBySlugActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // The India_ slug yields two rows, the two stories of that section.
        waitUntil(() -> rowViews(list).size() == 2);

        List<String> titles = new ArrayList<>();
        for (View row : rowViews(list)) {
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Monsoon reaches the coast two days early", "Scenes from the flooded river delta"), titles);
        assertEquals(ChangeDateFormat.getTimeFromMilliSec("1765500000000"),
                ((TextView) rowViews(list).get(0).findViewById(R.id.tv_time)).getText().toString());

        // The second row opens the article with its news id, 112.
        rowViews(list).get(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("112", opened.getStringExtra("newsId"));
        // The screen's queue stops once its reply is in.
        waitUntil(() -> volleyThreads() <= threads);
    }

    @Test
    public void articleShowsTheNewsOfItsId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDescriptionActivity.class)
                .putExtra("newsId", "104");
        NewsDescriptionActivity activity = Robolectric.buildActivity(NewsDescriptionActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // Waits for the title, since the article is filled only when its reply comes.
        waitUntil(() -> title.getText().length() > 0);

        assertEquals("Summit leaders agree on a climate fund", title.getText().toString());
        // The content keeps its paragraph breaks as blank lines between the English and Hindi
        // paragraphs.
        assertEquals("Summit leaders agree on a climate fund.\n\nFull story from our reporters.\n\nहमारे संवाददाताओं की पूरी रिपोर्ट।",
                ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().trim());
        assertEquals(ChangeDateFormat.getTimeFromMilliSec("1765510800000"),
                ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
