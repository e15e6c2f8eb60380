package zenmeto.cn.xiaohui.wallet;

import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.helper.KeyboardHelper;
import com.lanvalor.xhcommonlib.utils.StringExtKt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNdbBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.filter.CashierInputFilter;
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam;
import zenmeto.cn.xiaohui.wallet.bean.QrCodeInfoData;
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

import org.jetbrains.annotations.NotNull;

public class ScanWxPayActivity extends BaseNdbBizActivity {
    /**
     * ndb 数字货币交易
     */
    private static final int PAY_TYPE_NONE = 0;
    /**
     * Pay type used for Alipay payment-code URLs.
     */
    private static final int PAY_TYPE_WALLET = 2;

    private static final int REQUEST_CODE_SCAN = 505;

    public static final String PAYTYPE_KEY = "PAY_TYPE";

    public static final String QRCODE = "qrcode";

    public static final String UPLOAD_URL = "/business/user/wallet/pay/upload";
    EditText amountEdit;
    ImageView qrCodeImage;
    MoneyKeyboardView keyboardView;
    TextView balanceNotEnoughView;
    TextView balanceView;
    TextView payToView;
    /**
     * Set just before submitPayment and cleared on every early return, on a pay result and in the
     * transfer callbacks, so repeated Done presses cannot start two payments.
     */
    private boolean paying;

    private int payType;
    private String payUrl;
    private String imagePath;

    private KeyboardHelper keyboardHelper = new KeyboardHelper();
    /**
     * Stays null until loadBalance succeeds; the amount watcher and confirmPayment treat null as
     * not ready and request the balance again.
     */
    private AccountDetailInfo accountDetail;
    private ChatServerDataSourceImpl dataSource = new ChatServerDataSourceImpl();
    private boolean isNdbUrl = false;
    private String qrcodeToken = "";

    public boolean isPaying() {
        return paying;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_wxpay);

