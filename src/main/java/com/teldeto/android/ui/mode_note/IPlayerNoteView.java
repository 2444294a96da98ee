/*
 * Describes the screen that lists teacher notes and student notes during video playback. Each list
 * follows the same cycle: request…Data starts a load and show…RequestData shows that it is
 * loading. Then fill…Data, show…NoData or show…RequestError reports the outcome. updateItem and
 * deleteItem refresh a single note after a like or a deletion, and setSelected highlights the
 * entry for the current playback segment.
 */
package com.teldeto.android.ui.mode_note;

import android.content.Context;

import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.IPrompt;

import java.util.List;

/**
 * @类描述：用于播放视频时实时显示老师的笔记和发布的笔记同时获取显示发布和删除笔记等操作，MVC模式-VIEW
 */
public interface IPlayerNoteView extends IPrompt {

    /**
     * 选中笔记列表
     *
     * @param postion 当前播放片段在列表中的位置
     */
    void setSelected(int postion);

    /**
     * 获取当前视频状态
     *
     * @return 视频状态
     */
    String getVideoStatus();

    /**
     * 请求老师笔记的数据
     */
    void requestTeacherNoteData();

    /**
     * 老师笔记的数据请求中页面显示
     */
    void showTeacherNoteRequestData();

    /**
     * 老师笔记的数据请求成功之后返回数据
     */
    void fillTeacherNoteData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> list);

    /**
     * 老师笔记的数据请求成功之后无数据
     */
    void showTeacherNoteNoData();

    /**
     * 老师笔记的数据请求失败
     */
    void showTeacherNoteRequestError();

    /**
     * 请求我的笔记的数据
     */
    void requestStudentNoteData();

    /**
     * 我的笔记的数据请求中页面显示
     */
    void showStudentNoteRequestData();

    /**
     * 我的笔记的数据请求成功之后返回数据
     */
    void fillStudentNoteData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> list);

    /**
     * 我的笔记的数据请求成功之后无数据
     */
    void showStudentNoteNoData();

    /**
     * 我的笔记的数据请求失败
     */
    void showStudentNoteRequestError();

    /**
     * 关闭播放器笔记列表
     */
    void closeView();

    /**
     * Gives callers a Context from the view, for example to read resources.
     */
    Context getContext();

    /**
     * 更新当前Item的点赞数并刷新
     *
     * @param item 对应的笔记对象
     */
    void updateItem(PlayerNoteListResult.ResultEntity.ItemsEntity item);

    /**
     * 删除当前条目并刷新
     *
     * @param item 对应的笔记对象
     */
    void deleteItem(PlayerNoteListResult.ResultEntity.ItemsEntity item);

}
