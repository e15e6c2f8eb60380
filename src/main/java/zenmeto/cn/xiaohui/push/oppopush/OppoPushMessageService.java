/*
 * Receives OPPO data messages through the Heytap push callback service, lets the base class
 * process each one, then logs the message and its content. Nothing else is done with it.
 */
package zenmeto.cn.xiaohui.push.oppopush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import zenmeto.cn.xiaohui.log.LogUtils;

//OPPO NOTE: You need to refer to this service in AndroidManifest.xml
public class OppoPushMessageService extends DataMessageCallbackService {

    private static final String logTag="OppoPushMessageService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // Logged after the base class call, so logging cannot affect the base processing.
        LogUtils.i(logTag,dataMessage.toString());
        LogUtils.i(logTag,dataMessage.getContent());
    }
}
