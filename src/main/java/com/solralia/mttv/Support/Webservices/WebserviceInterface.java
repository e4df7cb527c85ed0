/*
 * Callback that receives a finished request's response text, or null.
 */
package com.solralia.mttv.Support.Webservices;

public interface WebserviceInterface {
    void webserviceResponse(String result);
}
