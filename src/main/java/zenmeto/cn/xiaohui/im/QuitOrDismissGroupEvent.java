/*
 * Carries one string, targetAtDomain, with a getter, a setter and a toString that prints the value
 * quoted inside the class name.
 */
package zenmeto.cn.xiaohui.im;

public class QuitOrDismissGroupEvent {
    public String targetAtDomain;

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public void setTargetAtDomain(String targetAtDomain) {
        this.targetAtDomain = targetAtDomain;
    }

    @Override
    public String toString() {
        return "QuitOrDismissGroupEvent{" +
                "targetAtDomain='" + targetAtDomain + '\'' +
                '}';
    }
}
