/*
 * Runs one web request on a background thread and passes the response text to a listener on the
 * main thread. doInBackground takes the listener from the first parameter and calls sendRequest,
 * which picks the call type from the second parameter and appends the third to a fixed base URL.
 * Any exception becomes a null result, which onPostExecute still passes on.
 */
package com.solralia.mttv.Support.Webservices;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;

public class WebServiceAT extends AsyncTask<Object, Integer, String>{

    private WebserviceInterface listener;

    // params: listener, request type ("GET", "URL_ENCODED" or other), endpoint path, request body
    @Override
    protected String doInBackground(Object... params) {
        String response = null;
        // Kept in a field so that onPostExecute, which runs later on the main thread, can reach
        // it.
        listener=(WebserviceInterface) params[0];
        try {
            response = sendRequest(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public String sendRequest(Object... params) throws IOException, JSONException {
        String response;
        String requestType = (String) params[1];
        String endPoint = "https://backend.example/ws/" + params[2];
        String requestData = (String) params[3];
        WebServiceCall httpClient = new WebServiceCall();
        if (requestType.equals("GET")){
            response = httpClient.fetchDataFromServer(endPoint);
        }
        else if(requestType.equals("URL_ENCODED")){
            response = httpClient.callUrlEncoded(endPoint,requestData);
        }
        else{
            // Any other type string, such as "POST", takes this branch with null as the second
            // argument.
            response = httpClient.callWSWithToken(endPoint,null,requestData);
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null)
            Log.d("Response = ", result);
        super.onPostExecute(result);
        if (this.listener != null)
            this.listener.webserviceResponse(result);
    }
}
