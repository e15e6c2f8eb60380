/*
 * Plain holder for a wake-up word, or an error code with its description.
 */
package zenmeto.cn.xiaohui.wakeup;

public class WakeUpResult {
    public String word;
    public int errorCode;
    public String errorDesc;
}
