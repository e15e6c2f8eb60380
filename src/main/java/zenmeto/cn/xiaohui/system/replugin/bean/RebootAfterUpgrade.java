/*
 * Holds one public flag telling whether a reboot should follow an upgrade; toString prints it as
 * RebootAfterUpgrade{reboot=true}.
 */
package zenmeto.cn.xiaohui.system.replugin.bean;

public class RebootAfterUpgrade {
    public boolean reboot;
    public RebootAfterUpgrade(boolean rebootAfterUpgrade) {
        reboot = rebootAfterUpgrade;
    }

    @Override
    public String toString() {
        return "RebootAfterUpgrade{" +
            "reboot=" + reboot +
            '}';
    }
}
