/*
 * Exercises KeyPathJSONObject's dotted paths with [n] array indexes: reading, writing and removing
 * values, and strict get against opt fallbacks. Each test builds a fresh object from NEWS, so a
 * change made in one test never reaches another.
 */
package com.solralia.mttv.Support.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;

public class KeyPathJSONObjectTest {

    /**
     * data.home holds two items. Index 0 has views 7, and index 1 has a two-element tags array.
     * data.count is 2.
     */
    private static final String NEWS = "{\"data\":{\"home\":[{\"id\":\"101\",\"title\":\"Monsoon\",\"views\":7},"
            + "{\"id\":\"102\",\"title\":\"Parliament\",\"tags\":[\"a\",\"b\"]}],\"count\":2}}";

    @Test
    public void readsWritesAndRemovesByKeyPath() throws Exception {
        KeyPathJSONObject json = new KeyPathJSONObject(NEWS);

        assertEquals("Parliament", json.getStringPath("data.home[1].title"));
        assertEquals(7, json.optIntPath("data.home[0].views"));
        json.putPath("data.latest.title", "Markets");
        assertEquals("Markets", json.getStringPath("data.latest.title"));
        // removePath returns the value it took out. Removing tags[0] from ["a","b"] leaves ["b"],
        // which the next assertion reads back through getJSONArray with a path.
        assertEquals("a", json.removePath("data.home[1].tags[0]"));
        assertEquals("[\"b\"]", json.getJSONArray("data.home[1].tags").toString());
    }

    @Test
    public void nestedAndIndexedPaths() throws Exception {
        KeyPathJSONObject json = new KeyPathJSONObject(NEWS);

        assertEquals(2, json.getIntPath("data.count"));
        assertEquals("b", json.getStringPath("data.home[1].tags[1]"));
        assertEquals("101", json.getKeyPathJSONObject("data.home[0]").getString("id"));
        // A top-level key read through getJSONArray is a path of one step.
        assertEquals(1, new KeyPathJSONObject("{\"ids\":[5]}").getJSONArray("ids").length());
    }

    @Test
    public void optFallsBackWhereGetThrows() throws Exception {
        KeyPathJSONObject json = new KeyPathJSONObject(NEWS);
        // Each path fails in a different way. They are a missing key, index 5 past a length of 2,
        // a step into the number count, an index on a missing key, and the empty path.
        String[] missing = {"data.none.title", "data.home[5].title", "data.count.title", "data.none[0]", ""};
        for (String path : missing) {
            try {
                json.getPath(path);
                fail("getPath should throw for " + path);
            } catch (JSONException expected) {
                // strict lookup
            }
            assertNull(json.optPath(path));
            assertEquals("-", json.optStringPath(path, "-"));
        }
        // Without a fallback, the opt readers give an empty string, false and NaN for a missing
        // path.
        assertEquals("", json.optStringPath("data.none"));
        assertFalse(json.optBooleanPath("data.none"));
        assertEquals(Double.NaN, json.optDoublePath("data.none"), 0);
    }

    @Test
    public void putPathBuildsThePathAndReplacesAnArray() throws Exception {
        KeyPathJSONObject json = new KeyPathJSONObject(NEWS);

        // The missing objects extra and deep are created on the way to flag.
        json.putPath("data.extra.deep.flag", true);
        assertEquals(true, json.getBooleanPath("data.extra.deep.flag"));
        // A put through an index makes a new array at that key.
        json.putPath("data.home[1].title", "Budget");
        // The old two-item array is replaced. The new one has null at index 0 and an object with
        // only the title at index 1, so both old items are gone.
        assertEquals("[null,{\"title\":\"Budget\"}]", json.getJSONArray("data.home").toString());
        // A long put over the int count replaces it, and getLongPath reads 3.
        json.putPath("data.count", 3L);
        assertEquals(3L, json.getLongPath("data.count"));
    }

    @Test
    public void removePathDropsOneArrayElement() throws Exception {
        KeyPathJSONObject json = new KeyPathJSONObject(NEWS);

        // Removing index 0 shifts item 102 down to index 0, and the length drops from 2 to 1.
        assertEquals("101", ((org.json.JSONObject) json.removePath("data.home[0]")).getString("id"));
        assertEquals(1, json.getJSONArray("data.home").length());
        assertEquals("102", json.getStringPath("data.home[0].id"));
        // An index past the end, or a path through a missing key, gives null and changes nothing.
        assertNull(json.removePath("data.home[9]"));
        assertEquals(1, json.getJSONArray("data.home").length());
        assertNull(json.removePath("data.none.id"));
    }
}
