/*
 * Runs the chat emotion panel and converts emotions between three forms: image spans over
 * "#[face/png/fNNN.png]#" tags in the input box, "/:xx" codes in outgoing text, and image spans
 * over those codes in received messages. Call initStaticFaces and initEmotionString before
 * InitView, handlerSend or handler, because InitView copies the face list once and both converters
 * read faceCodeMap. Grid clicks go through insert or deleteFaceOrChar, which edit the EditText at
 * its cursor. loadFace reads every picture from assets/face/png and serves the panel, the input
 * tags and received messages alike.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 群聊表情：输入框里是 "#[face/png/fNNN.png]#" 形式的表情标签（显示为图片），
 * 发给服务器时换成 "/:xx" 编码，收到的消息再把编码显示成表情图片。
 */
public class MyEmotionUtil {

    private static final String FACE_DIR = "face/png";
    private static final String DELETE_ICON = "emotion_del_normal.png";
    /**
     * A three-digit tag is TAG_PREFIX + digits + TAG_SUFFIX, 12 + 3 + 6 = 21 characters;
     * handlerSend slices the digits out using these two lengths.
     */
    private static final String TAG_PREFIX = "#[" + FACE_DIR + "/f";
    private static final String TAG_SUFFIX = ".png]#";
    /**
     * Only faces named f plus exactly three digits form a complete tag here, so handlerSend and
     * deleteFaceOrChar treat any other file name as ordinary text.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("#\\[face/png/f\\d{3}\\.png\\]#");
    /**
     * A code is "/:", one digit, then one lowercase letter, digit or underscore, e.g. "/:0k";
     * matches with no entry in faceCodeMap stay plain text in handler.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("/:\\d[a-z_0-9]");
    /** 不完整的表情标签，如删掉一半的 "#[face/png/f0" */
    private static final Pattern BROKEN_PATTERN = Pattern.compile("#\\[face(/(p(n(g(/(f(\\d{1,3}(\\.(p(n(g(\\]#?)?)?)?)?)?)?)?)?)?)?)?)?|#\\[$");

    private final Context context;
    private final GridView gridView;
    private final EditText editText;

    /** 表情图片文件名，如 f000.png */
    public List<String> staticFacesList = new ArrayList<>();

    /** 表情编号（fNNN 中的 NNN）到发送编码 */
    private final Map<String, String> faceCodeMap = new HashMap<>();

    public MyEmotionUtil(Context context, GridView gridView, EditText editText) {
        this.context = context;
        this.gridView = gridView;
        this.editText = editText;
    }

    /**
     * 读取 assets/face/png 下的表情
     */
    public void initStaticFaces() {
        // Clearing first makes a repeated call replace the list instead of appending duplicates.
        staticFacesList.clear();
        try {
            // The grid shows faces in the order of this array.
            String[] names = context.getAssets().list(FACE_DIR);
            if (names != null) {
                for (String name : names) {
                    // The delete icon lives in the same folder, so it is filtered out here and
                    // added back as the last grid cell by InitView.
                    if (!DELETE_ICON.equals(name)) {
                        staticFacesList.add(name);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the list stays empty and the panel shows only the delete cell.
            e.printStackTrace();
        }
    }

    /**
     * 编号与编码对照，收发两个方向共用
     */
    public void initEmotionString() {
        String[][] codes = {{"000", "/:00"}, {"001", "/:0k"}, {"002", "/:0l"}, {"003", "/:0m"}, {"004", "/:0o"},
                {"005", "/:0h"}, {"007", "/:0j"}, {"008", "/:01"}, {"009", "/:02"}, {"010", "/:0d"},
                {"011", "/:0f"}, {"012", "/:03"}, {"013", "/:04"}, {"014", "/:05"}, {"015", "/:06"},
                {"016", "/:07"}, {"017", "/:08"}, {"018", "/:0g"}, {"019", "/:0b"}, {"020", "/:09"},
                {"021", "/:0a"}, {"022", "/:0i"}, {"023", "/:0c"}, {"024", "/:0e"}, {"025", "/:0n"}};
        // Clearing before filling lets the method be called again without leftover entries.
        faceCodeMap.clear();
        for (String[] code : codes) {
            faceCodeMap.put(code[0], code[1]);
        }
    }

    /**
     * 表情面板：点表情插入输入框，最后一格是删除
     */
    public void InitView() {
        // Copy taken now: faces loaded later by initStaticFaces do not reach this grid until
        // InitView runs again.
        final List<String> items = new ArrayList<>(staticFacesList);
        items.add(DELETE_ICON);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when the grid supplies one; the bitmap is decoded
                // from assets on every bind, and a failed decode clears the cell because loadFace
                // returns null.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                imageView.setImageBitmap(loadFace(items.get(position)));
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = items.get(position);
                // The delete cell is matched by name, and it is always the final position, after
                // all faces.
                if (DELETE_ICON.equals(name)) {
                    deleteFaceOrChar();
                } else {
                    insert(buildFaceSpan(name));
                }
            }
        });
    }

