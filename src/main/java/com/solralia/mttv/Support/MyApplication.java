/*
 * Declares an empty application class with no fields or methods.
 */
package com.solralia.mttv.Support;

public class MyApplication {
}
