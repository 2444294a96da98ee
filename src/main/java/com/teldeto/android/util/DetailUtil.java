/*
 * Builds the price and free-label strings for course details. Each price gets the localized price
 * symbol in front, and a fractional part made only of zeros is dropped. Both methods read string
 * resources through the application singleton.
 */
package com.teldeto.android.util;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;

//课程详情辅助类
public class DetailUtil {

    //课程详情价格显示去除小数点后多余的0
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }

        // The split is on a literal dot. For "12.00" the parts are "12" and "00", which matches
        // all zeros, so the result is symbol + "12". For "12.50" the full text is kept. A value
        // without a dot is returned unchanged after the symbol, and null gives an empty string
        // with no symbol.
        String[] array = price.split("\\.");
        if (array.length >= 2) {
            String tempStr = array[1];
            //小数点后都为0
            if (tempStr.matches("[0]*")) {
                return AppContext.getInstance().getResources().getString(R.string.course_price_symbol) + array[0];
            } else {
                return AppContext.getInstance().getResources().getString(R.string.course_price_symbol) + price;
            }
        } else {
            return AppContext.getInstance().getResources().getString(R.string.course_price_symbol) + price;
        }
    }

    public static String getFreeLabel() {
        return AppContext.getInstance().getResources().getString(R.string.course_free);
    }
}