        amountEdit = findViewById(R.id.xhpay_amount_et);
        qrCodeImage = findViewById(R.id.qrcode_image);
        keyboardView = findViewById(R.id.keyboard_view);
        balanceNotEnoughView = findViewById(R.id.balance_not_enough);
        balanceView = findViewById(R.id.balance_tv);
        payToView = findViewById(R.id.tv_payto_target);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);

        payUrl = getIntent().getStringExtra("url");

        imagePath = getIntent().getStringExtra("path");

        // Falls back to type 1 when the extra is absent.
        payType = getIntent().getIntExtra(PAYTYPE_KEY, 1);
        // The "url" extra is required, because payUrl is dereferenced here and in later checks.
        isNdbUrl = payUrl.startsWith("ndb://");
        GlideApp.with(mContext).load(imagePath).error(R.drawable.scan_error).into(qrCodeImage);

        loadBalance();

        InputFilter[] filters = {new CashierInputFilter()};
        amountEdit.setFilters(filters);
        amountEdit.addTextChangedListener(amountWatcher);

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.xhpay_amount_hint));
        // Draws the hint at 24 dp regardless of the field's own text size; the second argument
        // makes the size density-independent.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountEdit.setHint(new SpannedString(spannableString));

        keyboardHelper.attachKeyboard(keyboardView, new Keyboard(this, R.xml.money_keyboard));
        keyboardHelper.attachEditTextView(amountEdit);
        keyboardHelper.setKeyCallback(this::onKeyboardKey);

        reloadPrimaryColor(getResources().getColor(R.color.pay_orange));

        // 判断是否已经设置支付密码
        checkPasswordExist(true);

        if (isNdbUrl) {
            resolveQrCode(payUrl);
        }

        // Checked after the ndb branch; it only relabels the payee and changes the pay type.
        if (payUrl.contains("https://qr.alipay.com/fk")) {
            payType = PAY_TYPE_WALLET;
            payToView.setText(R.string.xhpay_paytozfb);
        }


    }

    /**
     * 内部二维码的信息获取
     */
    private void resolveQrCode(String payUrl) {
        try {
            String[] arrays = payUrl.split("://");
            qrcodeToken = arrays[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUserToken());
        map.put("qrcode_token", qrcodeToken);
        // The enhancer is built with error toasts off, so each onError here shows the message
        // itself.
        RxRetrofitEnhancer.Builder.newBuilder(mContext).errorToastShown(false).build()
                .loadData(dataSource.getInstance().getQrCodeInfo(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<QrCodeInfoData>() {
            @Override
            public void onError(int errorCode, @NotNull String errorMsg) {
                ToastUtil.getInstance().showToast(errorMsg);
            }

            @Override
            public void onNext(QrCodeInfoData qCodeInfoData) {
                // On success, the scanned image is replaced by the payee's avatar and the label
                // shows the nickname.
                if (qCodeInfoData != null) {
                    GlideApp.with(mContext).load(qCodeInfoData.getAvatar())
                            .error(R.drawable.scan_error).into(qrCodeImage);
                    payToView.setText("付款到 " + qCodeInfoData.getNickname());
                } else {
                    ToastUtil.getInstance().showToast("获取对方用户信息失败");
                }
            }
        });
    }

    private void loadBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUserToken());
        RxRetrofitEnhancer.Builder.newBuilder(mContext).errorToastShown(false).build()
                .loadData(dataSource.getInstance().getAccountDetail(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<AccountDetailInfo>() {

            @Override
            public void onError(int errorCode, @NotNull String errorMsg) {
                ToastUtil.getInstance().showToast(errorMsg);
            }

            @Override
            public void onNext(AccountDetailInfo accountDetailInfoBaseDataPojo) {
                ScanWxPayActivity.this.accountDetail = accountDetailInfoBaseDataPojo;
                if (accountDetail != null) {
                    DecimalFormat format = new DecimalFormat("0.00");
                    // The server balance is in fen; 12345 shows as "123.45".
                    balanceView.setText(format.format((Double.valueOf(accountDetail.getBalance_available()))/100));
                } else {
                    ToastUtil.getInstance().showToast("获取余额失败");
                }
            }
        });
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the not-enough label. Empty text leaves the payable state unchanged,
            // because only non-empty text is evaluated.
            balanceNotEnoughView.setVisibility(View.GONE);
            try {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    double money = Double.parseDouble(s.toString().trim());

                    // A positive amount enables Done only once the balance has loaded; otherwise
                    // the balance is requested again and Done stays off.
                    if (money > 0 && accountDetail != null) {
                        keyboardView.setPayable(true);
                    } else {
                        loadBalance();
                        keyboardView.setPayable(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                keyboardView.setPayable(false);
            }
        }
    };

    private Unit onRechargeDialogResult(CommonConfirmDialog commonConfirmDialog, Boolean aBoolean) {
        // True dismisses the dialog; false opens the wallet charge screen to top up.
        if (aBoolean) {
            commonConfirmDialog.dismiss();
        } else {
            WalletChargeActivity.start(mContext);
        }
        return null;
    }

    private Unit onKeyboardKey(Integer key) {
        confirmPayment(key);
        return null;
    }

    /**
     * Clears the paying flag and re-enables the keyboard for every result; only code 0 closes the
     * screen.
     */
    private void onPayResult(int resultCode, String resultMsg) {
        setPaying(false);
        dismissLoadingDialog();
        keyboardView.setEnabled(true);
        if (resultCode == 0) {
            finish();
        }
    }

    /**
     * 发起支付
     */
    private void submitPayment() {


        //网络检测
        if (!NetworkStateUtils.isConnected(mContext.getApplicationContext())) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置");
            // The flag is cleared on both early exits so a later Done press can try again.
            setPaying(false);
            return;
        }
        if (TextUtils.isEmpty(amountEdit.getText())) {
            setPaying(false);
            return;
        }

        NdbPayParam param = new NdbPayParam();
        param.setPayUrl(payUrl);
        param.setPayImgUrl(imagePath);
        param.setPayType(payType);
        // For ndb codes, the token replaces the full URL and the pay type becomes PAY_TYPE_NONE.
        if (isNdbUrl) {
            param.setPayType(PAY_TYPE_NONE);
            param.setPayUrl(qrcodeToken = payUrl.split("://")[1]);
        }
        param.setAmount(StringExtKt.yuan2fen(amountEdit.getText().toString()));
        param.setFrom(0);
        // accountDetail is non-null here because confirmPayment returns before reaching this call
        // when it is null; fen is converted to yuan with 100.0 so the division is not integer.
        param.setBalance(accountDetail.getBalance_available()/100.0);

        NdbPayDialog dialog = NdbPayDialog.newInstance(this, param,
                this::onPayResult);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 转账
     */
    private void submitTransfer() {
        // Builds a direct transfer to the resolved QR token; the amount is sent in fen as the
        // typed yuan value times 100, truncated to int.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUserToken());
        map.put("qrcode_token", qrcodeToken);

        DecimalFormat format = new DecimalFormat("0.00");

        map.put("money", (int) (Double.parseDouble(amountEdit.getText().toString()) * 100));
        // The keyboard is disabled while the request runs.
        keyboardView.setEnabled(false);
        RxRetrofitEnhancer.Builder.newBuilder(mContext).errorToastShown(false).build()
                .loadData(dataSource.getInstance().submitTransfer(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<String>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                setPaying(false);
                dismissLoadingDialog();
                ToastUtil.getInstance().showToast(errorMsg);
            }

            @Override
            public void onNext(String trand) {
                dismissLoadingDialog();
                // The string returned on success is opened in the order detail screen with type
                // "3", and then this screen closes.
                PayOrderDetailActivity.start(ScanWxPayActivity.this, trand, "3");
                setPaying(false);
                finish();
            }
        });
    }


    /**
     * Acts only on Done while the keyboard is payable. Errors while parsing or checking are caught
     * and only logged.
     */
    private void confirmPayment(int key) {
       String payPasswordKey = UserService.getInstance().getCurrentUser().getImUser() + "_PayPassword";
        if (key == Keyboard.KEYCODE_DONE && keyboardView.isPayAble()) {
            if (!ndbDao.getBoolean(payPasswordKey, false)) {
                showNdbGuideDialog();
            } else {
                //检测金额
                double money = 0;

                try {
                    money = Double.parseDouble(amountEdit.getText().toString().trim());

                    if (money < 0.01) {
                        showToast("输入金额需大于0.01");
                        return;
                    }
                    if (accountDetail == null) {
                        // With no balance loaded yet, this press only triggers a reload, and the
                        // user must press Done again.
                        loadBalance();
                        return;
                    }
                    // Compares in fen. For example, a balance of 1000 against 10.01 yuan gives
                    // Math.round(1001.0) = 1001 > 1000, so the insufficient-balance dialog opens
                    // and the balance is refreshed.
                    if (accountDetail.getBalance_available() < Math.round(money * 100)) {
                        loadBalance();
                        CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog();
                        commonConfirmDialog.setTitle("温馨提示");
                        commonConfirmDialog.setContent("您的内店宝余额不足");
                        commonConfirmDialog.setPositiveStr("确认");
                        commonConfirmDialog.setNegativeStr("立即充值");
                        commonConfirmDialog.setClickCallBack(aBoolean -> onRechargeDialogResult(commonConfirmDialog, aBoolean));
                        commonConfirmDialog.show(getSupportFragmentManager(), "");
                    } else {
                        // Skips submission if one is already in progress.
                        if (!isPaying()) {
                            setPaying(true);
                            submitPayment();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
