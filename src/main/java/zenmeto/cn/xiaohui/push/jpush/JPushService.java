package zenmeto.cn.xiaohui.push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * NOTE: You need to refer to this service in AndroidManifest.xml
 *
 * */
public class JPushService extends JCommonService {
}
