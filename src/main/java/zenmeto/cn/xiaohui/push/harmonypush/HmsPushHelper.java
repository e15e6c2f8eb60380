/*
 * Wraps a newly started HmsPushTokenManageThread and forwards token fetch and delete requests to
 * it. These are plain method calls, so the token work runs on the caller's thread.
 */
package zenmeto.cn.xiaohui.push.harmonypush;

// 通过 HmsPushTokenManageThread 获取或删除 HMS Push Token。
public class HmsPushHelper {

    private final HmsPushTokenManageThread tokenManageThread;

    /**
     * Private, so instances come only from createInstance, and each one starts its own thread.
     */
    private HmsPushHelper(){
        this.tokenManageThread = new HmsPushTokenManageThread();
        this.tokenManageThread.start();
    }

    public static HmsPushHelper createInstance(){
        return new HmsPushHelper();
    }

    public void deleteToken(){
        if(null!=tokenManageThread){
            this.tokenManageThread.deleteToken();
        }
    }

    public void getToken(){
        if(null!=tokenManageThread){
            this.tokenManageThread.getToken();
        }
    }



}
