package zenmeto.cn.xiaohui.im.smack;

/**
 * 心跳连续失败（三次 ping 都没有回应）时回调
 */
public interface PingContinuityFailedListener {
    void pingContinuityFailed();
}
