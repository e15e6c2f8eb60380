package zenmeto.cn.xiaohui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.baiduads.BaiduAdsCheckInfo;
import zenmeto.cn.xiaohui.cof.util.ColorUtil;
import zenmeto.cn.xiaohui.cof.util.DateUtils;
import zenmeto.cn.xiaohui.repository.ServerTimeRepository;
import zenmeto.cn.xiaohui.repository.api.BaiduAdsDataSourceImpl;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.CheckForUpdateResult;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.log.UploadLogDialog;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.com.xhbizlib.model.ServerTimePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;
import zenmeto.com.xhbizlib.network.RxThrowable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Route(path = "/me/about")
public class AboutActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";
    private static final int DEFAULT_FLAG = 1;
    private static final String DEFAULT_AD_CODE = "YOUR_BAIDU_AD_PLACE_ID";
    private TextView checkUpdateText;
    private ImageView rightArrow;
    private TextView copyrightYear;
    /**
     * Ad settings from the server. This is null until checkAdShow succeeds, and while it is null
     * no banner is created and no show or click reports are sent.
     */
    private BaiduAdsCheckInfo adsCheckInfo;
    /**
     * Starts false and is set only by onUpdateChecked, so the first tap on the update row always
     * runs a check.
     */
    private Boolean updateAvailable = false;
    private final BaiduAdsDataSourceImpl adsDataSource = new BaiduAdsDataSourceImpl();

    private ServerTimeRepository serverTimeRepository;

    long[] mHits = new long[1];
    /**
     * Elapsed-realtime of the previous title tap, or 0 before the first one. Together with count
     * it tracks a run of quick taps in onTitleClicked.
     */
    private long lastClickTime = 0;
    private int count = 0;

    private static final long DELAY_MILLIS = 3500;

    /**
     * Replaces the container's children with a new, centred ad view sized from the container's
     * current width and the given ratio. It uses the server's ad code when one is present, else
     * DEFAULT_AD_CODE. The listener forwards show and click events to the server reports; the
     * other events are only logged.
     */
    private void showBannerAd(final RelativeLayout yourOriginalLayout, int widthRatio, int heightRatio) {
        String adsId = DEFAULT_AD_CODE;
        if (adsCheckInfo != null && !TextUtils.isEmpty(adsCheckInfo.getCode())) {
            adsId = adsCheckInfo.getCode();
        }
        AdView adView = new AdView(this, adsId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdClick(JSONObject info) {
                reportAdClick();
            }

            @Override
            public void onAdClose(JSONObject info) {
                Lmsg.w(TAG, "onAdClose");
            }

            @Override
            public void onAdFailed(String reason) {
                Lmsg.w(TAG, "onAdFailed " + reason);
            }

            @Override
            public void onAdReady(AdView readyView) {
                Lmsg.w(TAG, "onAdReady " + readyView);
            }

            @Override
            public void onAdShow(JSONObject info) {
                Lmsg.w(TAG, "onAdShow " + info.toString());
                reportAdShow();
            }

            @Override
            public void onAdSwitch() {
                Lmsg.w(TAG, "onAdSwitch");
            }
        });
        int width = yourOriginalLayout.getWidth();
        //计算比例高度
        int height = heightRatio * width / widthRatio;
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Clearing first means a repeated call leaves one ad in the container, not a stack of
        // them.
        yourOriginalLayout.removeAllViews();
        yourOriginalLayout.addView(adView, mLayoutParams);
    }

    /**
     * Asks the server whether and how to show the ad, on the IO thread with error toasts turned
     * off. The result is handled on the main thread by onAdsCheckInfoLoaded. A failure is only
     * printed, which leaves adsCheckInfo null and shows no banner.
     */
    private void checkAdShow(){
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                .errorToastShown(false)
                .build()
                .loadRemoteSensingData(adsDataSource.checkIsShow())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdsCheckInfoLoaded, Throwable::printStackTrace));
    }

    @Override
    public void onClick(View v) {
        // Only the service phone view has a case here, so other views registered with this
        // listener, such as the agreement text, do nothing on click.
        switch (v.getId()) {
            case R.id.tv_servent_phone:
                requestPhonePermission("4000000000");
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        reloadPrimaryColor(ContextCompat.getColor(this, R.color.transparent));
        initImmersionBar();
        copyrightYear = findViewById(R.id.copyright_year);
        checkUpdateText = findViewById(R.id.tvCheckUpdate);
        rightArrow = findViewById(R.id.right_arrow);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClicked);
        TextView appView = findViewById(R.id.app_version);
        appView.setText(getString(R.string.app_version, "4.9.7"));

        findViewById(R.id.app_version).setOnClickListener(this::onVersionClicked);
        findViewById(R.id.tv_title_about).setOnClickListener(this::onTitleClicked);

        FrameLayout flContainer = findViewById(R.id.flContainer);
        // The header background and the update text both follow the current skin's title bar
        // color.
        flContainer.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));

        checkUpdateText.setTextColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        ((RelativeLayout) findViewById(R.id.check_for_update)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Once a check has found an update, a tap opens the changelog instead of checking
                // again.
                if (updateAvailable) {
                    openChangelog();
                } else {
                    // A manual check shows the progress dialog and, when nothing is found, a
                    // toast.
                    checkUpdate(true);
                }
            }
        });

        // Runs asynchronously; the banner appears only after the response arrives.
        checkAdShow();

        LinearLayout llAboutContainer = findViewById(R.id.llAboutContainer);
        ClipViewCornerUtil.clipViewCornerByDp(llAboutContainer, DensityUtils.dp2px(12));

        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(Cxt.getStr(R.string.user_protocol_title_new));
        // Each call gets the same full title text and builder with a different phrase, so both
        // phrases are styled on the one builder.
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_title_new), "《用户协议》", stringBuilder, ColorUtil.int2Hex(Cxt.getColor(R.color.white_60)));
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_title_new), "《隐私声明》", stringBuilder, ColorUtil.int2Hex(Cxt.getColor(R.color.white_60)));

        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());//超链接需要注意为此方法
        tvUserAgreement.setText(stringBuilder);

        syncServerTime();

        tvUserAgreement.setOnClickListener(this);
        TextView tvServentPhone = findViewById(R.id.tv_servent_phone);
        tvServentPhone.setOnClickListener(this);
    }

    /**
     * Shows the year from the cached server time at once, then refreshes it from the network. On a
     * network error the device year is shown only if nothing was cached (cache value below 1), so
     * a cached year stays in place. On success the time is cached and its year shown, or the
     * device year if the response has no time. Both callbacks return early after destroy, so they
     * never read serverTimeRepository once onDestroy has nulled it.
     */
    private void syncServerTime() {
        this.serverTimeRepository = new ServerTimeRepository(this);
        copyrightYear.setText(getString(R.string.copyright_1, DateUtils.getTime(this.serverTimeRepository.getServerTimeFromCache(), "yyyy")));
        serverTimeRepository.loadServerTimeForNetwork()
                .subscribe(new RxSubscriber<ServerTimePojo>() {
                    @Override
                    public void onError(int errorCode, @NotNull String errorMessage) {
                        if (isDestroyed()) return;
                        if (serverTimeRepository.getServerTimeFromCache() < 1) {
                            showLocalCopyrightYear();
                        }
                    }

                    @Override
                    public void onNext(@NotNull ServerTimePojo pojo) {
                        if (isDestroyed()) return;
                        serverTimeRepository.setServerTimeIntoCache(pojo.getTime());
                        if (pojo.getTime() != null) {
                            copyrightYear.setText(getString(R.string.copyright_1, DateUtils.getTime(pojo.getTime(), "yyyy")));
                        } else {
                            showLocalCopyrightYear();
                        }
                    }
                });

    }

    private void onBackClicked(View it) {
        finish();
    }

    private void onVersionClicked(View v) {
    }

    /**
     * Counts taps that each come within 500 ms of the previous one; a slower tap restarts the
     * count at 1. The upload-log dialog opens only when the count is exactly 5. For example, five
     * taps 300 ms apart open it on the fifth, while a sixth quick tap makes the count 6 and does
     * not open it again.
     */
    private void onTitleClicked(View v) {
        if (lastClickTime > 0 && (SystemClock.elapsedRealtime() - lastClickTime < 500)) {
            count += 1;
        } else {
            count = 1;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (count == 5) {
            UploadLogDialog.show(getSupportFragmentManager());
        }
    }

    private void openChangelog() {
        Intent intent = new Intent(this, ChangelogActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks check isDestroyed before using this field, so they never touch it
        // after it is cleared.
        serverTimeRepository = null;
    }

    /**
     * Fallback year taken from the device clock, used when no usable server time exists.
     */
    private void showLocalCopyrightYear() {
        Date currentTime = new Date();
        //日期转化为字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.CHINA);
        copyrightYear.setText(getString(R.string.copyright_1, formatter.format(currentTime)));
    }

    /**
     * Parses the server's width:height ratio and schedules the banner. With no ad info or no
     * ratio, the method returns without creating any ad. The same happens when the ratio does not
     * split into exactly two parts, such as "16:9:1". If either part is not an integer, such as
     * "16:x", both values fall back to 20:3, even if the first part parsed.
     */
    private void applyAdProportion() {
        int widthRatio = 20;
        int heightRatio = 3;
        if (adsCheckInfo == null || TextUtils.isEmpty(adsCheckInfo.getDisplayProportion()))
            return;
        String displayProportion = adsCheckInfo.getDisplayProportion();
        String[] displayProportionList = displayProportion.split(":");
        if (displayProportionList.length != 2) return;
        try {
            widthRatio = Integer.parseInt(displayProportionList[0]);
            heightRatio = Integer.parseInt(displayProportionList[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            widthRatio = 20;
            heightRatio = 3;
        }
        final RelativeLayout yourOriginalLayout = findViewById(R.id.rl_ads_container);
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        int finalHeightRatio = heightRatio;
        int finalWidthRatio = widthRatio;
        // Posting defers sizing until the container has been laid out. Read any earlier, its width
        // can still be 0, which would give a zero-sized ad.
        yourOriginalLayout.post(() -> {
            showBannerAdOnLayout(yourOriginalLayout, finalWidthRatio, finalHeightRatio);
        });
    }

    private void showBannerAdOnLayout(final RelativeLayout yourOriginalLayout, int widthRatio, int heightRatio) {
        showBannerAd(yourOriginalLayout, widthRatio, heightRatio);
    }


    private void initImmersionBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }


    /**
     * 检查是否需要更新
     * <p>
     * true 需要更新
     * false 不需要更新
     *
     * @param manual
     */
    private void checkUpdate(boolean manual) {
        // The dialog is created on every call but shown only for manual checks; both the result
        // path and the error path close it.
        LoadingDialog progress = new LoadingDialog(this, 259);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(true);
        if (manual) {
            progress.setMessage(getString(R.string.checking_for_update));
            progress.show();
        }

        // The callback-based check is subscribed on the IO thread and its result is delivered on
        // the main thread, so the handlers can touch views.
        Disposable serialDis = createUpdateCheckObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onUpdateChecked(manual, progress, r),
                        e -> onUpdateCheckError(progress, e));
        compositeDisposable.add(serialDis);
    }

    /**
     * Only an RxThrowable carries a code and description for handleBizError; any other error just
     * closes the dialog.
     */
    private void onUpdateCheckError(LoadingDialog progress, Throwable e) throws Exception {
        Lmsg.i(TAG, "checkIfNeedUpdate onError");
        progress.close();
        if (e instanceof RxThrowable) {
            RxThrowable xe = (RxThrowable) e;
            handleBizError(xe.getErrorCode(), xe.getErrorDescription());
        }
    }

    /**
     * Stores the result for the update row, switches the label and arrow between the two states,
     * and shows the no-update toast only for manual checks.
     */
    private void onUpdateChecked(boolean manual, LoadingDialog progress, Boolean r) throws Exception {
        updateAvailable = r;
        if (r) {
            checkUpdateText.setText(R.string.update_available);
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            if (manual) {
                displayToast(R.string.no_update_available);
            }
            checkUpdateText.setText(R.string.check_for_update);
            rightArrow.setVisibility(View.INVISIBLE);
        }
        progress.close();
    }

    /**
     * Wraps UpdateService's callback API, so each subscription starts a new check. The success
     * callback emits one value and then completes; the failure callback ends the stream with an
     * error.
     */
    private Observable<Boolean> createUpdateCheckObservable() {
        return Observable.<Boolean>unsafeCreate(AboutActivity::fetchUpdateStatus);
    }

    private static void fetchUpdateStatus(Observer<? super Boolean> emitter) {
        UpdateService.getInstance().checkForUpdate(
                r -> notifyUpdateResult(emitter, r),
                (code, error) -> notifyUpdateError(emitter, code, error)
        );
    }

    private static void notifyUpdateResult(Observer<? super Boolean> emitter, CheckForUpdateResult result) {
        emitter.onNext(result.isUpdateAvailable());
        emitter.onComplete();
    }

    private static void notifyUpdateError(Observer<?> emitter, int code, String error) {
        // Wrapping the code and message in an RxThrowable is what lets onUpdateCheckError recover
        // them.
        emitter.onError(new RxThrowable(code, error, null));
    }

    /**
     * Tells the server the banner was shown, using the token from the ad info. Nothing is sent
     * without ad info or a token, the response is ignored, and failures are only printed.
     */
    private void reportAdShow() {
        if (adsCheckInfo == null) return;
        if (!TextUtils.isEmpty(adsCheckInfo.getToken())) {
            compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                    .errorToastShown(false)
                    .build()
                    .loadRemoteSensingData(this.adsDataSource.onAdsShow(adsCheckInfo.getToken()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {

                    }, Throwable::printStackTrace));
        }
    }

    /**
     * Same rules as reportAdShow, but reports a click.
     */
    private void reportAdClick() {
        if (adsCheckInfo == null) return;
        if (!TextUtils.isEmpty(adsCheckInfo.getToken())) {
            compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext)
                    .errorToastShown(false)
                    .build()
                    .loadRemoteSensingData(this.adsDataSource.onAdsClick(adsCheckInfo.getToken()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {

                    }, Throwable::printStackTrace));
        }
    }

    /**
     * Stores the ad info before applyAdProportion reads it; the report methods read it again
     * later, when the ad fires events.
     */
    private void onAdsCheckInfoLoaded(BaiduAdsCheckInfo result) throws Exception {
        adsCheckInfo = result;
        applyAdProportion();
    }
}
