/*
 * Binds the single tv_time label of the group-row ViewHolder and resets it to null on unbind; bind
 * fails through ButterKnife's Finder if the layout has no R.id.tv_time.
 */
package com.teldeto.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class MyLivePlayExpandableListAdapter$ViewHolder$$ViewBinder<T extends MyLivePlayExpandableListAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tv_time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'"));
  }

  @Override
  public void unbind(T target)
  {
    target.tv_time = null;
  }
}
