/*
 * Asks the user to confirm network access for video in an alert that can't be cancelled. The alert
 * has confirm and cancel buttons, and this fragment's onClick handles both.
 */
package com.teldeto.android.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Window;

import com.teldeto.android.R;

public class NetworkAccessQuestionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private DialogListener listener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setMessage(R.string.video_network_access_request_message);
	    builder.setNegativeButton("取消",this); // 取消
	    builder.setPositiveButton("确定",this); // 确定
	    builder.setCancelable(false);
	    AlertDialog dialog = builder.create();
		// Called before the dialog is shown, while the feature can still be requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}
	
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}			
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    switch (which){
		    // Confirm reports to the listener with a null result, since there is no class to pass.
		    // The alert closes itself after a button click.
		    case AlertDialog.BUTTON_POSITIVE:// "确定"按钮通知监听者
		    	if (listener != null)
		    		listener.onResult(null);
		        break;
		    case AlertDialog.BUTTON_NEGATIVE:// "取消"按钮关闭对话框
		    	 // Cancel dismisses the fragment without notifying the listener.
		    	 this.dismiss();
		        break;
		    default:
		        break;
	    }
	}
}
