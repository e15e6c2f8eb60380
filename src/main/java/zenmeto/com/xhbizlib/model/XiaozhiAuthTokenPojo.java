/*
 * Response envelope adding one string data field to the inherited code and message.
 */
package zenmeto.com.xhbizlib.model;

public class XiaozhiAuthTokenPojo extends BasePojo {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
