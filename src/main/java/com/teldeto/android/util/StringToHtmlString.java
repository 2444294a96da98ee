/*
 * Escapes the five HTML-special characters to entities and turns newlines into <br>, returning ""
 * for null; convert is another name for it.
 */
package com.teldeto.android.util;

/**
 * 聊天文字转成 HTML 安全字符串
 */
public class StringToHtmlString {

    public static String stringToHtmlString(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Each input character is handled once, so the "&" inside an inserted entity is never
            // escaped again: "a<b\n" becomes "a&lt;b<br>".
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                default:
                    sb.append(c);
            }
        }
        // trim drops only leading and trailing spaces and control characters left after escaping;
        // newlines are already <br> by then and survive.
        return sb.toString().trim();
    }

    public static String convert(String str) {
        return stringToHtmlString(str);
    }
}
