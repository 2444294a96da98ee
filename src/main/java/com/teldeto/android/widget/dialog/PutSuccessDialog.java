/*
 * Builds a reward dialog that shows an experience gain, a score gain and an OK button. Callers set
 * values on the nested Builder in any order and then call create(), which reads them all at once.
 * Values set after create() do not reach a dialog that is already built. create() inflates the
 * layout, shows or hides the info panel from the flag, writes both values with a "+" prefix, and
 * wires OK to the positive listener.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;

/**
 * 投稿奖励dialog
 */

public class PutSuccessDialog extends Dialog {
	/**
	 * Only Builder.create() calls this inside this file, and it passes the confirm_dialog style as
	 * the theme.
	 */
	public PutSuccessDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String scoreText;
		/**
		 * Zero hides the rl_info panel in create(); any other value, including negatives, shows
		 * it.
		 */
		private int flag;
		private String experienceText;

		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setFlag(int flag) {
			this.flag = flag;
			return this;
		}

		public Builder setScore(String score) {
			this.scoreText = score;
			return this;
		}

		public Builder setExperiencee(String experiencee) {
			this.experienceText = experiencee;
			return this;
		}

		/**
		 * Set the listener of the positive button
		 */
		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public PutSuccessDialog create() {
			// The layout inflates with a null parent, so its size comes from the LayoutParams
			// given to addContentView: full width and content height.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final PutSuccessDialog dialog = new PutSuccessDialog(context,
					R.style.confirm_dialog);
			View layout = inflater.inflate(R.layout.view_put_success_dialog,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout rl_info = (RelativeLayout) layout.findViewById(R.id.rl_info);

			TextView tv_jy = (TextView) layout.findViewById(R.id.tv_jy);
			TextView tv_jf = (TextView) layout.findViewById(R.id.tv_jf);
			TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

			if (flag == 0) {
				rl_info.setVisibility(View.GONE);
			} else {
				rl_info.setVisibility(View.VISIBLE);
			}
			// An unset value prints as "+null", because Java string concatenation turns a null
			// reference into that text.
			tv_jy.setText("+" + experienceText);
			tv_jf.setText("+" + scoreText);

			// set the ok button
			if (positiveButtonClickListener != null) {
				tv_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
						// The listener runs before dismiss, so it receives the dialog while it is
						// still showing.
						dialog.dismiss();
					}
				});
			}

			return dialog;
		}
	}
}
