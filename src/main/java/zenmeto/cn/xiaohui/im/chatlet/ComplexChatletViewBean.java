/*
 * View bean for a complex chatlet shown as a popup, holding its display height, type, scope and
 * the action for a tap outside the window. The nested enum turns an action string into one of
 * three constants.
 */
package zenmeto.cn.xiaohui.im.chatlet;

public class ComplexChatletViewBean extends CommonChatletViewBean {
	private double  popupDisplayHeight;
	private String type;
	private String scope;
	private TouchOutsideAction touchOutsideAction;//用户点击窗口以外触发的事件

	public double getPopupDisplayHeight() {
		return popupDisplayHeight;
	}

	public String getScope() {
		return scope;
	}

	public TouchOutsideAction getTouchOutsideAction() {
		return touchOutsideAction;
	}

	public String getType() {
		return type;
	}

	public void setPopupDisplayHeight(double popupDisplayHeight) {
		this.popupDisplayHeight = popupDisplayHeight;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setTouchOutsideAction(TouchOutsideAction touchOutsideAction) {
		this.touchOutsideAction = touchOutsideAction;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**用户点击窗口以外触发的事件*/
	public enum TouchOutsideAction{
		notify("notify"),//通知
		cancel("cancel"),//关闭
		recoding("recoding");//不关闭
		private String action;

		TouchOutsideAction(String action) {
			this.action = action;
		}
		/**
		 * Compares the trimmed string with each constant's action text; a null or unknown value
		 * gives cancel, so " notify " maps to notify and "close" maps to cancel.
		 */
		public static TouchOutsideAction get(String action){
			TouchOutsideAction[] values = values();
			TouchOutsideAction touchOutsideAction = cancel;
			if (action != null){
				String trim = action.trim();
				for (TouchOutsideAction value : values) {
					if (value.action.equals(trim)){
						touchOutsideAction = value;
						break;
					}
				}
			}
			return touchOutsideAction;
		}
	}


}
