/*
 * A confirmation dialog that inflates its own layout, wires the confirm and cancel text views to
 * click handlers, and forwards confirmation to an optional DelConfirmClickListener.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;

public class DelDialog extends Dialog {

	public DelDialog(@NonNull Context context) {
		super(context);
	}

	public DelDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	protected DelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	TextView confirmButton,cancelButton;


	public void onCancelClick(View v){
		dismiss();
	}
	/**
	 * Without a listener a confirm click does nothing and the dialog stays open; with one, the
	 * listener runs before the dialog is dismissed.
	 */
	public void onConfirmClick(View v){
		if(listener!=null){
			listener.onConfirm(v);
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_emoji_confirm);

		confirmButton = findViewById(R.id.tv_confirm);
		cancelButton = findViewById(R.id.tv_cancel);
		confirmButton.setOnClickListener(this::onConfirmClick);
		cancelButton.setOnClickListener(this::onCancelClick);
		// Clears the window background so only the layout's own drawing is visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * The listener is read at click time, so it can be set before or after the dialog is shown.
	 */
	public void setListener(DelConfirmClickListener listener) {
		this.listener = listener;
	}

	private  DelConfirmClickListener listener;

	public interface  DelConfirmClickListener{
		void onConfirm(View v);
	}
}
