/*
 * Contract for loading student and teacher note lists and deleting a single note.
 */
package com.teldeto.android.presenter.mode_note;

import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

/**
 * 笔记列表
 */

public interface IPlayerNotePresenter {

    void requestStudentData(String id, String videoStatus);

    void requestTeacherData(String id);

    void deleteItem(PlayerNoteListResult.ResultEntity.ItemsEntity item);
}
