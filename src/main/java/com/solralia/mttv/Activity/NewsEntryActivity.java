/*
 * Sends a news entry made of a mobile number, a name and a title together with one or more files
 * picked earlier. The launching intent supplies "type" and "stringFilePath". When type is
 * "single", the path names one file, which UploadFile posts with AsyncHttpClient to add_otp.
 * Otherwise the path is a JSON array of paths, which UploadMultiFile posts through the Retrofit
 * ServiceRetro to extra_otp. Both paths share one progress dialog, shown before sending and
 * dismissed in each callback, and a finished upload closes the screen.
 */
package com.solralia.mttv.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Utils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsEntryActivity extends AppCompatActivity {

    private static final String TAG = NewsEntryActivity.class.getSimpleName();
    EditText enter_no;
    EditText enter_otp,enter_name,enter_title;
    Button btn_submit;
    /**
     * Holds the paths decoded from the JSON extra and is reassigned on each submit of a multi-file
     * entry.
     */
    List<String> FilesArray;
    /**
     * Configured once in setInitialElements with a 0 to 100 range, so onProgress can feed it
     * percentages directly.
     */
    public ProgressDialog ringProgressDialog;
    private Uri uri;

    /**
     * Built in setInitialElements; UploadMultiFile depends on it being set.
     */
    private ServiceRetro uploadService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_entry);
        setInitialElements();
    }
    private void setInitialElements() {

        ringProgressDialog = new ProgressDialog(this);
        ringProgressDialog.setMessage("Uploading...");
        ringProgressDialog.setIndeterminate(false);
        ringProgressDialog.setProgress(0);
        ringProgressDialog.setMax(100);
        ringProgressDialog.setCancelable(false);

        // The BODY level makes the interceptor log headers and full bodies of every request and
        // reply, and the five-minute timeouts leave room for large multipart uploads.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(interceptor).build();
        // Retrofit requires the base URL to end in a slash, and the relative "extra_otp" path in
        // ServiceRetro resolves against it.
        uploadService = new Retrofit.Builder()
                .baseUrl("https://news.example/ws/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ServiceRetro.class);

        ImageView iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        enter_otp = findViewById(R.id.enter_otp);
        enter_name = findViewById(R.id.enter_name);
        enter_title = findViewById(R.id.enter_title);
        enter_no = findViewById(R.id.enter_no);
        btn_submit = findViewById(R.id.btn_submit);

        Intent intent = getIntent();
        // Both extras are read once and captured by the click listener. The type extra must be
        // present, because the click calls equalsIgnoreCase on it.
        final String stringFilePath = intent.getStringExtra("stringFilePath");
        final String type = intent.getStringExtra("type");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: 9 characters shows the toast and sends nothing,
                // while any 10 or more pass.
                if(enter_no.getText().toString().length()<10){
                    Toast.makeText(NewsEntryActivity.this, "Please enter valid number", Toast.LENGTH_SHORT).show();
                }
                else {
                    Utils.hideSoftKeyboard(NewsEntryActivity.this);
                    // Case is ignored, so "Single" also takes the one-file path; any other value
                    // treats stringFilePath as a JSON array.
                    if (type.equalsIgnoreCase("single")) {
                        File file = new File(stringFilePath);
                        UploadFile(file);
                    } else {
                        try {
                            // file to arraylist
                            Gson gson = new Gson();
                            // A null or malformed string ends in the catch below, which only
                            // prints the trace, so nothing is sent and no message appears.
                            FilesArray = gson.fromJson(stringFilePath, new TypeToken<List<String>>() {
                            }.getType());
                            // Paths that no longer exist are dropped without notice. If none
                            // remain, nothing is sent.
                            ArrayList<File> files = new ArrayList<>();
                            for (int i = 0; i < FilesArray.size(); i++) {
                                File file = new File(FilesArray.get(i));
                                if (file.exists()) {
                                    files.add(file);
                                }
                            }
                            if (files.isEmpty()) {
                                Toast.makeText(NewsEntryActivity.this, "File not uploaded.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            UploadMultiFile(files);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Posts the entry as multipart form data, with the file under "otp" and the three text fields
     * beside it. Progress percentages drive the dialog. A failure closes the screen, and a success
     * shows the server's message and also closes it.
     */
    public void UploadFile(File file) {
        ringProgressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        try {
            // put with a File throws FileNotFoundException when the path is missing; then nothing
            // is sent and the screen stays open.
            params.put("otp", file);
            params.put("name",enter_name.getText().toString());
            params.put("title", enter_title.getText().toString());
            params.put("mobile_no", enter_no.getText().toString());
            Log.e("params",params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ringProgressDialog.dismiss();
            Toast.makeText(NewsEntryActivity.this, "File not uploaded.", Toast.LENGTH_LONG).show();
            return;
        }
        // 60 seconds, far shorter than the five minutes given to the multi-file client.
        client.setTimeout(60000);
        client.post("https://news.example/ws/add_otp", params, new TextHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The multiply runs before the divide, so it keeps precision. For example, 300 of
                // 1200 bytes gives 25. A totalSize of 0 would throw ArithmeticException.
                long progressPercentage = 100 * bytesWritten / totalSize;
                Log.d("progress", " len: " + progressPercentage);
                ringProgressDialog.setProgress((int) progressPercentage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the multi-file path, a failed single upload closes the screen.
                Toast.makeText(NewsEntryActivity.this, "File not uploaded.", Toast.LENGTH_LONG).show();
                ringProgressDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ringProgressDialog.dismiss();
                try {
                    // The status and function_name are read only to require that they exist, and
                    // the upload counts as done whatever the status holds. A body that is not such
                    // JSON lands in the catch, which leaves the screen open with the dialog
                    // already gone and no message.
                    JSONObject jsonObject = new JSONObject(responseString);
                    jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    jsonObject.getString("function_name");
                    Toast.makeText(NewsEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds one multipart form holding the three text fields and every file, then sends it
     * asynchronously through uploadService.
     */
    private void UploadMultiFile(ArrayList<File> files) {

        ringProgressDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("name", enter_name.getText().toString());
        builder.addFormDataPart("title", enter_title.getText().toString());
        builder.addFormDataPart("mobile_no", enter_no.getText().toString());

        // The parts keep the order of the list.
        for (int index = 0; index < files.size(); index++) {
            File file = files.get(index);
            // Every file shares the field name "userFiles[]", so the server receives them as one
            // array; each part carries its file name and the multipart/form-data media type.
            builder.addFormDataPart("userFiles[]", file.getName()
                    , RequestBody.create(MediaType.parse("multipart/form-data"), file));

        }
        MultipartBody requestBody = builder.build();
        // Retrofit converts the reply body into Response with Gson; a body that cannot be
        // converted is reported through onFailure rather than onResponse.
        Call<Response> call = uploadService.uploadMultiFile(requestBody);
        // Retrofit on Android runs these callbacks on the main thread, which the dialog and toast
        // calls need.
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                ringProgressDialog.dismiss();
                Log.e("Response",response.toString());
                // An HTTP error keeps the screen open, so the entry can be sent again.
                if (!response.isSuccessful()) {
                    Toast.makeText(NewsEntryActivity.this, "File not uploaded.", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(NewsEntryActivity.this, "File upload successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // A network or conversion failure shows the throwable's message and keeps the
                // screen open for another try.
                ringProgressDialog.dismiss();
                Log.d(TAG, "Error " + t.getMessage());
                Toast.makeText(NewsEntryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
