/*
 * Builds a trial-finished video dialog whose buy, close and optional extra buttons each report to
 * a DialogInterface.OnClickListener and then dismiss the dialog. Callers register listeners on the
 * Builder and call create, which inflates a fresh layout and dialog on each call, so one Builder
 * can produce several dialogs. The extra button's row is shown only when its listener was set.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.teldeto.android.R;

public class VideoPlayTrailDialog extends Dialog {

    public VideoPlayTrailDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The button handlers read these listener fields at click time, so a listener changed after
     * create also affects dialogs already made, except for the extra row, whose visibility is
     * fixed at create.
     */
    public static class Builder {
        private Context context;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener extraButtonClickListener;
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setExtraButton(OnClickListener listener) {
            this.extraButtonClickListener = listener;
            return this;
        }

        public VideoPlayTrailDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VideoPlayTrailDialog dialog = new VideoPlayTrailDialog(context, R.style.confirm_dialog);
            View layout = inflater.inflate(R.layout.dialog_video_play_trail_finish, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            (layout.findViewById(R.id.dialog_video_play_trail_buy))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is called without a null check, so a positive listener
                            // must be set before the buy button is pressed.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
            ((ImageButton) layout.findViewById(R.id.dialog_video_play_trail_close))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Likewise, the close button needs a negative listener to be set.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });

            LinearLayout vipLl = (LinearLayout) layout.findViewById(R.id.dialog_video_play_trail_vip_ll);
            // The extra row is hidden when no listener is set at create time, so its button cannot
            // be clicked without one.
            if (null == extraButtonClickListener) {
                vipLl.setVisibility(View.GONE);
            } else {
                vipLl.setVisibility(View.VISIBLE);
                (layout.findViewById(R.id.dialog_video_play_trail_vip))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // -3 is the value DialogInterface uses for its neutral button, so
                                // listeners can tell this button from the positive and negative
                                // ones.
                                final int BUTTON3 = -3;
                                extraButtonClickListener.onClick(dialog, BUTTON3);
                                dialog.dismiss();
                            }
                        });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
