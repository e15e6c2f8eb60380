/*
 * Outcomes that FingerprintVerifyManager reports, one method for each case.
 */
package zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onUsepwd();

    void onCancel();

    void onHwUnavailable();

    void onNoneEnrolled();
}
