/*
 * Event object holding one mutable string, targetAtDomain, with a getter, a setter and a toString
 * that prints it.
 */
package zenmeto.cn.xiaohui.im;

public class RemoveMemberGroupEvent {
    private String targetAtDomain;

    /**
     * The value is stored exactly as given and may be null.
     */
    public RemoveMemberGroupEvent(String targetAtDomain) {
        super();
        this.targetAtDomain = targetAtDomain;
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public void setTargetAtDomain(String targetAtDomain) {
        this.targetAtDomain = targetAtDomain;
    }

    @Override
    public String toString() {
        return "RemoveMemberGroupEvent{" +
                "targetAtDomain='" + targetAtDomain + '\'' +
                '}';
    }
}
