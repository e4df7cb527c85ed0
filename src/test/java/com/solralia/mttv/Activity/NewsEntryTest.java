/*
 * Tests that send a news entry from the home screen's entry link through Otp and
 * NewsEntryActivity. pick opens Otp, answers its system picker with files from a temporary gallery
 * and builds NewsEntryActivity from the intent that Otp then starts. fill types the form and
 * submits it, and entryFields waits for the test server to write fields.json under app.uploads and
 * parses it. The assertions cover the fields received, the file parts as pairs of field name and
 * file name, the file bytes, the toast and whether the entry closes.
 */
package com.solralia.mttv.Activity;

import static com.solralia.mttv.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.solralia.mttv.R;
import com.solralia.mttv.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets its own TestApp and its own empty gallery folder, so file names and the entry1
 * folder start fresh in every test.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsEntryTest {

    @Rule
    public TestApp app = new TestApp();
    /**
     * Holds the files that the picker result points to; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    /** Opens Otp from the home screen's entry link and picks the given files in the system picker. */
    private NewsEntryActivity pick(File... files) {
        // Starting from home lets HomeActivity run first, so the entry screen sees what home set
        // up before the link is tapped.
        HomeActivity home = TestApp.startHome();
        home.findViewById(R.id.tv_otp).performClick();
        Otp otp = Robolectric.buildActivity(Otp.class, shadowOf(home).getNextStartedActivity()).setup().get();
        otp.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(otp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        Intent picked = new Intent();
        // One file goes in the intent's data and several in its ClipData; the type extra of
        // NewsEntryActivity then reads single or multiple, as the tests below assert.
        if (files.length == 1) {
            picked.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("media", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            picked.setClipData(clip);
        }
        // Handing the result back to Otp makes it start NewsEntryActivity, and that started intent
        // is what the entry screen is built from.
        shadowOf(otp).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        return Robolectric.buildActivity(NewsEntryActivity.class, shadowOf(otp).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes the text as UTF-8 so the uploaded copy can be read back and compared as the same
     * string.
     */
    private File media(String name, String content) throws Exception {
        File file = gallery.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void fill(NewsEntryActivity entry, String number) {
        ((EditText) entry.findViewById(R.id.enter_name)).setText("Asha");
        ((EditText) entry.findViewById(R.id.enter_title)).setText("Road repaired");
        ((EditText) entry.findViewById(R.id.enter_no)).setText(number);
        entry.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * entry1 is where the test server puts the first entry it receives; waiting for fields.json
     * means the upload has arrived.
     */
    private JSONObject entryFields() throws Exception {
        File fields = new File(app.uploads, "entry1/fields.json");
        waitUntil(fields::exists);
        return new JSONObject(new String(Files.readAllBytes(fields.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void oneFileIsUploadedWithItsFields() throws Exception {
        NewsEntryActivity entry = pick(media("road.jpg", "road photo"));
        assertEquals("single", entry.getIntent().getStringExtra("type"));

        fill(entry, "9876543210");
        JSONObject fields = entryFields();
        assertEquals("Asha", fields.getString("name"));
        assertEquals("Road repaired", fields.getString("title"));
        assertEquals("9876543210", fields.getString("mobile_no"));
        // A single file goes under the part name otp, while several go under userFiles[], as the
        // next test shows; the two paths also end with different toasts.
        assertEquals("[[\"otp\",\"road.jpg\"]]", fields.getJSONArray("files").toString());
        assertEquals("road photo", new String(Files.readAllBytes(new File(app.uploads, "entry1/road.jpg").toPath()), StandardCharsets.UTF_8));
        waitUntil(entry::isFinishing);
        assertEquals("Your news has been sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalFilesAreUploadedTogether() throws Exception {
        NewsEntryActivity entry = pick(media("before.jpg", "before"), media("after.mp4", "after"));
        assertEquals("multiple", entry.getIntent().getStringExtra("type"));

        fill(entry, "9876543210");
        JSONObject fields = entryFields();
        assertEquals("Road repaired", fields.getString("title"));
        // Both files arrive under the same array part name, in the order they were picked.
        assertEquals("[[\"userFiles[]\",\"before.jpg\"],[\"userFiles[]\",\"after.mp4\"]]", fields.getJSONArray("files").toString());
        waitUntil(entry::isFinishing);
        assertEquals("File upload successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorOnSeveralFilesKeepsTheEntryOpen() throws Exception {
        NewsEntryActivity entry = pick(media("before.jpg", "before"), media("after.mp4", "after"));
        // The server can't store the entry where its uploads folder was.
        assertTrue(app.uploads.delete() && app.uploads.createNewFile());

        // The path for several files must show the failure toast and leave the form open with the
        // typed title still in it.
        fill(entry, "9876543210");
        waitUntil(() -> "File not uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.isFinishing());
        assertEquals("Road repaired", ((EditText) entry.findViewById(R.id.enter_title)).getText().toString());
    }

    @Test
    public void aNumberUnderTenCharactersIsRefusedAndNothingIsSent() throws Exception {
        NewsEntryActivity entry = pick(media("road.jpg", "road photo"));

        // Five digits fail the check for ten characters, so the refusal toast comes at once, with
        // no request.
        fill(entry, "98765");
        assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
        // The sleep and the idle give any stray upload time to land, so an empty uploads folder
        // proves that nothing was sent.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, app.uploads.list().length);
        assertFalse(entry.isFinishing());
    }
}
