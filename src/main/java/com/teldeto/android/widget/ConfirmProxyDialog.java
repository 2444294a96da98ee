/*
 * Builds a themed confirmation dialog whose message holds two tappable phrases, and both phrases
 * call UIHelper.goAgreement. The Builder collects the button listeners. create inflates the dialog
 * layout, wires each button to call its listener and then dismiss, and styles the two phrases
 * found in the message string. A button without a listener gets no click handler and does nothing
 * when tapped.
 */
package com.teldeto.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;

/**
 * Confirmation dialog whose message links to the user agreement.
 */
public class ConfirmProxyDialog extends Dialog {
	
	
	public ConfirmProxyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns the builder, so calls can be chained before create.
	 */
	public static class Builder {
		private Context context;
		private OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;
		private View contentView;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}


		public Builder setPositiveButton( OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton( OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public ConfirmProxyDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final  ConfirmProxyDialog dialog =new ConfirmProxyDialog(context, R.style.confirm_dialog);
			View layout = inflater.inflate(R.layout.view_proxy_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button

			TextView positive=(TextView) layout.findViewById(R.id.positive);
			
			// The listener runs before dismiss and receives this dialog with BUTTON_POSITIVE as
			// its which value.
			if (positiveButtonClickListener != null) {
				positive.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});
			} 
			// set the cancel button
			TextView negative=(TextView) layout.findViewById(R.id.negative);
			if (negativeButtonClickListener != null) {
				negative.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog,
						DialogInterface.BUTTON_NEGATIVE);
						dialog.dismiss();
					}
				});
			}
			
			TextView messageView=(TextView) layout.findViewById(R.id.message);
			
			String	allMessage=context.getString(R.string.promat_info);
			final	String proxyMsg=context.getString(R.string.proxy_click);
			final	String privateMsg=context.getString(R.string.private_click);
			// Phrase ranges come from searching the full message: a phrase of length 4 found at
			// index 10 gives start 10 and end 14. Both phrases must occur in the message, because
			// indexOf returns -1 otherwise and setSpan would reject the range.
			int proxystart=allMessage.indexOf(proxyMsg);
			int proxyend=proxystart+proxyMsg.length();
			int private_start=allMessage.indexOf(privateMsg);
			int private_end=private_start+privateMsg.length();
			
			// The spannable is built from the same string resource that was searched, so the
			// computed indexes line up with its text.
			SpannableString  spanText=new SpannableString(context.getString(R.string.promat_info));

			ClickableSpan clickableSpan	 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					//用户协议
					UIHelper.goAgreement(context);
				}
			};
			final int span_end=Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
			spanText.setSpan(clickableSpan, proxystart, proxyend,span_end );
			
			ClickableSpan clickableSpan2	 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					//用户协议
					UIHelper.goAgreement(context);
				}
			};
			spanText.setSpan(clickableSpan2, private_start, private_end,span_end );
			
			spanText.setSpan(new StringUtil.NoUnderlineSpan(), proxystart, proxyend,Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
		
			spanText.setSpan(new StringUtil.NoUnderlineSpan(), private_start, private_end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			
			// Each phrase also gets a fixed foreground colour over exactly its range.
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ed5831")), proxystart, proxyend,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ed5831")), private_start, private_end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
			messageView.setText(spanText);
			// LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
			// phrases would not respond.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
			
			
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
