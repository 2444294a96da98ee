/*
 * Builds a progress dialog from an inflated layout and returns it without showing it. The message
 * is set on the tv_message view, and the view with id fl_progress_dialog becomes the dialog
 * content. That content fills the window and uses the progress_dialog style.
 */
package com.teldeto.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldeto.android.R;

public class DialogHelp {

    public static Dialog createProgressDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_progress_dialog, null);

        View rootView = contentView.findViewById(R.id.fl_progress_dialog);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        // The caller is responsible for calling show() and dismiss() on the returned dialog.
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return progressDialog;
    }

}
