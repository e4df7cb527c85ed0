package com.solralia.mttv.Activity;

/**
 * Body of the extra_otp reply that Retrofit's Gson converter reads for ServiceRetro; no field of it
 * is read.
 */
public class Response {
}
