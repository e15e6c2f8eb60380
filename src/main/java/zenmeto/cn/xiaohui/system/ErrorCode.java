/*
 * Fixed negative error codes, each paired with a user-facing message; code() and msg() return
 * them.
 */
package zenmeto.cn.xiaohui.system;

public enum ErrorCode {
    ERROR_API_FAILED(-1001, "接口调用失败"),
    ERROR_JSON_FORMAT_ERROR(-1002, "数据格式错误"),
    ERROR_NO_CHATROOM_FOUND(-1003, "未找到群聊"),
    ERROR_NO_SITE_ACCOUNT_INFO(-1004, "未找到站点账号信息");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
