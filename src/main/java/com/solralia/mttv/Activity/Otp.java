/*
 * Lets the user choose one or several images or videos through the system picker, copies each one
 * into the app's cache directory, and opens NewsEntryActivity with the resulting file paths.
 * onCreate wires the back icon and the pick button, which starts the chooser with request code
 * PICK_MEDIA. onActivityResult then collects the chosen items and calls copyToFile for each. A
 * single path goes as plain text under "stringFilePath" with type "single"; two or more go as a
 * Gson JSON array with type "multiple".
 */
package com.solralia.mttv.Activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.solralia.mttv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick one or several photos or videos, then opens NewsEntryActivity with them.
 */
public class Otp extends AppCompatActivity {

    /**
     * This request code ties the chooser's result back to this screen in onActivityResult.
     */
    private static final int PICK_MEDIA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        ImageView iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                // Pickers that support it return several items in ClipData; others return one Uri
                // in getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_media)), PICK_MEDIA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are dropped before any copying.
        if (requestCode != PICK_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            // With a multiple selection the items come in ClipData, so it is checked before
            // getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    paths.add(copyToFile(clipData.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                paths.add(copyToFile(data.getData()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The list is empty when the intent held neither ClipData nor a Uri.
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, NewsEntryActivity.class);
        // NewsEntryActivity reads a plain path for "single" and a JSON array of paths otherwise.
        if (paths.size() == 1) {
            intent.putExtra("type", "single");
            intent.putExtra("stringFilePath", paths.get(0));
        } else {
            intent.putExtra("type", "multiple");
            // For example, two picked files become one JSON array string holding their two cache
            // paths.
            intent.putExtra("stringFilePath", new Gson().toJson(paths));
        }
        startActivity(intent);
    }

    /**
     * A picked item is often a content:// entry with no path of its own, so it is copied into the
     * cache and that file's path is used.
     */
    private String copyToFile(Uri uri) throws IOException {
        // The file is named after the Uri's last path segment. getName keeps only the part after
        // the last separator, so "dir/a.jpg" becomes "a.jpg". Two picks with the same final name
        // write the same cache file.
        File file = new File(getCacheDir(), new File(uri.getLastPathSegment()).getName());
        // try-with-resources closes both streams even when a read or write throws; the IOException
        // still reaches onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Only the count actually read is written, so a
            // final partial chunk of the 8192-byte buffer is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file.getAbsolutePath();
    }
}
