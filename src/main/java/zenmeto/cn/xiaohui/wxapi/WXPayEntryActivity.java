/*
 * Receives the payment app's callback intent and turns its result into a toast before closing.
 * onCreate, and onNewIntent for a reused instance, hand the intent to IWXAPI.handleIntent, which
 * calls onResp. For a successful pay response, the transaction id carried in extData is parsed and
 * sent to WxPaymentService.getPayResult, and the returned order status picks the message. A paid
 * status first reloads user info, then broadcasts the cancel-shopping action to the other shopping
 * screens.
 */
package zenmeto.cn.xiaohui.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserApiService;

@Keep
public class WXPayEntryActivity extends BaseNeedLoginBizActivity implements IWXAPIEventHandler {
    private static final String TAG;

    static {
        TAG = "zenmeto.cn.xiaohui.wxapi.WXPayEntryActivity";
    }

    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must have run before a new intent
     * arrives.
     */
    private IWXAPI api;

    /**
     * Each handled outcome ends here, so the screen closes right after showing its message.
     */
    public void displayResultAndFinish(int messageResId) {
        this.displayToast(messageResId);
        this.finish();
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wx_pay_result);
        this.findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                WXPayEntryActivity.this.finish();
            }
        });
        // Reads the app id that WxPaymentService.wxPay saved, so the callback is handled with the
        // same id the request used.
        this.api = WXAPIFactory.createWXAPI(this, WxPaymentService.getInstance().getAppId());
        this.api.handleIntent(this.getIntent(), this);
    }

    @Override
    @Keep
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent.
        this.setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    @Keep
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq ...");
    }

    @Override
    @Keep
    public void onResp(BaseResp resp) {
        LogUtils.v(TAG, "onResp, errCode = " + resp.errCode);
        // Only pay responses are handled. Any other response leaves the screen open with no
        // message.
        if (resp.getType() == 5 && resp instanceof PayResp) {
            int errCode = resp.errCode;
            // -2 maps to the cancel message, 0 to the result lookup, and any other code to the
            // failure message.
            if (errCode != -2) {
                if (errCode != 0) {
                    Log.e(TAG, "errCode: " + resp.errCode);
                    this.displayResultAndFinish(R.string.pay_result_callback_fail);
                } else {
                    // extData echoes the transaction id that wxPay put into the request, which
                    // ties this response to its order.
                    String extData = ((PayResp) resp).extData;
                    if (!TextUtils.isEmpty(extData)) {
                        try {
                            // A value such as "1024" parses to 1024L. Text that is not a long
                            // falls to the catch below and shows the failure message.
                            long transId = Long.parseLong(extData);
                            WxPaymentService.OrderListener orderListener = order -> {
                                // parseOrder returns null when the reply has no "data" object, and
                                // that case is shown as a failure.
                                if (order == null) {
                                    this.displayResultAndFinish(R.string.pay_result_callback_fail);
                                    return;
                                }
                                int status = order.getStatus();
                                // Status 1 and status 3 close with their own messages, and status
                                // 2 first reloads user info.
                                if (status != 1) {
                                    if (status != 2) {
                                        if (status != 3) {
                                            return;
                                        }
                                        this.displayResultAndFinish(R.string.pay_result_callback_end);
                                    } else {
                                        // The toast, finish and broadcast happen only after the
                                        // reload succeeds. A reload error goes to handleBizError
                                        // instead.
                                        UserApiService.getInstance().loadUserInfo(() -> {
                                            LogUtils.v(TAG, "Update user info");
                                            WXPayEntryActivity.this.displayResultAndFinish(R.string.pay_result_callback_successful);
                                            // Same string as
                                            // PaymentConstants.CANCEL_SHOPPING_ACTION, so the
                                            // receivers registered in BuyVIPActivity and
                                            // ShopcartActivity get it.
                                            Intent intent = new Intent("zenmeto.xiaohui.cancelshopping");
                                            LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
                                        }, WXPayEntryActivity.this::handleBizError);
                                    }
                                } else {
                                    this.displayResultAndFinish(R.string.pay_result_callback_processing);
                                }
                            };
                            // Asynchronous: the listener above runs when the server replies, and
                            // request errors go to handleBizError.
                            WxPaymentService.getInstance().getPayResult(transId, orderListener, this::handleBizError);
                        } catch (NumberFormatException e) {
                            Log.e(TAG, e.getMessage(), e);
                            this.displayResultAndFinish(R.string.pay_result_callback_fail);
                        }
                    } else {
                        Log.e(TAG, "transId is empty!");
                        this.displayResultAndFinish(R.string.pay_result_callback_fail);
                    }
                }
            } else {
                this.displayResultAndFinish(R.string.pay_result_callback_cancel);
            }
        }

    }
}
