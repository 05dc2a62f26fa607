/*
 * Plain JUnit checks, without Robolectric, of DateDef's calendar comparisons and Util's
 * phone-number pattern.
 */
package com.admin.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.admin.stock.util.DateDef;
import com.admin.stock.util.Util;

import java.util.Date;

import org.junit.Test;

/** The date and phone rules that the bill cycle and registration rest on. */
public class RulesTest {

    @Test
    public void datesCompareByCalendarDayMonthAndYear() {
        // Date-only text parses to midnight, so it shares a day with 23:59:59 but not with the
        // next day's 00:00:00.
        Date morning = DateDef.stringToDate("2026-03-05");
        Date evening = DateDef.stringToDate("2026-03-05 23:59:59");
        Date nextDay = DateDef.stringToDate("2026-03-06 00:00:00");
        Date nextMonth = DateDef.stringToDate("2026-04-05");
        Date yearEnd = DateDef.stringToDate("2025-12-31 23:59:59");
        Date yearStart = DateDef.stringToDate("2026-01-01 00:00:00");
        assertTrue(DateDef.isSameDate(morning, evening));
        assertFalse(DateDef.isSameDate(evening, nextDay));
        assertTrue(DateDef.isSameMonth(morning, nextDay));
        assertFalse(DateDef.isSameMonth(morning, nextMonth));
        assertTrue(DateDef.isSameYear(morning, nextMonth));
        // One second apart still differs in year across the turn of the year.
        assertFalse(DateDef.isSameYear(yearEnd, yearStart));
        // The same month and day in another year counts as neither the same month nor the same
        // date, since the year is compared first.
        assertFalse(DateDef.isSameMonth(DateDef.stringToDate("2025-03-05"), morning));
        assertFalse(DateDef.isSameDate(DateDef.stringToDate("2025-03-05"), morning));
        assertEquals("2026-03-05", DateDef.format(evening, "yyyy-MM-dd"));
        assertEquals(DateDef.format(new Date(), "yyyy-MM-dd"), DateDef.getToday());
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // Only 11 digits beginning with 1 pass; too short, a letter, a leading 2 or 12 digits all
        // fail.
        assertTrue(Util.isPhoneNumberValid("13812345678"));
        assertFalse(Util.isPhoneNumberValid("12345"));
        assertFalse(Util.isPhoneNumberValid("1381234567a"));
        assertFalse(Util.isPhoneNumberValid("23812345678"));
        assertFalse(Util.isPhoneNumberValid("138123456789"));
    }
}