    private android.graphics.Bitmap loadFace(String name) {
        // try-with-resources closes the asset stream whether or not decoding succeeds; any
        // exception, including a missing file, becomes null.
        try (InputStream in = context.getAssets().open(FACE_DIR + "/" + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private CharSequence buildFaceSpan(String name) {
        // Rebuilds the tag from the file name, e.g. "f001.png" gives "#[face/png/f001.png]#", so
        // the EditText holds the tag text while the span shows the picture.
        String tag = "#[" + FACE_DIR + "/" + name + "]#";
        SpannableStringBuilder ssb = new SpannableStringBuilder(tag);
        android.graphics.Bitmap bitmap = loadFace(name);
        // If the picture cannot be loaded the tag is inserted as plain text.
        if (bitmap != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge outside the image
            // span.
            ssb.setSpan(new ImageSpan(context, bitmap), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private void insert(CharSequence text) {
        Editable editable = editText.getText();
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // A negative start means the EditText has no selection; the text is then appended at the
        // end.
        if (start < 0) {
            start = end = editable.length();
        }
        // min and max handle a selection dragged backwards; a collapsed selection inserts at the
        // cursor, otherwise the selected text is replaced.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * 删除光标前的一个表情或一个字
     */
    private void deleteFaceOrChar() {
        Editable editable = editText.getText();
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Cursor at 0 or no selection (-1): there is nothing before it to delete.
        if (end <= 0) {
            return;
        }
        // A selected range is deleted as a whole, tags included.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        int tagLength = (TAG_PREFIX + "000" + TAG_SUFFIX).length();
        // When the 21 characters right before the cursor form a complete tag, the whole tag is
        // removed so one press deletes one face; otherwise a single char goes. E.g.
        // "a#[face/png/f001.png]#" with the cursor at 22 becomes "a".
        if (end >= tagLength && TAG_PATTERN.matcher(editable.subSequence(end - tagLength, end)).matches()) {
            editable.delete(end - tagLength, end);
        } else {
            editable.delete(end - 1, end);
        }
    }

    /**
     * 去掉不完整的表情标签
     */
    public String deleteBrokenEmotion(String content) {
        // BROKEN_PATTERN matches "#[face" followed by any leading part of "/png/fNNN.png]#", or a
        // lone "#[" at the end of a stretch; a complete tag matches it too, so the text is split
        // around TAG_PATTERN matches and only the stretches between tags are cleaned. E.g.
        // "hi#[face/png/f0 #[face/png/f001.png]#" becomes "hi #[face/png/f001.png]#".
        StringBuilder sb = new StringBuilder();
        Matcher m = TAG_PATTERN.matcher(content);
        int last = 0;
        while (m.find()) {
            sb.append(BROKEN_PATTERN.matcher(content.substring(last, m.start())).replaceAll(""));
            sb.append(m.group());
            last = m.end();
        }
        // The text after the last tag, or all of it when there is none, gets the same cleaning.
        sb.append(BROKEN_PATTERN.matcher(content.substring(last)).replaceAll(""));
        return sb.toString();
    }

    /**
     * 发送前把表情标签换成编码
     */
    public String handlerSend(String content) {
        Matcher m = TAG_PATTERN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group();
            // Cuts the 12-character prefix and 6-character suffix, leaving the three digits used
            // as the map key; "ok#[face/png/f001.png]#" gives "001" and then "ok/:0k".
            String number = tag.substring(TAG_PREFIX.length(), tag.length() - TAG_SUFFIX.length());
            String code = faceCodeMap.get(number);
            // A number missing from faceCodeMap drops the tag entirely; quoteReplacement stops "$"
            // or "\" in a code being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(code == null ? "" : code));
        }
        // appendTail copies the text after the last tag; with no tag the content comes back
        // unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 把消息里的表情编码显示成表情图片
     */
    public SpannableStringBuilder handler(TextView textView, String content) {
        // The text stays exactly as received; each code is covered by an image span over its own
        // characters, so offsets never shift.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        Matcher m = CODE_PATTERN.matcher(content);
        while (m.find()) {
            String number = null;
            // Reverse lookup by linear scan of faceCodeMap values; the first entry with an equal
            // code wins.
            for (Map.Entry<String, String> entry : faceCodeMap.entrySet()) {
                if (entry.getValue().equals(m.group())) {
                    number = entry.getKey();
                    break;
                }
            }
            // E.g. "/:0k" maps back to "001" and loads f001.png; an unknown code or a missing
            // picture leaves the code as text.
            android.graphics.Bitmap bitmap = number == null ? null : loadFace("f" + number + ".png");
            if (bitmap != null) {
                ssb.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
