/*
 * @Keep stops shrinking tools from removing or renaming the class and its method, so page scripts
 * can still call desktopGrantPrivilegeResult by name.
 */
package zenmeto.cn.xiaohui.videomeeting.bean;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

@Keep
public class MeetingJsObject {


    @JavascriptInterface
    @Keep
    public void desktopGrantPrivilegeResult(String data){

    }

}
