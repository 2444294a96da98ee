/*
 * Fills the ten view fields of a MyLivePlayExpandableListAdapter.ChildViewHolder from a child
 * row's layout, and clears them again. ChildViewHolder's constructor calls ButterKnife.bind, which
 * runs bind; bind looks up each id under source through the Finder. unbind sets the same fields
 * back to null, so the holder's fields are only usable between bind and unbind.
 */
package com.teldeto.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class MyLivePlayExpandableListAdapter$ChildViewHolder$$ViewBinder<T extends MyLivePlayExpandableListAdapter.ChildViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each line finds a required view by id and casts it to the field's type. The quoted field
    // name appears only in the error ButterKnife raises when the layout lacks that id or the view
    // has another type, so a layout that drops one of these ids fails here, when the row is built.
    target.price = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'"));
    target.tv_course_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_course_name, "field 'tv_course_name'"), R.id.tv_course_name, "field 'tv_course_name'"));
    target.tv_play_state = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_play_state, "field 'tv_play_state'"), R.id.tv_play_state, "field 'tv_play_state'"));
    target.tv_chapter = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_chapter, "field 'tv_chapter'"), R.id.tv_chapter, "field 'tv_chapter'"));
    target.course_image = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.course_image, "field 'course_image'"), R.id.course_image, "field 'course_image'"));
    target.tv_teacher = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'"), R.id.tv_teacher, "field 'tv_teacher'"));
    target.try_watch = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.try_watch, "field 'try_watch'"), R.id.try_watch, "field 'try_watch'"));
    target.iv_play_state = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_play_state, "field 'iv_play_state'"), R.id.iv_play_state, "field 'iv_play_state'"));
    target.to_couse_detail = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.to_couse_detail, "field 'to_couse_detail'"), R.id.to_couse_detail, "field 'to_couse_detail'"));
    target.to_play_activity = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.to_play_activity, "field 'to_play_activity'"), R.id.to_play_activity, "field 'to_play_activity'"));
  }

  @Override
  public void unbind(T target)
  {
    // Dropping the references stops the holder from keeping the row's views; any later read of
    // these fields gets null.
    target.price = null;
    target.tv_course_name = null;
    target.tv_play_state = null;
    target.tv_chapter = null;
    target.course_image = null;
    target.tv_teacher = null;
    target.try_watch = null;
    target.iv_play_state = null;
    target.to_couse_detail = null;
    target.to_play_activity = null;
  }
}
