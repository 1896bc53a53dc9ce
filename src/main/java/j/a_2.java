/*
 * Static helpers for long arithmetic that throws ArithmeticException on overflow or rounds towards
 * negative infinity, for localized month and weekday name tables built by formatting fixed UTC
 * dates, for immutable entries and lists, for joining two primitive consumers, and for a
 * write-once compare-and-swap on an object field. The helpers share no state. Each name-table
 * builder fills the caller's HashMap with TextStyle keys mapped to ordered maps from 1-based
 * numbers to names, formatting each name through the private e or d helper.
 */
package j$.com.android.tools.r8;

import j$.time.format.TextStyle;
import j$.util.Objects;
import j$.util.function.b_2;
import j$.util.function.e_2;
import j$.util.function.g;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

import sun.misc.Unsafe;

public abstract class a_2 {
    // Long addition that throws on overflow.
    public static long g(long x, long y) {
        long sum = x + y;
        // Overflow needs operands of the same sign and a sum of the other sign; e.g.
        // Long.MAX_VALUE + 1 has x ^ y >= 0 and wraps to Long.MIN_VALUE, so x ^ sum < 0 and it
        // throws.
        if (((x ^ y) < 0) | ((x ^ sum) >= 0)) {
            return sum;
        }
        throw new ArithmeticException();
    }

    // Long division rounded towards negative infinity.
    public static long l(long x, long y) {
        // Java division truncates towards zero and throws ArithmeticException when y is 0.
        long quotient = x / y;
        if (x - (y * quotient) != 0) {
            // With a nonzero remainder and differing signs, ((x ^ y) >> 63) | 1 is -1 and the
            // quotient drops by one: -7 / 2 truncates to -3, leaves remainder -1, and becomes -4.
            return (((x ^ y) >> 63) | 1) < 0 ? quotient - 1 : quotient;
        }
        return quotient;
    }

    // Long modulus with the sign of the divisor.
    public static long k(long x, long y) {
        long remainder = x % y;
        if (remainder != 0) {
            // When the signs differ the truncated remainder is moved into the divisor's range: -7
            // % 2 is -1, and -1 + 2 gives 1; 7 % 2 keeps 1.
            return ((x ^ y) >> 63) + 1 > 0 ? remainder : remainder + y;
        }
        return 0L;
    }

