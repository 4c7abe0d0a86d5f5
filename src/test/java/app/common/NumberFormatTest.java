/*
 * JUnit checks of the count formatters in two packages, app.common and format, each with a
 * top-level NumberFormat file; the last test swaps the default locale to show the output does not
 * follow it.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** Count formatting: plain below 10000, "w" (ten thousands) with one decimal above, "99+" caps. */
public class NumberFormatTest {

    @Test
    public void formatWanKeepsSmallNumbersAndShortensLargeOnes() {
        assertEquals("9999", NumberFormatKt.formatWan(9999));
        // Below 10000 the fraction is dropped, not rounded: 12.9 gives "12".
        assertEquals("12", NumberFormatKt.formatWan(12.9));
        assertEquals("1.2w", NumberFormatKt.formatWan(12345));
        // A zero decimal is dropped.
        assertEquals("2w", NumberFormatKt.formatWan(20000));
        // Above it the quotient is rounded: 1234567 / 10000 = 123.4567 gives "123.5".
        assertEquals("123.5w", NumberFormatKt.formatWan(1234567));
    }

    @Test
    public void badgeCountsAndTenThousandsInTheFormatPackage() {
        assertEquals("99", format.NumberFormatKt.convert2MsgNum(99));
        assertEquals("99+", format.NumberFormatKt.convert2MsgNum(100));
        assertEquals("1.2w", format.NumberFormatKt.getTenThousandOfANumber(12345));
        assertEquals("2w", format.NumberFormatKt.getTenThousandOfANumber(20000));
        assertEquals("500", format.NumberFormatKt.getTenThousandOfANumber(500));
    }

    @Test
    public void tenThousandsUseADotWhereTheLocaleWritesAComma() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.2w", NumberFormatKt.formatWan(12345));
            assertEquals("2w", format.NumberFormatKt.getTenThousandOfANumber(20000));
        } finally {
            // Restored in finally so a failed assert doesn't leave the German locale for later
            // tests in the JVM.
            Locale.setDefault(saved);
        }
    }
}
