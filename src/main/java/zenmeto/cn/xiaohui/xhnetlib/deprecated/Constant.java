/*
 * Fixed Chinese user messages for connection failure, unavailable network, system error and data
 * too large to parse.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public class Constant {

    public static final String SERVER_CONNECTION_ERROR = "和服务器连接出现了问题";
    public static final String NETWORK_UNAVAILABLE = "网络连接不可用";
    public static final String SYSTEM_ERROR = "系统出现了异常";
    public static final String DATA_TOO_LARGE = "数据太大，无法解析";
}
