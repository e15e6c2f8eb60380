/*
 * Checks text with a remote text-censor API through BaiduService after getting a token from
 * TokenManager, and reports each outcome through TextCensorCallback as a pass flag and a message.
 * checkCensorText checks a bare string. checkText checks an IM text message for a user with
 * censoring enabled, reports violating or suspected results through SensitiveReporter and caches
 * blocked messages by message id. Because the token and network steps are asynchronous, the inputs
 * and the callback are held in fields and belong to the check most recently started. Empty text, a
 * missing token, a null response body and a second network failure all end in (false, null).
 */
package zenmeto.cn.xiaohui.im.censor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.helper.SensitiveConfig;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.censor.api.BaiduService;
import zenmeto.cn.xiaohui.im.censor.api.TextCensorCallback;
import zenmeto.cn.xiaohui.im.censor.api.TokenManager;
import zenmeto.cn.xiaohui.im.censor.bean.TextCensorResp;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveBodyHelper;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveMessageCache;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveReporter;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *  检测分类：

1-合规；2-不合规；3-疑似
不合规和疑似的文本会上报
 */
public class CensorManager {
    private static final String LOG_TAG = "CensorManager";
    private static final int CONCLUSION_COMPLIANT = 1;
    private static final int CONCLUSION_VIOLATION = 2;
    private static final int CONCLUSION_SUSPECTED = 3;

    private User user;
    private AbstractIMMessage imMessage;
    private String content;
    private TextCensorCallback callback;

    /**
     * Shared by both request paths: it allows one resend after a network failure and goes back to
     * 0 on any response or after giving up.
     */
    private int retryCount = 0;

    /**
     * An empty token ends the check with (false, null) and no request; otherwise the string path
     * runs, which does no reporting.
     */
    private void onTokenReadyForCheck(TextCensorCallback callback, String token) {
        if (TextUtils.isEmpty(token)) {
            LogUtils.w(LOG_TAG, "token获取失败，回调未经过审核");
            callback.onCheckResult(false, null);
        } else {
            checkTextDirect(token);
        }
    }

    /**
     * Same token rule as above, but continues into the message path, which reports and caches.
     */
    private void onTokenReadyForText(TextCensorCallback callback, String token) {
        if (TextUtils.isEmpty(token)) {
            LogUtils.w(LOG_TAG, "token获取失败，回调未经过审核");
            callback.onCheckResult(false, null);
        } else {
            checkTextWithRetry(token);
        }
    }

    /**
     * Example: first failure, count 0 becomes 1 and the request is resent; second failure, count 1
     * resets to 0 and reports (false, null). So a check makes at most two requests.
     */
    private void retryCensorCheck(String token) {
        if (retryCount < 1) {
            retryCount++;
            checkTextWithRetry(token);
        } else {
            retryCount = 0;
            callback.onCheckResult(false, null);
        }
    }

    /**
     * Reporting and blocking are decided separately: reporting depends only on conclusion type 2
     * or 3, blocking on SensitiveConfig.isUnqualified, so the two can disagree. The SensitiveBody
     * is built at most once and reused by both.
     */
    private void handleCensorResponse(@NonNull Response<TextCensorResp> response) {
        TextCensorResp textCensorResp = response.body();
        if (textCensorResp != null) {
            LogUtils.d(LOG_TAG, "textCensorResp: " + textCensorResp);
            int textConclusionType = textCensorResp.getConclusionType();
            SensitiveBody body = null;
            if (textConclusionType == CONCLUSION_VIOLATION || textConclusionType == CONCLUSION_SUSPECTED) {
                LogUtils.d(LOG_TAG, "不合规或疑似的文本上报");
                body = SensitiveBodyHelper.transform(user, imMessage, textCensorResp);
                SensitiveReporter.report(body);
            }
            if (SensitiveConfig.isUnqualified(textConclusionType, textCensorResp.getData())) {
                if (body == null) {
                    body = SensitiveBodyHelper.transform(user, imMessage, textCensorResp);
                }
                //保存敏感消息
                SensitiveMessageCache.save(imMessage.getMessageId(), body);
                // The body is saved under the message id before the callback fires, so the
                // callback sees the cache already filled.
                callback.onCheckResult(false, "消息可能含有敏感词汇");
            } else {
                callback.onCheckResult(true, "合规");
            }
        } else {
            LogUtils.w(LOG_TAG, "text censor response is null");
            // Retrofit gives a null body for unsuccessful HTTP responses, so a server error ends
            // as (false, null) rather than a retry.
            callback.onCheckResult(false, null);
        }
    }

