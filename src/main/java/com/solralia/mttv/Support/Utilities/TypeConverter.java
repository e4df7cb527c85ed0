/*
 * Converts arbitrary objects to boxed numbers, strings and booleans, returning null instead of
 * throwing for null or unparseable input. The numeric methods return an instance of the target
 * type as is and otherwise parse its toString() text.
 */
package com.solralia.mttv.Support.Utilities;

@SuppressWarnings("unused")
public final class TypeConverter {

    /**
     * Only an Integer passes through unchanged; other values are parsed from their text, so 5L
     * gives 5 but 5.0 gives null because "5.0" is not an int.
     */
    public static Integer toInt(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof Integer) {
            return (Integer)o;
        }
        Integer temp = null;
        try {
            temp = Integer.valueOf(o.toString());
        } catch(Exception ignored) {
            // nothing to do here
        }
        return temp;
    }

    public static Double toDouble(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof Double) {
            return (Double)o;
        }
        Double temp = null;
        try {
            // Parsing text means "1e3" gives 1000.0 and an Integer 7 gives 7.0.
            temp = Double.valueOf(o.toString());
        } catch(Exception ignored) {
            // nothing to do here
        }
        return temp;
    }

    public static Float toFloat(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof Float) {
            return (Float)o;
        }
        Float temp = null;
        try {
            temp = Float.valueOf(o.toString());
        } catch(Exception ignored) {
            // nothing to do here
        }
        return temp;
    }

    public static Long toLong(Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof Long) {
            return (Long)o;
        }
        Long temp = null;
        try {
            temp = Long.valueOf(o.toString());
        } catch(Exception ignored) {
            // nothing to do here
        }
        return temp;
    }

    public static String toString(Object o) {
        return (o == null) ? null : o.toString();
    }

    /**
     * Any non-null value whose text is not "true", ignoring case, gives false rather than null;
     * only a null input yields null.
     */
    public static Boolean toBool(Object o) {
        Boolean temp = null;
        if (o != null){
            try {
                temp = Boolean.valueOf(o.toString());
            } catch(Exception ignored) {
                // nothing to do here
            }
        }
        return temp;
    }

}
