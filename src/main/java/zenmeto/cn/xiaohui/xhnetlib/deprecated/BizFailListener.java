package zenmeto.cn.xiaohui.xhnetlib.deprecated;

/**
 * 网络请求成功后，请求的业务失败后的回调
 */
public interface BizFailListener {

    /**
     * 网络请求中业务失败回调，主要是服务器返回 status 不是成功代码时候。
     *
     * @param status 服务器返回业务响应状态
     * @param message 服务器返回业务响应提示语
     */
    void callback(int status,String message);
}
