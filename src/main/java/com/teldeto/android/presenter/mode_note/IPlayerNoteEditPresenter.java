/*
 * Contract for saving a note: editNote validates content with checkEditNote and picks add or
 * update, and getTextWatcher supplies a watcher for the note input field.
 */
package com.teldeto.android.presenter.mode_note;

import android.text.TextWatcher;

import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

/**
 * 笔记编辑
 */

public interface IPlayerNoteEditPresenter {
    void editNote(PlayerNoteListResult.ResultEntity.ItemsEntity playerNote, boolean isUpdate);

    void addNote(String id, String videoStatus, String content, String playTimeTmp);

    void updateNote(String planId, String videoStatus, String content, String playTimeTmp, String noteId);

    /**
     * 校验编辑内容
     *
     * @param content 内容
     * @return 有无效的时候返回false
     */
    boolean checkEditNote(String content);

    TextWatcher getTextWatcher();
}
