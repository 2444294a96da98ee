/*
 * Groups string helpers: blank checks, lenient number and JSON parsing, Chinese-text and phone
 * checks, URL query reading, time and Chinese numeral formatting, and making two phrases in an
 * agreement text clickable. Several methods are plain aliases of another, so behaviour changes
 * belong in the method they delegate to. The parse helpers catch failures and return a default
 * instead of throwing.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.R;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    public static final Pattern HTML_LINK_PATTERN = Pattern.compile("<a .*href='[^']*'>.*</a>");

    /**
     * The basic CJK Unified Ideographs block, U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * One shared Gson instance serves every parse.
     */
    private static final Gson GSON = new Gson();

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 去掉链接下划线的 span
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Clears the underline flag on the text paint and leaves the colour alone.
            ds.setUnderlineText(false);
        }
    }

    public static boolean isEmpty(String str) {
        // Also treats the literal text "null" as empty, case-insensitively after trimming, so "
        // NULL " counts as empty.
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    public static int toInt(Object obj, int defValue) {
        if (obj == null) {
            return defValue;
        }
        try {
            // Trims before parsing: " 42 " gives 42, while "4.2", "abc" or a value beyond int
            // range gives defValue.
            return Integer.parseInt(obj.toString().trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch is logged and turns into null, so callers must
            // null-check.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T jsonToObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    public static boolean isContainChinese(String str) {
        // True if at least one ideograph appears anywhere, so "abc中" is true.
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean containsChinese(String str) {
        return isContainChinese(str);
    }

    public static boolean isChinese(String str) {
        return isContainChinese(str);
    }

    /**
     * 只含汉字（可带间隔号）
     */
    public static boolean gbk(String str) {
        // The whole string must be ideographs or the middle dot, at least one character, so "" and
        // "王 五" are false.
        return str != null && str.matches("[\u4e00-\u9fa5·]+");
    }

    public static boolean isChineseOrEnglish(String str) {
        // Letters, ideographs, the middle dot and plain spaces only; any digit makes it false.
        return str != null && str.matches("[\u4e00-\u9fa5·a-zA-Z ]+");
    }

    /**
     * 大陆手机号
     */
    public static boolean isMobile(String str) {
        // Exactly 11 digits starting with 1; no country code, spaces or dashes are accepted.
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isMobileNumber(String str) {
        return isMobile(str);
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    /**
     * 各国手机号：5 到 15 位数字
     */
    public static boolean isCountryMobile(String str) {
        // Digits only, 5 to 15 long, with no leading plus sign.
        return str != null && str.matches("\\d{5,15}");
    }

    public static boolean isUrl(String str) {
        return str != null && str.matches("(?i)https?://\\S+");
    }

    /**
     * 从 url 中取参数值，没有时返回 null
     */
    public static String readValueFromUrlStrByParamName(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        // Without "?" the whole string is searched as a query, so "a=1&b=2" also works.
        int index = url.indexOf('?');
        String query = index >= 0 ? url.substring(index + 1) : url;
        int hash = query.indexOf('#');
        // A fragment after "#" is cut off first, so "?id=7#top" yields "7".
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no "=" or an empty name; the first pair with that exact,
            // undecoded name wins and its value is URL-decoded, e.g. "?q=a%20b" gives "a b".
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    /**
     * 毫秒转成 mm:ss 或 HH:mm:ss
     */
    public static String stringForTime(int timeMs) {
        // Negative times count as 0 and leftover milliseconds are dropped: 3725000 ms is 1 h 2 min
        // 5 s, giving "01:02:05", while 65000 ms gives "01:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(int timeMs) {
        return stringForTime(timeMs);
    }

    /**
     * 整数转汉字，如 12 → 十二
     */
    public static String foematInteger(int num) {
        if (num < 10) {
            // Negative numbers come back as Arabic digits.
            return num < 0 ? String.valueOf(num) : CHINESE_DIGITS[num];
        }
        if (num < 100) {
            int tens = num / 10;
            int ones = num % 10;
            // 12 has tens 1, so the leading digit is omitted: "十二"; 20 gives "二十", 35 gives "三十五".
            // 100 and above come back as Arabic digits.
            return (tens == 1 ? "" : CHINESE_DIGITS[tens]) + "十" + (ones == 0 ? "" : CHINESE_DIGITS[ones]);
        }
        return String.valueOf(num);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 把协议文字中的“用户协议”“隐私政策”设为可点击链接
     */
    public static void setProxyText(final Context context, TextView textView) {
        // Spans are built over a plain copy of the current text, which replaces any spans already
        // on it.
        String all = textView.getText().toString();
        SpannableString span = new SpannableString(all);
        // Only the first occurrence of each resource phrase becomes a link; if the phrase is
        // absent nothing is added for it.
        addLink(span, all, context.getString(R.string.proxy_click), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goAgreement(context);
            }
        });
        addLink(span, all, context.getString(R.string.private_click), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIHelper.goPrivate(context);
            }
        });
        textView.setText(span);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void addLink(SpannableString span, String all, String word, ClickableSpan click) {
        int start = all.indexOf(word);
        if (start < 0) {
            return;
        }
        int end = start + word.length();
        // Three spans over the same range: tap handling, no underline, and the fixed link colour.
        span.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ed5831")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
