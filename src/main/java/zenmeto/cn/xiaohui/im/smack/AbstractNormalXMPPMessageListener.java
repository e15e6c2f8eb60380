/*
 * Handles send failures and timeouts for outgoing messages that may be resent. Each failure or
 * timeout runs sendOrQueueForResend, guarded by XiaohuiException.tryCatch. A message whose xh-data
 * create time is within ReSendProcessor.resendTimeout of now is queued on the SmackClient for
 * resend. Any other message, including one with no readable create time, gets a status IQ and a
 * fallback task after 60000 - resendTimeout ms. Whichever fires marks the message as failed.
 */
package zenmeto.cn.xiaohui.im.smack;

import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import zenmeto.cn.xiaohui.im.smack.iq.IQSenderHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.XiaohuiException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public abstract class AbstractNormalXMPPMessageListener extends BaseXMPPMessageListener {

    private static final String logTag = "AbstractNormalXMPPMessageListener";
    private Disposable timeoutDisposable;
    private Scheduler computationScheduler = ThreadExecutorUtil.getInstance().getComputationScheduler();

    private void sendTimeoutFailure() {
        SmackClient smackClient;
        try {
            smackClient = CommonMessageService.getInstance().getSmackClient();
            smackClient.sendFailed(getMessage().getStanzaId(), "timeout to resend this message if beyond 30s");
        } catch (XiaohuiException e) {
            e.printStackTrace();
            LogUtils.e(logTag, "get smack client error:" + e);
        }
    }


    /**
     * A stored Runnable is used for scheduleDirect, and the returned Disposable is kept so a
     * status reply can cancel it.
     */
    private Runnable timeoutRunnable = this::sendTimeoutFailure;
    private void sendOrQueueForResend() throws Exception {
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClient();
        boolean shouldResend = isNecessaryToResend();
        if (shouldResend) {
            smackClient.addFailedQueueForResend(this);
        } else {
            //查询这条消息的状态,超时则标记为发送失败
            scheduleStatusCheck(smackClient);
        }
    }
    private void scheduleStatusCheck(SmackClient smackClient){
        Message msg = getMessage();
        IQSenderHelper.getInstance().sendMsgStatusIQ(msg.getStanzaId(), () -> failOnTimeout(smackClient, msg));
        // timeoutDisposable is set only on this path, which is why disposeTimeOutRunnable checks
        // it for null.
        timeoutDisposable = computationScheduler.scheduleDirect(timeoutRunnable, 60000L -ReSendProcessor.resendTimeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs when the status IQ reports a timeout: it cancels the fallback task and marks the
     * message failed. It returns null where the Kotlin callback expects Unit.
     */
    private Unit failOnTimeout(SmackClient smackClient, Message msg){
        timeoutDisposable.dispose();
        smackClient.sendFailed(msg.getStanzaId(), "timeout to resend this message if beyond 30s");
        return null;
    }
    private void sendSafely(){
        XiaohuiException.tryCatch(this::sendOrQueueForResend);
    }

    public void disposeTimeOutRunnable(){
        if(timeoutDisposable!=null){
            timeoutDisposable.dispose();
        }
    }
    public boolean isNecessaryToResend(){
        ExtensionElement extension = getMessage().getExtension("xh-data", "jabber:client");

        if(extension instanceof DataExtension){
            DataExtension dataExtension=(DataExtension)extension;
            String extendDataStr = dataExtension.getData();
            ExtendData extendData = new ExtendData(extendDataStr);
            long now = SystemTimeService.getInstance().getAppccSystemTime();
            Long createTime = extendData.getCreateTime();
            if (createTime !=null){
                // Example: with a resendTimeout of 30000, a message created 20000 ms ago is
                // resent, while one created 40000 ms ago goes to the status check.
                boolean within30Secs =  now - createTime <=ReSendProcessor.resendTimeout;
                return within30Secs;
            }else {
                Log.e(logTag,"the createTime is empty");
            }
        }
        return false;
    }

    @Override
    public void sendFailedWithTryAgainOrNot() {
        sendSafely();
    }

    @Override
    public void timeout() {
        sendSafely();
    }
}
