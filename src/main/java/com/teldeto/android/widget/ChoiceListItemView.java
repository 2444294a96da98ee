/*
 * A list row that inflates a given layout into itself and reports its checked state through that
 * layout's CheckBox, so a list can treat the row as Checkable. The layout must contain a view with
 * id checkbox, or isChecked and setChecked fail.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.teldeto.android.R;

//自定义可以选择的ListView
public class ChoiceListItemView extends LinearLayout implements Checkable {
    private View itemView;

    private CheckBox checkBox;

    public ChoiceListItemView(Context paramContext, int resourceId) {
        super(paramContext);
        // Inflating with this view as root attaches the layout and returns this view itself, so
        // itemView is the row.
        itemView = LayoutInflater.from(paramContext).inflate(resourceId, this);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean paramBoolean) {
        checkBox.setChecked(paramBoolean);
    }

    @Override
    public void toggle() {

    }
}
