package com.teldeto.android.ui.mode_note;

import com.teldeto.android.ui.IPrompt;

/**
 * View contract for the note edit box. The count arrives as a ready-made String, and the count
 * color is a resource id, not a color value.
 */
public interface IPlayerNoteEditView extends IPrompt {

    /**
     * 设置播放器笔记的笔记id
     *
     * @param noteid
     */
    void setNoteId(String noteid);

    /**
     * 设置播放器笔记编辑框字数限制
     *
     * @param number 总大小
     */
    void updateCountNumber(String number);

    /**
     * 设置播放器笔记编辑框的内容
     *
     * @param text
     */
    void setEditText(String text);

    /**
     * 关闭播放器笔记编辑框
     */
    void closeView();

    /**
     * 设置字数显示的颜色
     *
     * @param colorResId
     */
    public void setCountNumberViewColor(int colorResId);

}
