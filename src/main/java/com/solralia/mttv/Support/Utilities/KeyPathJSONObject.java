/*
 * Adds dot-separated key paths to JSONObject, where each segment is a name or a name with a
 * bracketed array index, such as "user.items[1].name". Reads, writes and removals all split the
 * path on dots and walk the intermediate segments down to the object that holds the last one. They
 * then hand that object and the last segment to a small callback that does the typed work.
 * Get-style readers throw JSONException when a step is missing, opt-style readers return a
 * per-method default instead, and writers create missing parents as they go. parseArrayKeyPath
 * decides for each segment whether it is a plain key or an array element.
 */
package com.solralia.mttv.Support.Utilities;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Extends JSONObject so the inherited single-key methods keep working next to the path methods;
 * getJSONArray is the one inherited method given path behaviour here.
 */
@SuppressWarnings("unused")
public class KeyPathJSONObject extends JSONObject {

    /**
     * Message of the JSONException thrown when an array is expected under a name but absent, at
     * the end of a get path or in getJSONArray.
     */
    private static final String KEY_PATH_EXCEPTION  = "key path not found";

    public KeyPathJSONObject() {
        super();
    }

    public KeyPathJSONObject(Map copyFrom) {
        super(copyFrom);
    }

    /**
     * Copies copyFrom entry by entry with putOpt, reading each value with opt, instead of handing
     * it to a superclass constructor.
     */
    public KeyPathJSONObject(JSONObject copyFrom) throws JSONException {
        Iterator<String> keys = copyFrom.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            this.putOpt(key, copyFrom.opt(key));
        }
    }

    public KeyPathJSONObject(JSONTokener readFrom) throws JSONException {
        super(readFrom);
    }

    public KeyPathJSONObject(String json) throws JSONException {
        super(json);
    }

    public KeyPathJSONObject(JSONObject copyFrom, String[] names) throws JSONException {
        super(copyFrom, names);
    }

    /**
     * Builds an object holding only the listed paths, each read from copyFrom with optPath and
     * written here with putPathOpt. Parents along a path are created even when copyFrom has
     * nothing there. Because putForKeyPath replaces an indexed array on every write, listing
     * "a[0]" and "a[1]" leaves an array holding only the element from the second write.
     */
    public KeyPathJSONObject(KeyPathJSONObject copyFrom, String[] keyPaths) throws JSONException {
        for (String keyPath : keyPaths) {
            this.putPathOpt(keyPath, copyFrom.optPath(keyPath));
        }
    }

    /**
     * Result of parseArrayKeyPath: the text before the last '[' and the int between it and the
     * last ']'.
     */
    private static class ArrayKeyPath {
        public String key;
        public int index;
    }

    // Parses a key of the form "name[index]"; returns null for a plain key.
    private static final ArrayKeyPath parseArrayKeyPath(String key) {
        // A null or empty segment counts as a plain key.
        if (key == null || key.length() == 0) {
            return null;
        }

        // Uses the last bracket pair, so "grid[1][2]" yields name "grid[1]" and index 2; text that
        // does not parse as an int, as in "a[x]", falls through to null and the segment is treated
        // as a plain name.
        int pos = key.lastIndexOf('[');
        if (pos != -1) {
            int sPos = key.lastIndexOf(']');
            if (sPos != -1) {
                try {
                    int index = Integer.parseInt(key.substring(pos + 1, sPos));
                    String keyName = key.substring(0, pos);
                    ArrayKeyPath arrayKeyPath = new ArrayKeyPath();
                    arrayKeyPath.key = keyName;
                    arrayKeyPath.index = index;
                    return arrayKeyPath;
                } catch (NumberFormatException ignored) {
                    // do nothing
                }
            }
        }
        return null;
    }

    /**
     * Final-step callback for get readers: one overload reads a key of an object, the other an
     * index of an array, and either may throw.
     */
    private interface GetFunctor<T> {
        T found(JSONObject obj, String key) throws JSONException;
        T found(JSONArray obj, int index) throws JSONException;
    }
    /**
     * Final-step callback for opt readers; notfound supplies the method's default whenever the
     * walk stops early or the indexed name does not hold an array.
     */
    private interface OptFunctor<T> {
        T found(JSONObject obj, String key);
        T found(JSONArray obj, int index);
        T notfound();
    }

    /**
     * Per-segment dispatch: isObject gets the segment unchanged, isArray gets the parsed name and
     * index. OptKeyPathFunctor below is the same contract without checked exceptions.
     */
    private interface GetKeyPathFunctor<T> {
        T isObject(JSONObject obj, String key) throws JSONException;
        T isArray(JSONObject obj, String key, int index) throws JSONException;
    }
    private interface OptKeyPathFunctor<T> {
        T isObject(JSONObject obj, String key);
        T isArray(JSONObject obj, String key, int index);
    }

    /**
     * Routes one segment to isObject or isArray depending on whether parseArrayKeyPath finds an
     * index; optObjectOrArray does the same for the non-throwing callbacks.
     */
    private static final <T> T getObjectOrArray(JSONObject obj, String key, GetKeyPathFunctor<T> funk) throws JSONException {
        ArrayKeyPath keyPath = parseArrayKeyPath(key);
        return keyPath == null ? funk.isObject(obj, key) : funk.isArray(obj, keyPath.key, keyPath.index);
    }

    private static final <T> T optObjectOrArray(JSONObject obj, String key, OptKeyPathFunctor<T> funk) {
        ArrayKeyPath keyPath = parseArrayKeyPath(key);
        return keyPath == null ? funk.isObject(obj, key) : funk.isArray(obj, keyPath.key, keyPath.index);
    }

    /**
     * Walks every segment but the last, then passes the holder of the last one to funk. Example:
     * "user.items[1].name" splits into user, items[1] and name; user is read as an object,
     * items[1] is not a literal key so element 1 of the array items is taken, and funk reads name
     * from that element.
     */
    private final <T> T getFromKeyPath(String keyPath, GetFunctor<T> funk) throws JSONException {
        if (keyPath == null || keyPath.length() == 0) {
            throw new JSONException("Key path cannot be empty");
        }
        // Splits on literal dots, so a key that itself contains a dot cannot be addressed.
        String[] keys = keyPath.split("\\.");
        JSONObject obj = this;
        for (int i  = 0; i < keys.length - 1; i++) {
            final String key = keys[i];
            // A literal key wins over index parsing, so a key really named "x[0]" is followed as
            // an object; if the value exists but is not an object, getJSONObject throws.
            if (obj.has(keys[i])) {
                obj = obj.getJSONObject(keys[i]);
            } else {
                // The segment is not a key of obj here: a plain name makes getJSONObject throw,
                // and an indexed name needs an array whose element is an object.
                obj = getObjectOrArray(obj, key, new GetKeyPathFunctor<JSONObject>(){
                    @Override
                    public JSONObject isObject(JSONObject obj, String key) throws JSONException {
                        return obj.getJSONObject(key);
                    }

                    @Override
                    public JSONObject isArray(JSONObject obj, String key, int index) throws JSONException {
                        JSONArray array = obj.optJSONArray(key);
                        return array == null ? null : array.getJSONObject(index);
                    }
                });
                // Null means the indexed name did not hold an array.
                if (obj == null) {
                    throw new JSONException("Invalid key " + key);
                }
            }
        }
        // The last segment skips the has check and is always parsed for an index, unlike the
        // intermediate ones.
        return getObjectOrArray(obj, keys[keys.length - 1], new GetKeyPathFunctor<T>() {
            @Override
            public T isObject(JSONObject obj, String key) throws JSONException {
                return funk.found(obj, key);
            }

            @Override
            public T isArray(JSONObject obj, String key, int index) throws JSONException {
                JSONArray array = obj.optJSONArray(key);
                if (array == null) {
                    throw new JSONException(KEY_PATH_EXCEPTION);
                }
                return funk.found(array, index);
            }
        });
    }

    /**
     * Same walk as getFromKeyPath, but each failure, including a null or empty path, ends in
     * funk.notfound() instead of an exception.
     */
    private final <T> T optFromKeyPath(String keyPath, OptFunctor<T> funk) {
        if (keyPath == null || keyPath.length() == 0) {
            return funk.notfound();
        }
        String[] keys = keyPath.split("\\.");
        JSONObject obj = this;
        for (int i  = 0; i < keys.length - 1; i++) {
            final String key = keys[i];
            // A key that exists but holds a non-object ends the walk at once; the index form is
            // not tried.
            if (obj.has(keys[i])) {
                obj = obj.optJSONObject(keys[i]);
                if (obj == null) {
                    return funk.notfound();
                }
            } else {
                obj = optObjectOrArray(obj, key, new OptKeyPathFunctor<JSONObject>(){
                    @Override
                    public JSONObject isObject(JSONObject obj, String key) {
                        // The key is already known to be absent, so a plain segment cannot be
                        // followed.
                        return null;
                    }

                    @Override
                    public JSONObject isArray(JSONObject obj, String key, int index) {
                        JSONArray array = obj.optJSONArray(key);
                        // optJSONObject yields null for an out-of-range index or a non-object
                        // element, and either ends the walk.
                        return array == null ? null : array.optJSONObject(index);
                    }
                });
                if (obj == null) {
                    return funk.notfound();
                }
            }
        }
        return optObjectOrArray(obj, keys[keys.length - 1], new OptKeyPathFunctor<T>() {
            @Override
            public T isObject(JSONObject obj, String key) {
                return funk.found(obj, key);
            }

            @Override
            public T isArray(JSONObject obj, String key, int index) {
                JSONArray array = obj.optJSONArray(key);
                // A non-array under the name gives the default; an out-of-range index is left to
                // the found overload and its library opt call.
                return array == null ? funk.notfound() : funk.found(array, index);
            }
        });
    }

    /**
     * Returns the raw value at the path, or null when any step is missing.
     */
    public final Object optPath(String path) {
        return optFromKeyPath(path, new OptFunctor<Object>() {
            @Override
            public Object found(JSONObject obj, String key) {
                return obj.opt(key);
            }

            @Override
            public Object found(JSONArray obj, int index) {
                return obj.opt(index);
            }

            @Override
            public Object notfound() {
                return null;
            }
        });
    }

    /**
     * Yields false both when the walk fails and when the final value cannot be read as a boolean.
     */
    public final boolean optBooleanPath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<Boolean>() {
            @Override
            public Boolean found(JSONObject obj, String key) {
                return obj.optBoolean(key);
            }

            @Override
            public Boolean found(JSONArray obj, int index) {
                return obj.optBoolean(index);
            }

            @Override
            public Boolean notfound() {
                return false;
            }
        });
    }

    /**
     * The fallback is used both when the walk fails and when the library's optBoolean cannot
     * convert the final value.
     */
    public final boolean optBooleanPath(final String keyPath, final boolean fallback) {
        return optFromKeyPath(keyPath, new OptFunctor<Boolean>() {
            @Override
            public Boolean found(JSONObject obj, String key) {
                return obj.optBoolean(key, fallback);
            }

            @Override
            public Boolean found(JSONArray obj, int index) {
                return obj.optBoolean(index, fallback);
            }

            @Override
            public Boolean notfound() {
                return fallback;
            }
        });
    }

    public final double optDoublePath(final String keyPath, final double fallback) {
        return optFromKeyPath(keyPath, new OptFunctor<Double>() {
            @Override
            public Double found(JSONObject obj, String key) {
                return obj.optDouble(key, fallback);
            }

            @Override
            public Double found(JSONArray obj, int index) {
                return obj.optDouble(index, fallback);
            }

            @Override
            public Double notfound() {
                return fallback;
            }
        });
    }

    /**
     * Without a fallback, a missing path gives NaN, the same default optDouble uses for an absent
     * key.
     */
    public final double optDoublePath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<Double>() {
            @Override
            public Double found(JSONObject obj, String key) {
                return obj.optDouble(key);
            }

            @Override
            public Double found(JSONArray obj, int index) {
                return obj.optDouble(index);
            }

            @Override
            public Double notfound() {
                return Double.NaN;
            }
        });
    }

    public final int optIntPath(final String keyPath, final int fallback) {
        return optFromKeyPath(keyPath, new OptFunctor<Integer>() {
            @Override
            public Integer found(JSONObject obj, String key) {
                return obj.optInt(key, fallback);
            }

            @Override
            public Integer found(JSONArray obj, int index) {
                return obj.optInt(index, fallback);
            }

            @Override
            public Integer notfound() {
                return fallback;
            }
        });
    }

    /**
     * A missing path gives 0, matching optInt's default.
     */
    public final int optIntPath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<Integer>() {
            @Override
            public Integer found(JSONObject obj, String key) {
                return obj.optInt(key);
            }

            @Override
            public Integer found(JSONArray obj, int index) {
                return obj.optInt(index);
            }

            @Override
            public Integer notfound() {
                return 0;
            }
        });
    }

    public final JSONArray optJSONArrayPath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<JSONArray>() {
            @Override
            public JSONArray found(JSONObject obj, String key) {
                return obj.optJSONArray(key);
            }

            @Override
            public JSONArray found(JSONArray obj, int index) {
                return obj.optJSONArray(index);
            }

            @Override
            public JSONArray notfound() {
                return null;
            }
        });
    }

    public final JSONObject optJSONObjectPath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<JSONObject>() {
            @Override
            public JSONObject found(JSONObject obj, String key) {
                return obj.optJSONObject(key);
            }

            @Override
            public JSONObject found(JSONArray obj, int index) {
                return obj.optJSONObject(index);
            }

            @Override
            public JSONObject notfound() {
                return null;
            }
        });
    }

    /**
     * Returns the object at the path rewrapped as a new KeyPathJSONObject so path methods can be
     * chained on it; null when the path misses or ends at a non-object.
     */
    public final KeyPathJSONObject optKeyPathJSONObject(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<KeyPathJSONObject>() {
            @Override
            public KeyPathJSONObject found(JSONObject obj, String key) {
                KeyPathJSONObject kPJ = null;
                JSONObject temp = obj.optJSONObject(key);
                if (temp != null) {
                    try {
                        // A JSONException from the copy constructor is swallowed and leaves kPJ
                        // null.
                        kPJ = new KeyPathJSONObject(temp);
                    } catch (JSONException ignored) {
                        // do nothing
                    }
                }
                return kPJ;
            }

            @Override
            public KeyPathJSONObject found(JSONArray obj, int index) {
                KeyPathJSONObject kPJ = null;
                JSONObject temp = obj.optJSONObject(index);
                if (temp != null) {
                    try {
                        kPJ = new KeyPathJSONObject(temp);
                    } catch (JSONException ignored) {
                        // do nothing
                    }
                }
                return kPJ;
            }

            @Override
            public KeyPathJSONObject notfound() {
                return null;
            }
        });
    }

    /**
     * A missing path gives 0L, matching optLong's default.
     */
    public final long optLongPath(final String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<Long>() {
            @Override
            public Long found(JSONObject obj, String key) {
                return obj.optLong(key);
            }

            @Override
            public Long found(JSONArray obj, int index) {
                return obj.optLong(index);
            }

            @Override
            public Long notfound() {
                return 0L;
            }
        });
    }

    public final long optLongPath(final String keyPath, final long fallback) {
        return optFromKeyPath(keyPath, new OptFunctor<Long>() {
            @Override
            public Long found(JSONObject obj, String key) {
                return obj.optLong(key, fallback);
            }

            @Override
            public Long found(JSONArray obj, int index) {
                return obj.optLong(index, fallback);
            }

            @Override
            public Long notfound() {
                return fallback;
            }
        });
    }

    /**
     * A missing path gives the empty string, the same as optString for an absent key.
     */
    public final String optStringPath(String keyPath) {
        return optFromKeyPath(keyPath, new OptFunctor<String>() {
            @Override
            public String found(JSONObject obj, String key) {
                return obj.optString(key);
            }

            @Override
            public String found(JSONArray obj, int index) {
                return obj.optString(index);
            }

            @Override
            public String notfound() {
                return "";
            }
        });
    }

    public final String optStringPath(String keyPath, final String fallback) {
        return optFromKeyPath(keyPath, new OptFunctor<String>() {
            @Override
            public String found(JSONObject obj, String key) {
                return obj.optString(key, fallback);
            }

            @Override
            public String found(JSONArray obj, int index) {
                return obj.optString(index, fallback);
            }

            @Override
            public String notfound() {
                return fallback;
            }
        });
    }

    /**
     * Get readers throw JSONException when any intermediate step is missing or not an object; the
     * library getter then decides whether the final value has the right type.
     */
    public final Object getPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<Object>() {
            @Override
            public Object found(JSONObject obj, String key) throws JSONException {
                return obj.get(key);
            }

            @Override
            public Object found(JSONArray obj, int index) throws JSONException {
                return obj.get(index);
            }
        });
    }

    public final boolean getBooleanPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<Boolean>() {
            @Override
            public Boolean found(JSONObject obj, String key) throws JSONException {
                return obj.getBoolean(key);
            }

            @Override
            public Boolean found(JSONArray obj, int index) throws JSONException {
                return obj.getBoolean(index);
            }
        });
    }

    public final double getDoublePath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<Double>() {
            @Override
            public Double found(JSONObject obj, String key) throws JSONException {
                return obj.getDouble(key);
            }

            @Override
            public Double found(JSONArray obj, int index) throws JSONException {
                return obj.getDouble(index);
            }
        });
    }

    public final int getIntPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<Integer>() {
            @Override
            public Integer found(JSONObject obj, String key) throws JSONException {
                return obj.getInt(key);
            }

            @Override
            public Integer found(JSONArray obj, int index) throws JSONException {
                return obj.getInt(index);
            }
        });
    }

    public final String getStringPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<String>() {
            @Override
            public String found(JSONObject obj, String key) throws JSONException {
                return obj.getString(key);
            }

            @Override
            public String found(JSONArray obj, int index) throws JSONException {
                return obj.getString(index);
            }
        });
    }

    public final long getLongPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<Long>() {
            @Override
            public Long found(JSONObject obj, String key) throws JSONException {
                return obj.getLong(key);
            }

            @Override
            public Long found(JSONArray obj, int index) throws JSONException {
                return obj.getLong(index);
            }
        });
    }

    public final JSONObject getJSONObjectPath(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<JSONObject>() {
            @Override
            public JSONObject found(JSONObject obj, String key) throws JSONException {
                return obj.getJSONObject(key);
            }

            @Override
            public JSONObject found(JSONArray obj, int index) throws JSONException {
                return obj.getJSONObject(index);
            }
        });
    }

    /**
     * Each call wraps the found object in a fresh KeyPathJSONObject built by the copy constructor.
     */
    public final KeyPathJSONObject getKeyPathJSONObject(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<KeyPathJSONObject>() {
            @Override
            public KeyPathJSONObject found(JSONObject obj, String key) throws JSONException {
                JSONObject temp = obj.getJSONObject(key);
                return temp == null ? null : new KeyPathJSONObject(temp);
            }

            @Override
            public KeyPathJSONObject found(JSONArray obj, int index) throws JSONException {
                JSONObject temp = obj.getJSONObject(index);
                return temp == null ? null : new KeyPathJSONObject(temp);
            }
        });
    }

    /**
     * Replaces the inherited single-key lookup with path lookup. A plain name is a one-segment
     * path, so callers still get the array under that key or a JSONException with
     * KEY_PATH_EXCEPTION. A name such as "rows[0]" is read as element 0 of rows, not as a literal
     * key.
     */
    @Override
    public final JSONArray getJSONArray(String keyPath) throws JSONException {
        return getFromKeyPath(keyPath, new GetFunctor<JSONArray>() {
            @Override
            public JSONArray found(JSONObject obj, String key) throws JSONException {
                // obj may be this object, whose getJSONArray is this override.
                JSONArray array = obj.optJSONArray(key);
                if (array == null) {
                    throw new JSONException(KEY_PATH_EXCEPTION);
                }
                return array;
            }

            @Override
            public JSONArray found(JSONArray obj, int index) throws JSONException {
                return obj.getJSONArray(index);
            }
        });
    }

    /**
     * Creates or reuses parents for every segment but the last, then stores value at the last one
     * and returns this for chaining. Example: putPath("a.b[2]", 5) on an empty object adds an
     * empty object under a, then stores under b a new array padded up to index 2 with 5 at that
     * index.
     */
    private final <T> KeyPathJSONObject putForKeyPath(String keyPath, final T value) throws JSONException {
        // A null or empty path writes nothing and is not an error.
        if (keyPath == null || keyPath.length() == 0) {
            return this;
        }
        String[] keys = keyPath.split("\\.");
        JSONObject obj = this;
        for (int i  = 0; i < keys.length - 1; i++) {
            final String key = keys[i];
            // No has check here, so every intermediate segment goes through parseArrayKeyPath.
            obj = optObjectOrArray(obj, key, new OptKeyPathFunctor<JSONObject>() {
                @Override
                public JSONObject isObject(JSONObject obj, String key) {
                    // An existing object is reused; any other value under the name is overwritten
                    // by a new empty object.
                    JSONObject jo = obj.optJSONObject(key);
                    if (jo != null) {
                        return jo;
                    }
                    try {
                        jo = new JSONObject();
                        obj.put(key, jo);
                    } catch (JSONException e) {
                        jo = null;
                    }
                    return jo;
                }

                @Override
                public JSONObject isArray(JSONObject obj, String key, int index) {
                    JSONObject jo;
                    try {
                        // An indexed parent always gets a fresh array, replacing whatever the name
                        // held, with a new object set at index.
                        JSONArray array = new JSONArray();
                        obj.put(key, array);
                        jo = new JSONObject();
                        array.put(index, jo);
                    } catch (JSONException e) {
                        jo = null;
                    }
                    return jo;
                }
            });
            // Null means a put inside the callback threw JSONException, so the path cannot be
            // built.
            if (obj == null) {
                throw new JSONException("unable to create path '" + key + "'");
            }
        }
        return getObjectOrArray(obj, keys[keys.length - 1], new GetKeyPathFunctor<KeyPathJSONObject>(){
            @Override
            public KeyPathJSONObject isObject(JSONObject obj, String key) throws JSONException {
                obj.put(key, value);
                return KeyPathJSONObject.this;
            }

            @Override
            public KeyPathJSONObject isArray(JSONObject obj, String key, int index) throws JSONException {
                // The last indexed segment likewise replaces the value under the name with a new
                // array holding value at index.
                JSONArray array = new JSONArray();
                array.put(index, value);
                obj.put(key, array);
                return KeyPathJSONObject.this;
            }
        });
    }

    /**
     * Each putPath overload delegates to putForKeyPath, boxing primitive values.
     */
    public final KeyPathJSONObject putPath(String keyPath, final long value)  throws JSONException{
        return putForKeyPath(keyPath, value);
    }

    public final KeyPathJSONObject putPath(String keyPath, final Object value)  throws JSONException{
        return putForKeyPath(keyPath, value);
    }

    public final KeyPathJSONObject putPath(String keyPath, final boolean value) throws JSONException {
        return putForKeyPath(keyPath, value);
    }

    public final KeyPathJSONObject putPath(String keyPath, final double value) throws JSONException {
        return putForKeyPath(keyPath, value);
    }

    /**
     * Writes through the same putForKeyPath as putPath with an Object value.
     */
    public final KeyPathJSONObject putPathOpt(String keyPath, final Object value) throws JSONException {
        return putForKeyPath(keyPath, value);
    }

    /**
     * Removes the value at the path and returns it, or null when the path is empty or any step is
     * missing; the walk matches optFromKeyPath.
     */
    public final Object removePath(final String keyPath) {
        if (keyPath == null || keyPath.length() == 0) {
            return null;
        }
        String[] keys = keyPath.split("\\.");
        JSONObject obj = this;
        for (int i  = 0; i < keys.length - 1; i++) {
            final String key = keys[i];
            if (obj.has(keys[i])) {
                obj = obj.optJSONObject(keys[i]);
                if (obj == null) {
                    return null;
                }
            } else {
                obj = optObjectOrArray(obj, key, new OptKeyPathFunctor<JSONObject>(){
                    @Override
                    public JSONObject isObject(JSONObject obj, String key) {
                        return null;
                    }

                    @Override
                    public JSONObject isArray(JSONObject obj, String key, int index) {
                        JSONArray array = obj.optJSONArray(key);
                        return array == null ? null : array.optJSONObject(index);
                    }
                });
                if (obj == null) {
                    return null;
                }
            }
        }
        return optObjectOrArray(obj, keys[keys.length - 1], new OptKeyPathFunctor<Object>() {
            @Override
            public Object isObject(JSONObject obj, String key) {
                // JSONObject.remove returns the removed value, or null when the key was absent.
                return obj.remove(key);
            }

            @Override
            public Object isArray(JSONObject obj, String key, int index) {
                JSONArray array = obj.optJSONArray(key);
                if (array != null) {
                    try {
                        // Copies every element except position index into a new array that
                        // replaces the old one under key. Example: items [a, b, c] with "items[1]"
                        // becomes [a, c] and b is returned; an index outside the array copies
                        // every element and returns null.
                        JSONArray newArray = new JSONArray();
                        for (int i  = 0; i < array.length(); i++) {
                            if (i != index) {
                                newArray.put(array.opt(i));
                            }
                        }
                        obj.put(key, newArray);
                        return array.opt(index);
                    } catch (JSONException e) {
                        return null;
                    }
                }
                return null;
            }
        });
    }
}
