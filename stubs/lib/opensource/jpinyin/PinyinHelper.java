// Stand-in for the opensource.jpinyin PinyinHelper the app was built with, handing on to the served jpinyin
// (com.github.stuxuhai:jpinyin).
package opensource.jpinyin;

public class PinyinHelper {
    /** The first letter of each character's pinyin, e.g. "北京" gives "bj". */
    public static String getShortPinyin(String str) {
        return com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(str);
    }
}