    private static String e(long month, String pattern, Locale locale) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat(pattern, locale);
        // Formatter and calendar both use UTC so the formatted instant falls on the date that was
        // set, whatever the device zone.
        format.setTimeZone(timeZone);
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(timeZone);
        // The default lenient Calendar rolls day 0 back to the last day of the previous zero-based
        // month, so a 1-based month number names that month: 1 becomes day 0 of index 1, the last
        // day of index 0, January.
        instance.set(0, (int) month, 0, 0, 0, 0);
        return format.format(instance.getTime());
    }

    private static String d(long day, String pattern, Locale locale) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(timeZone);
        // Year and month stay fixed and only the day varies, so days 1 to 7 give seven consecutive
        // dates and hence each weekday once.
        instance.set(2016, 1, (int) day, 0, 0, 0);
        return format.format(instance.getTime());
    }

    public static g c(final LongConsumer longConsumer, final LongConsumer longConsumer2) {
        // Only the second consumer goes through requireNonNull here; the first is handed on as is.
        Objects.requireNonNull(longConsumer2);
        return new g(longConsumer, longConsumer2);
    }

    // Long multiplication that throws on overflow.
    public static long m(long x, long y) {
        // Each pair of leading-zero counts on a value and its complement measures its spare high
        // bits; a total above 65 means the product fits, e.g. 3 * 5 totals 62 + 0 + 61 + 0 = 123
        // and returns 15 directly.
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(x ^ -1);
        int numberOfLeadingZeros2 = numberOfLeadingZeros + Long.numberOfLeadingZeros(y);
        int numberOfLeadingZeros3 = numberOfLeadingZeros2 + Long.numberOfLeadingZeros(y ^ -1);
        if (numberOfLeadingZeros3 > 65) {
            return x * y;
        }
        // Totals of 64 or 65 may overflow and are checked by dividing back, and below 64 it throws
        // at once. A negative x with y Long.MIN_VALUE is rejected first, since -1 * MIN_VALUE
        // wraps to MIN_VALUE and MIN_VALUE / -1 also gives MIN_VALUE, which would pass the check;
        // x == 0 avoids dividing by zero.
        if (numberOfLeadingZeros3 >= 64 && ((x >= 0) | (y != Long.MIN_VALUE))) {
            long product = x * y;
            if (x == 0 || product / x == y) {
                return product;
            }
        }
        throw new ArithmeticException();
    }

    public static AbstractMap.SimpleImmutableEntry h(String str, String str2) {
        return new AbstractMap.SimpleImmutableEntry(Objects.requireNonNull(str), Objects.requireNonNull(str2));
    }

    public static List i(Object[] objArr) {
        // Elements are copied into a fresh list sized to the array, so later changes to the array
        // do not show through the returned unmodifiable view; an empty array yields an empty list.
        ArrayList arrayList = new ArrayList(objArr.length);
        for (Object obj : objArr) {
            arrayList.add(Objects.requireNonNull(obj));
        }
        return Collections.unmodifiableList(arrayList);
    }

    // Long subtraction that throws on overflow.
    public static long n(long x, long y) {
        long difference = x - y;
        // Subtraction overflows only when the signs differ and the result's sign differs from x;
        // e.g. Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
        if (((x ^ y) >= 0) | ((x ^ difference) >= 0)) {
            return difference;
        }
        throw new ArithmeticException();
    }

    public static b_2 a(final DoubleConsumer doubleConsumer, final DoubleConsumer doubleConsumer2) {
        // As in c, only the second consumer is checked here.
        Objects.requireNonNull(doubleConsumer2);
        return new b_2(doubleConsumer, doubleConsumer2);
    }

    public static e_2 b(final IntConsumer intConsumer, final IntConsumer intConsumer2) {
        Objects.requireNonNull(intConsumer2);
        return new e_2(intConsumer, intConsumer2);
    }

    /**
     * Month names are keyed from 1 to the symbols' named month count. Standalone and format styles share
     * the same maps, and nothing is stored when the count is zero.
     */
    public static void p(HashMap hashMap, DateFormatSymbols dateFormatSymbols, Locale locale) {
        String[] months = dateFormatSymbols.getMonths();
        // A trailing empty entry is not counted as a month: 13 entries ending in an empty string
        // give 12, while an array whose last entry is not empty counts in full.
        int length = months.length > 0 && months[months.length - 1].isEmpty() ? months.length - 1 : months.length;
        // Linked maps keep the names in number order, 1 first.
        Map linkedHashMap = new LinkedHashMap();
        Map linkedHashMap2 = new LinkedHashMap();
        Map linkedHashMap3 = new LinkedHashMap();
        long month = 1;
        while (month <= ((long) length)) {
            String fullName = e(month, "LLLL", locale);
            linkedHashMap.put(Long.valueOf(month), fullName);
            // The narrow name is the first code point, taking two chars when it is a surrogate
            // pair so the pair is not split.
            linkedHashMap2.put(Long.valueOf(month), fullName.substring(0, Character.charCount(fullName.codePointAt(0))));
            linkedHashMap3.put(Long.valueOf(month), e(month, "LLL", locale));
            month++;
        }
        if (length > 0) {
            hashMap.put(TextStyle.FULL_STANDALONE, linkedHashMap);
            hashMap.put(TextStyle.NARROW_STANDALONE, linkedHashMap2);
            hashMap.put(TextStyle.SHORT_STANDALONE, linkedHashMap3);
            hashMap.put(TextStyle.FULL, linkedHashMap);
            hashMap.put(TextStyle.NARROW, linkedHashMap2);
            hashMap.put(TextStyle.SHORT, linkedHashMap3);
        }
    }

    /**
     * Weekday names are keyed from 1 to the length of the weekday array less its unused first
     * entry. Standalone and format styles share the same maps.
     */
    public static void o(HashMap hashMap, DateFormatSymbols dateFormatSymbols, Locale locale) {
        int length = dateFormatSymbols.getWeekdays().length - 1;
        Map linkedHashMap = new LinkedHashMap();
        Map linkedHashMap2 = new LinkedHashMap();
        Map linkedHashMap3 = new LinkedHashMap();
        boolean chinese = locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.TRADITIONAL_CHINESE;
        long day = 1;
        while (day <= ((long) length)) {
            String name = d(day, "cccc", locale);
            linkedHashMap.put(Long.valueOf(day), name);
            // Chinese locales take the last code point as the narrow name, others the first.
            if (chinese) {
                // codePointBefore(length) reads the final code point, whole even when it is a
                // surrogate pair.
                name = new StringBuilder().appendCodePoint(name.codePointBefore(name.length())).toString();
            } else {
                name = name.substring(0, Character.charCount(name.codePointAt(0)));
            }
            linkedHashMap2.put(Long.valueOf(day), name);
            // The short name is formatted separately with its own pattern, not cut from the full
            // name.
            linkedHashMap3.put(Long.valueOf(day), d(day, "ccc", locale));
            day++;
        }
        // When the weekday array has at most one entry nothing is stored, leaving any earlier maps
        // under these keys untouched.
        if (length > 0) {
            hashMap.put(TextStyle.FULL_STANDALONE, linkedHashMap);
            hashMap.put(TextStyle.NARROW_STANDALONE, linkedHashMap2);
            hashMap.put(TextStyle.SHORT_STANDALONE, linkedHashMap3);
            hashMap.put(TextStyle.FULL, linkedHashMap);
            hashMap.put(TextStyle.NARROW, linkedHashMap2);
            hashMap.put(TextStyle.SHORT, linkedHashMap3);
        }
    }

    // Narrows a long to an int, throwing if it does not fit.
    public static int f(long value) {
        // The cast keeps the low 32 bits; if widening back differs the value did not fit, e.g.
        // 2147483648 casts to -2147483648 and throws.
        int i = (int) value;
        if (((long) i) == value) {
            return i;
        }
        throw new ArithmeticException();
    }

    // Sets the field to the given value only while it is still null.
    public static boolean j(Unsafe unsafe, Object obj, long offset, Object value) {
        // A failed swap is retried only while the field still reads null; once it holds any value
        // that value is kept and false is returned, so only the first successful writer gets true.
        while (!unsafe.compareAndSwapObject(obj, offset, null, value)) {
            if (unsafe.getObject(obj, offset) != null) {
                return false;
            }
        }
        return true;
    }
}