    /**
     * Same retry rule as retryCensorCheck, written inline. This path never reports or caches and
     * uses its own wording for the blocked message.
     */
    private void checkTextDirect(String token) {
        BaiduService.getInstance().baiduApiService().checkText(token, content)
                .enqueue(new Callback<TextCensorResp>() {
                    @Override
                    public void onFailure(@NonNull Call<TextCensorResp> call, @NonNull Throwable t) {
                        LogUtils.d(LOG_TAG, "text censor failure");
                        LogUtils.e(LOG_TAG, t);
                        if (retryCount < 1) {
                            retryCount++;
                            checkTextDirect(token);
                        } else {
                            retryCount = 0;
                            callback.onCheckResult(false, null);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<TextCensorResp> call, @NonNull Response<TextCensorResp> response) {
                        LogUtils.i(LOG_TAG, "text censor response");
                        // The counter is reset before the result is read, so the next check starts
                        // with its one retry available.
                        retryCount = 0;
                        TextCensorResp textCensorResp = response.body();
                        if (textCensorResp != null) {
                            LogUtils.d(LOG_TAG, "textCensorResp: " + textCensorResp);
                            int textConclusionType = textCensorResp.getConclusionType();
                            if (SensitiveConfig.isUnqualified(textConclusionType, textCensorResp.getData())) {
                                callback.onCheckResult(false, "文本可能含有敏感词汇");
                            } else {
                                callback.onCheckResult(true, "合规");
                            }
                        } else {
                            LogUtils.w(LOG_TAG, "text censor response is null");
                            callback.onCheckResult(false, null);
                        }
                    }


                });

    }

    /**
     * The message path: failures go through retryCensorCheck and responses through
     * handleCensorResponse.
     */
    private void checkTextWithRetry(String token) {
        BaiduService.getInstance().baiduApiService().checkText(token, content)
                .enqueue(new Callback<TextCensorResp>() {
                    @Override
                    public void onFailure(@NonNull Call<TextCensorResp> call, @NonNull Throwable t) {
                        LogUtils.d(LOG_TAG, "text censor failure");
                        LogUtils.e(LOG_TAG, t);
                        retryCensorCheck(token);
                    }

                    @Override
                    public void onResponse(@NonNull Call<TextCensorResp> call, @NonNull Response<TextCensorResp> response) {
                        LogUtils.i(LOG_TAG, "text censor response");
                        retryCount = 0;
                        handleCensorResponse(response);
                    }


                });
    }

    /**
     * 文本检测
     *
     * @param content 检测文本
     */
    public void checkCensorText(@NonNull String content, @NonNull TextCensorCallback callback) {
        // Stored for the asynchronous request; user and imMessage are left as they were, so they
        // are only used by the message path.
        this.content = content;// todo 是否要考虑并发(成员变量的同步)
        this.callback = callback;
        // 检测文本不能为空
        if (TextUtils.isEmpty(content)) {
            LogUtils.i(LOG_TAG, "checkText文本为空");
            // An empty string fails at once, without a token or request.
            callback.onCheckResult(false, null);
            return;
        }

        // 获取token通过异步回调
        TokenManager.getInstance().getToken(token -> {
            onTokenReadyForCheck(callback, token);
        });
    }

    public void checkText(@NonNull User user, @NonNull AbstractIMMessage imMessage, @NonNull TextCensorCallback callback) {
        // Disabled censoring returns the same (false, null) as a failed check, before any field is
        // set.
        if (!SensitiveConfig.isOpenTextCensor(user)) {
            LogUtils.d(LOG_TAG, "未开启文本审核: " + user.getImUser());
            callback.onCheckResult(false, null);
            return;
        }

        this.user = user;// 因异步回调，存成员变量
        this.imMessage = imMessage;// 因异步回调，存成员变量
        this.callback = callback;
        // 检测文本不能为空(文本消息)
        if (imMessage.getContent() instanceof IMTextContent) {
            content = ((IMTextContent) imMessage.getContent()).getText();
            if (TextUtils.isEmpty(content)) {
                LogUtils.i(LOG_TAG, "checkText文本为空");
                callback.onCheckResult(false, null);
                return;
            }

            // Whitelisted text passes without a token or request and is never reported.
            if (TextWhiteList.check(content)) {
                LogUtils.i(LOG_TAG, "white list");
                this.callback.onCheckResult(true, "合规");
                return;
            }

            // 获取token通过异步回调
            TokenManager.getInstance().getToken(token -> {
                onTokenReadyForText(callback, token);
            });
        } else {
            LogUtils.i(LOG_TAG, "入参不合法，checkText只针对文本消息");
            callback.onCheckResult(false, null);
        }
    }
}
