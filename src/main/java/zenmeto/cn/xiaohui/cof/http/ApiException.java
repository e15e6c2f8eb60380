/*
 * Checked exception that carries a numeric code along with a message meant for display. The
 * display message is also passed to Exception as its message.
 */
package zenmeto.cn.xiaohui.cof.http;

public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
