/*
 * Retrofit interface that posts a prebuilt multipart body to extra_otp, relative to the client's
 * base URL.
 */
package com.solralia.mttv.Activity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface ServiceRetro {
    @POST("extra_otp")
    Call<Response> uploadMultiFile(@Body RequestBody body);
}
