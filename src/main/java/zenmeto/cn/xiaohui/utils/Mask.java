/*
 * Wraps a Dialog in MaskTheme that ignores outside touches but can be cancelled with back. show
 * and dismiss do nothing when already in that state, and dismiss drops the dialog, so a dismissed
 * Mask cannot show again.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Dialog;
import android.content.Context;

import zenmeto.cn.xiaohui.R;

public class Mask{
	
	private Context context;
	private Dialog dialog;
	
	public Mask(Context context){
		this.context = context;
		dialog = new Dialog(context,R.style.MaskTheme);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}
	
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public void show(){
		if(dialog != null && !dialog.isShowing()){
			dialog.show();
		}
	}
}
