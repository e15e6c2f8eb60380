/*
 * Value object carrying one email id in a public, mutable field.
 */
package zenmeto.cn.powerbabe.mail;

public class EmailItemReadedEvent {
    public String emailId;

    public EmailItemReadedEvent(String emailId) {
        this.emailId = emailId;
    }
}
