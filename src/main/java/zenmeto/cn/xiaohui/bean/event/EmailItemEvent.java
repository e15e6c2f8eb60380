/*
 * Event object that carries a single email identifier string, stored exactly as given, including
 * null.
 */
package zenmeto.cn.xiaohui.bean.event;

public class EmailItemEvent {

    public String emailId;

    public EmailItemEvent(String emailId) {
        this.emailId = emailId;
    }

    @Override
    public String toString() {
        return "EmailItemEvent{" +
                "emailId='" + emailId + '\'' +
                '}';
    }
}
