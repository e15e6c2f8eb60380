/*
 * Six network quality levels from Best down to Offline, each pairing a background drawable with a
 * description string. The strings are read through XiaohuiApp.getApp() when the enum class first
 * initializes, so they are fixed at that moment.
 */
package zenmeto.cn.xiaohui.user;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

enum NetworkStatus {
	Best(R.drawable.bg_network_status_best, XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_1)),
	Good(R.drawable.bg_network_status_good,XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_2)),
	Normal(R.drawable.bg_network_status_normal,XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_3)),
	Bad(R.drawable.bg_network_status_normal,XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_4)),
	Terrible(R.drawable.bg_network_status_rerriblel,XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_5)),
	Offline(R.drawable.bg_network_status_offline,XiaohuiApp.getApp().getResources().getString(R.string.user_network_status_6));

	/**
	 * Holds a drawable resource id, not a colour value; callers pass it to setBackgroundResource.
	 */
	private int color;
	private String desc;

	NetworkStatus(int color, String desc) {
		this.color = color;
		this.desc = desc;
	}


	public int getColor() {
		return color;
	}

	public String getDesc() {
		return desc;
	}
}
