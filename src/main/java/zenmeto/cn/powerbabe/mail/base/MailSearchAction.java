/*
 * Immutable holder for a single name string, fixed at construction.
 */
package zenmeto.cn.powerbabe.mail.base;

public class MailSearchAction {

    private String name;

    public MailSearchAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
