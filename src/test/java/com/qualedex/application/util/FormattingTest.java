/*
 * Plain JUnit tests, run without Robolectric, of MoneyFormatter's price and mobile handling and
 * DateUtils' formatting and today check.
 */
package com.qualedex.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class FormattingTest {

    @Test
    public void priceKeepsAtMostTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.5", MoneyFormatter.format("12.50"));
        assertEquals("8", MoneyFormatter.format("8.00"));
        // The third decimal is rounded away: 3.456 gives 3.46.
        assertEquals("3.46", MoneyFormatter.format("3.456"));
        assertEquals("1200", MoneyFormatter.format(1200.0));
        // Empty text formats as "0", while non-numeric text such as "电询" is returned unchanged.
        assertEquals("0", MoneyFormatter.format(""));
        assertEquals("电询", MoneyFormatter.format("电询"));
    }

    @Test
    public void priceTextReadsAsNumberOrZero() {
        assertEquals(12.5, MoneyFormatter.toDouble(" 12.5 "), 0);
        // Non-numeric text reads as 0 instead of throwing.
        assertEquals(0, MoneyFormatter.toDouble("电询"), 0);
        // The literal text "null" and blank text both count as empty, but "0" does not.
        assertTrue(MoneyFormatter.isEmpty("null"));
        assertTrue(MoneyFormatter.isEmpty("  "));
        assertFalse(MoneyFormatter.isEmpty("0"));
    }

    @Test
    public void mobileIsMaskedInTheMiddle() {
        assertEquals("138****5678", MoneyFormatter.formatMobile("13812345678"));
        // A number too short to mask is returned unchanged.
        assertEquals("12345", MoneyFormatter.formatMobile("12345"));
    }

    @Test
    public void datesFormatInLocalTimeAndTodayIsTheCalendarDay() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 9, 7, 0);
        assertEquals("2024-03-05 09:07", DateUtils.formatDate(c.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

        Calendar today = Calendar.getInstance();
        // Hour and minute are zeroed, which still falls today; one minute earlier is 23:59 the day
        // before, which is not today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        assertTrue(DateUtils.isToday(today.getTimeInMillis()));
        today.add(Calendar.MINUTE, -1);
        assertFalse(DateUtils.isToday(today.getTimeInMillis()));
    }
}
