/*
 * All the work runs in the private constructor that Builder.build calls, in a fixed order. It
 * checks the hardware, then enrolled fingerprints, then stops if only the check is wanted;
 * otherwise it starts the verification suited to the Android version. Each outcome goes to the
 * FingerprintCallback, which must be set before build. cancelFinger stops a pending verification
 * through the shared CancellationSignal and closes the dialog.
 */
package zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import zenmeto.cn.xiaohui.user.view.biometricprompt.uitls.AndrVersionUtil;

/**
 * Checks the fingerprint hardware and, unless only the check is wanted, asks the user to verify a
 * fingerprint (BiometricPrompt from Android P, FingerprintManager with a dialog before).
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class FingerprintVerifyManager {
    /**
     * A CancellationSignal cannot be reset once cancelled, so each verification needs a new
     * manager.
     */
    private final CancellationSignal cancellationSignal = new CancellationSignal();
    private AlertDialog dialog;
    /**
     * Marks that the user chose the password; cancelling then raises an authentication error, and
     * this flag keeps that error from also being reported as onCancel.
     */
    private boolean usePwdChosen;

    private FingerprintVerifyManager(Builder builder) {
        Activity activity = builder.activity;
        FingerprintCallback callback = builder.callback;
        // When the version check fails the manager stays null and is reported as missing hardware.
        FingerprintManager manager = AndrVersionUtil.isAboveAndrM() ? activity.getSystemService(FingerprintManager.class) : null;
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        // With only the check wanted, passing both checks calls no callback at all.
        if (builder.noAuthenticate) {
            return;
        }
        // From Android P the system prompt is used. Callbacks run on the main executor, and any
        // authentication error, including the user dismissing the prompt, is reported as onCancel.
        if (AndrVersionUtil.isAboveAndrP()) {
            new BiometricPrompt.Builder(activity)
                    .setTitle("指纹验证")
                    .setDescription("请验证已有指纹")
                    .setNegativeButton("使用密码", activity.getMainExecutor(), (d, which) -> callback.onUsepwd())
                    .build()
                    .authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onFailed();
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onCancel();
                        }
                    });
            return;
        }
        // The dialog cannot be cancelled, so only the password button or an authentication result
        // closes it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("指纹验证")
                .setMessage("请验证已有指纹")
                .setNegativeButton("使用密码", (d, which) -> {
                    // The flag must be set before cancelFinger, because the cancel leads to
                    // onAuthenticationError.
                    usePwdChosen = true;
                    cancelFinger();
                    callback.onUsepwd();
                })
                .setCancelable(false)
                .show();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors close the dialog in every case, but report onCancel only when the user
                // did not choose the password.
                dialog.dismiss();
                if (!usePwdChosen) {
                    callback.onCancel();
                }
            }
        }, null);
    }

    /**
     * Cancels the signal at most once and closes the dialog only while it is showing, so repeated
     * calls add nothing.
     */
    public void cancelFinger() {
        if (!cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Collects the activity, the callback and the check-only flag. build starts the checks and the
     * verification at once.
     */
    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private boolean noAuthenticate;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * When true, build only checks the hardware and enrolled fingerprints and reports just a
         * failure.
         */
        public Builder noAuthenticate(boolean noAuthenticate) {
            this.noAuthenticate = noAuthenticate;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
