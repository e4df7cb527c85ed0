/*
 * Checks the static converters of TypeConverter. Values convert between numbers, strings and
 * booleans, and inputs the target cannot take give null rather than throwing.
 */
package com.solralia.mttv.Support.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TypeConverterTest {

    @Test
    public void convertsLooselyBetweenTypes() {
        assertEquals(Integer.valueOf(42), TypeConverter.toInt("42"));
        assertEquals(Double.valueOf(3.0), TypeConverter.toDouble(3));
        assertEquals(Float.valueOf(2.5f), TypeConverter.toFloat("2.5"));
        assertEquals(Long.valueOf(5), TypeConverter.toLong(5));
        assertEquals("7", TypeConverter.toString(7));
        // The match for TRUE ignores case.
        assertEquals(Boolean.TRUE, TypeConverter.toBool("TRUE"));
    }

    @Test
    public void conversionsThatCannotHoldTheValueGiveNull() {
        assertNull(TypeConverter.toInt(3.0));
        // 2147483648 is one more than Integer.MAX_VALUE, so it is rejected for int. In the lines
        // around it, a double 3.0 gives null from toInt and "5.0" gives null from toLong.
        assertNull(TypeConverter.toInt("2147483648"));
        assertNull(TypeConverter.toLong("5.0"));
        assertNull(TypeConverter.toDouble("three"));
        assertNull(TypeConverter.toInt(null));
        assertNull(TypeConverter.toString(null));
        assertNull(TypeConverter.toBool(null));
        // A non-null string other than true gives FALSE, not null.
        assertEquals(Boolean.FALSE, TypeConverter.toBool("yes"));
    }
}
