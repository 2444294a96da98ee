/*
 * Formats prices for display, and parses, adds or subtracts numeric strings, falling back to 0 or
 * a caller default instead of throwing.
 */
package com.teldeto.android.util;

import android.content.Context;

import com.teldeto.android.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberUtil {
    /**
     * Uses the default locale's number format without grouping, which keeps at most three fraction
     * digits: 1234.5678 becomes "1234.568". The decimal separator follows the locale.
     */
    private static String format(double money) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        return format.format(money);
    }

    // 整数价格不显示小数部分
    public static String formatPrice(double price) {
        // The int cast drops any fraction. 12.0 gives "12", while 12.5 fails the comparison and
        // goes through format as "12.5". Values beyond int range also fail the comparison.
        int intPrice = (int) price;
        if (price == (double) intPrice) {
            return intPrice + "";
        } else {
            return format(price);
        }
    }

    public static String formatPrice(String price) {
        return formatPrice(stringToDouble(price));
    }

    public static String formatPrice(Context context, double price) {
        return context.getString(R.string.price_symbol) + formatPrice(price);
    }

    public static String formatPrice(Context context, String price) {
        return context.getString(R.string.price_symbol) + formatPrice(price);
    }


    /**
     * Null, empty or unparsable input yields defaultValue; parse errors are printed, not thrown.
     */
    public static double stringToDouble(String price, double defaultValue) {
        if (price == null) {
            return defaultValue;
        }
        try {
            double result = Double.parseDouble(price);
            return result;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static double stringToDouble(String price) {
        return stringToDouble(price, 0);
    }


    /**
     * BigDecimal keeps the arithmetic exact before converting: "0.3" minus "0.1" gives 0.2, where
     * double subtraction gives 0.19999999999999998. Null or malformed input returns 0.
     */
    public static double subtract(String a, String b) {
        try {
            BigDecimal _a = new BigDecimal(a);
            BigDecimal _b = new BigDecimal(b);
            return _a.subtract(_b).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works like subtract. A 0 from null or malformed input cannot be told apart from a true zero
     * sum.
     */
    public static double add(String a, String b) {
        try {
            BigDecimal _a = new BigDecimal(a);
            BigDecimal _b = new BigDecimal(b);
            return _a.add(_b).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
