/*
 * Connects StudentInfoActivity's view fields to the views of its inflated layout, and releases
 * them again, as a ButterKnife.ViewBinder. bind works through a fixed list of resource ids. For
 * each id it asks the Finder for the view under source, casts it to the field's declared type and
 * assigns it on target. unbind sets the same fields back to null. The list mirrors the @Bind
 * annotations on the activity's fields, and each field assigned in bind is cleared in unbind.
 * Adding, removing or renaming a bound view therefore means changing the annotation, bind and
 * unbind together.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;

/**
 * Typed on T so one binder serves StudentInfoActivity or any subclass of it. It writes the fields
 * directly, so those fields have to stay visible within this package rather than private.
 */
public class StudentInfoActivity$$ViewBinder<T extends com.teldeto.android.ui.mode_personal.StudentInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView throws when an id is not found under source. A layout that
     * lacks any of these ids therefore fails here, at bind time, rather than later with a null
     * field. Lookups run in the order written, so that order only decides which missing id is
     * reported first.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each found view is held only until it is cast
        // and stored in its field.
        View view;
        // The third argument is the description ButterKnife puts into its error message, so it
        // names the field the id belongs to and should change with the field name.
        view = (View) finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
        // castView checks the found view against the field's type. If the layout uses a different
        // widget class under this id, the failure is reported here with the same field
        // description.
        target.go_back = (RelativeLayout) finder.castView(view, R.id.go_back, "field 'go_back'");
        view = (View) finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname'");
        target.rlNickname = (RelativeLayout) finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
        target.rlAvatar = (RelativeLayout) finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        // The layout must use the project's CircleImageView under iv_avatar, because the cast is
        // to that widget and not to a plain image view.
        target.ivAvatar = (CircleImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        target.tvPhoneNumber = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName'");
        target.rlRealName = (RelativeLayout) finder.castView(view, R.id.rl_real_name, "field 'rlRealName'");
        view = (View) finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
        target.tvRealName = (TextView) finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
        view = (View) finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender'");
        target.rlGender = (RelativeLayout) finder.castView(view, R.id.rl_gender, "field 'rlGender'");
        view = (View) finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = (View) finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
        target.rlArea = (RelativeLayout) finder.castView(view, R.id.rl_area, "field 'rlArea'");
        view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = (View) finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool'");
        target.rlSchool = (RelativeLayout) finder.castView(view, R.id.rl_school, "field 'rlSchool'");
        view = (View) finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
        target.tvSchool = (TextView) finder.castView(view, R.id.tv_school, "field 'tvSchool'");
        view = (View) finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade'");
        target.rlGrade = (RelativeLayout) finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
        view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = (View) finder.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday'");
        target.rlBirthday = (RelativeLayout) finder.castView(view, R.id.rl_birthday, "field 'rlBirthday'");
        view = (View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        // The EmptyLayout under empty_layout lands in the field named empty. The activity switches
        // it between loading and error modes and dismisses it once data arrives.
        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
        target.empty = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'empty'");
        // From here on the ids belong to the teacher block: the llTeacher container, then a
        // clickable row and an EditText for each teacher attribute, paired in the same order as in
        // unbind.
        view = (View) finder.findRequiredView(source, R.id.ll_teacher_info, "field 'llTeacher'");
        target.llTeacher = (LinearLayout) finder.castView(view, R.id.ll_teacher_info, "field 'llTeacher'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_diploma, "field 'rlDiploma'");
        target.rlDiploma = (RelativeLayout) finder.castView(view, R.id.rl_teacher_diploma, "field 'rlDiploma'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_diploma, "field 'etDiploma'");
        target.etDiploma = (EditText) finder.castView(view, R.id.et_teacher_diploma, "field 'etDiploma'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_college, "field 'rlCollege'");
        target.rlCollege = (RelativeLayout) finder.castView(view, R.id.rl_teacher_college, "field 'rlCollege'");
        // etCollege is found under R.id.et_tacher_college, the exact id spelling that the layout
        // and the @Bind annotation use. Renaming it in one place only makes the lookup fail.
        view = (View) finder.findRequiredView(source, R.id.et_tacher_college, "field 'etCollege'");
        target.etCollege = (EditText) finder.castView(view, R.id.et_tacher_college, "field 'etCollege'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_years, "field 'rlYears'");
        target.rlYears = (RelativeLayout) finder.castView(view, R.id.rl_teacher_years, "field 'rlYears'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_years, "field 'etYears'");
        target.etYears = (EditText) finder.castView(view, R.id.et_teacher_years, "field 'etYears'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_subject, "field 'rlSubject'");
        target.rlSubject = (RelativeLayout) finder.castView(view, R.id.rl_teacher_subject, "field 'rlSubject'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_subject, "field 'etSubject'");
        target.etSubject = (EditText) finder.castView(view, R.id.et_teacher_subject, "field 'etSubject'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_field, "field 'rlField'");
        target.rlField = (RelativeLayout) finder.castView(view, R.id.rl_teacher_field, "field 'rlField'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_field, "field 'etField'");
        target.etField = (EditText) finder.castView(view, R.id.et_teacher_field, "field 'etField'");
        view = (View) finder.findRequiredView(source, R.id.rl_teacher_desc, "field 'rlDesc'");
        target.rlDesc = (RelativeLayout) finder.castView(view, R.id.rl_teacher_desc, "field 'rlDesc'");
        view = (View) finder.findRequiredView(source, R.id.et_teacher_desc, "field 'etDesc'");
        target.etDesc = (EditText) finder.castView(view, R.id.et_teacher_desc, "field 'etDesc'");
    }

    /**
     * Clears every field that bind assigned, so the activity no longer keeps references to the
     * views. Reading any of these fields afterwards gives null.
     */
    @Override
    public void unbind(T target) {
        target.go_back = null;
        target.rlNickname = null;
        target.tvNickname = null;
        target.rlAvatar = null;
        target.ivAvatar = null;
        target.tvPhoneNumber = null;
        target.rlRealName = null;
        target.tvRealName = null;
        target.rlGender = null;
        target.tvGender = null;
        target.rlArea = null;
        target.tvArea = null;
        target.rlSchool = null;
        target.tvSchool = null;
        target.rlGrade = null;
        target.tvGrade = null;
        target.rlBirthday = null;
        target.tvBirthday = null;
        target.empty = null;
        target.llTeacher = null;
        target.rlDiploma = null;
        target.etDiploma = null;
        target.rlCollege = null;
        target.etCollege = null;
        target.rlYears = null;
        target.etYears = null;
        target.rlSubject = null;
        target.etSubject = null;
        target.rlField = null;
        target.etField = null;
        target.rlDesc = null;
        target.etDesc = null;
    }
}
