package com.solralia.mttv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solralia.mttv.Activity.HomeActivity;
import com.solralia.mttv.Fragment.home.FragmentHomeMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the news server replacement (stubs/news_server.py) on the shipped data for each test, so
 * every test begins from the data file's state, and drives the app as a user would.
 */
public class TestApp extends ExternalResource {

    /** The device id of the tests; the shipped data holds favourites and votes for it. */
    public static final String DEVICE = "reader-a";

    /**
     * Each test gets its own server, started in before and ended in after.
     */
    private Process process;
    public File uploads;

    @Override
    protected void before() throws Exception {
        // A fresh directory for each test, so files uploaded by one test are not seen by the next.
        uploads = Files.createTempDirectory("uploads").toFile();
        // Errors are merged into stdout so that one read sees either the ready line or the
        // failure; a null line means the process ended before it listened.
        process = new ProcessBuilder("python3", "stubs/news_server.py", "stubs/news.json",
                "--uploads", uploads.getPath()).redirectErrorStream(true).start();
        // The server prints one line once it listens.
        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
            throw new IllegalStateException("news server did not start");
        }
        // The app reads this value as its device id, which must match the favourites and votes in
        // the data.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * Tests call this early to make requests fail, and after calls it again at the end.
     */
    public void stop() {
        process.destroy();
        // Waiting for the exit frees the port before the next test starts its server.
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
            // the next test binds the port again
        }
    }

    /** Posts a form to the server as the app does, to read or change what it holds. */
    public static JSONObject post(String call, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://news.example/ws/" + call).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body throws instead of
            // giving an empty object.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper, frames and timers included, until done holds, for 30 s at most. */
    public static void waitUntil(BooleanSupplier done) {
        // The 30 s limit is wall-clock time. Each turn advances the looper 50 ms of its own clock,
        // and the sleep gives background threads real time to receive the server's reply.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Starts the launcher and waits until the home feed shows the news. */
    public static HomeActivity startHome() {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // homeMain is null until the pager has made its pages, and rows then gives an empty list,
        // so polling goes on.
        waitUntil(() -> rows(homeMain(activity), R.id.recycler_view, R.id.tv_title).size() > 0);
        return activity;
    }

    /** Tab 0 of the home pager. */
    public static Fragment homeMain(HomeActivity activity) {
        // The pager pages are child fragments of the fragment the drawer shows; null if none of
        // them is FragmentHomeMain.
        for (Fragment page : shown(activity).getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentHomeMain) {
                return page;
            }
        }
        return null;
    }

    /** The fragment that the drawer shows now. */
    public static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragent_container);
    }

    /** The text of textId in each laid-out row of the list listId inside fragment. */
    public static List<String> rows(Fragment fragment, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        // A fragment that is missing or has no view gives an empty list rather than throwing, so
        // callers can keep polling.
        if (fragment != null && fragment.getView() != null) {
            for (View row : rowViews((RecyclerView) fragment.getView().findViewById(listId))) {
                texts.add(((TextView) row.findViewById(textId)).getText().toString());
            }
        }
        return texts;
    }

    public static List<View> rowViews(RecyclerView list) {
        List<View> views = new ArrayList<>();
        // Only positions with a bound view holder count, so rows not laid out are left out; a
        // missing list or adapter gives an empty list.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                views.add(holder.itemView);
            }
        }
        return views;
    }

    /** Opens a drawer row and waits until its fragment shows and its loader is gone. */
    public static Fragment openDrawerRow(HomeActivity activity, int rowId, Class<? extends Fragment> screen) {
        activity.findViewById(rowId).performClick();
        // The loader is taken to be the latest dialog shown, and the screen counts as ready once
        // that dialog is closed.
        waitUntil(() -> screen.isInstance(shown(activity)) && shown(activity).getView() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return shown(activity);
    }
}
