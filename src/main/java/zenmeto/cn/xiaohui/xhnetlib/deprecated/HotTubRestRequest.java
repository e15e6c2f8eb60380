/*
 * Static shortcut that returns a new wrapper from JsonRestRequest's build().
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public class HotTubRestRequest {

    public static JsonRestRequest.RequestWrapper build() {
        return new JsonRestRequest().build();
    }

}
