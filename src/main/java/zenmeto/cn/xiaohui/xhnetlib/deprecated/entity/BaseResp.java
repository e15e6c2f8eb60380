/*
 * Result code and message of a server reply; PdChatRestRequest treats code 0 as success.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated.entity;

public class BaseResp {
    public int code;
    public String message;
}
