/*
 * Both URLs are built once, when the class initializes, from the base URL the shared bean holds at
 * that moment.
 */
package zenmeto.cn.xiaohui.cof.constants;

import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil;

public class HttpConstants {

    public static String ENTERPRISE_CIRCLE_URL = XiaohuiUtil.getMInstance().getXiaohui().getBase_url() + "/enterprisecircle/";
    public static String BASE_URL = XiaohuiUtil.getMInstance().getXiaohui().getBase_url();

}
