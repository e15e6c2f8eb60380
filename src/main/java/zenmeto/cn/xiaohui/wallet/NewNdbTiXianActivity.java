/*
 * Runs the withdrawal screen. A cash bean from the launching intent supplies the withdrawable
 * balance, which is shown with two decimals. The amount is typed on a custom money keyboard, and
 * each amount edit, bank-card toggle or "all" tap recomputes the keyboard's payable state.
 * Pressing Done while payable checks the amount against the balance. startWithdraw then checks the
 * stored pay-password flag, the amount and the network before opening NdbPayDialog. A result code
 * of 0 closes the screen.
 */
package zenmeto.cn.xiaohui.wallet;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lanvalor.xhcommonlib.helper.KeyboardHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.system.BaseNdbBizActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.filter.CashierInputFilter;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam;
import zenmeto.cn.xiaohui.wallet.bean.NewNdbCashBean;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils;

/**
 * @Des 提现
 */
public class NewNdbTiXianActivity extends BaseNdbBizActivity implements RadioButton.OnCheckedChangeListener {
    /**
     * Lower bound compared against the parsed amount; the float is widened to double in each
     * comparison.
     */
    private static final float MIN_CASH_OUT_AMOUNT = 0.01f;
    TextView titleView;
    LinearLayout backView;
    MoneyKeyboardView keyboardView;
    EditText amountEdit;
    RadioButton yhkCheckBox;
    TextView balanceView;
    TextView balanceTitleView;
    TextView feeView;
    TextView cardView;
    /**
     * Locale.US forces '.' as the decimal separator, so the text this writes into balanceView can
     * be read back by Double.parseDouble in allClick and startWithdraw; for example 12.5 becomes
     * "12.50".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private KeyboardHelper keyboardHelper = new KeyboardHelper();
    private NewNdbCashBean cashBean;
    private KeyValueDao keyValueDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initData and initView because both use them, and initData
        // must run first because initView reads cashBean.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ndb_tixian);
        titleView=findViewById(R.id.tvTitle);
        backView=findViewById(R.id.llBack);
        keyboardView =findViewById(R.id.keyboard_view);
        amountEdit =findViewById(R.id.ndb_tixian_et);
        yhkCheckBox=findViewById(R.id.checkbox_yhk);
        balanceView=findViewById(R.id.tixian_balance);
        balanceTitleView=findViewById(R.id.tixian_balance_title);
        feeView=findViewById(R.id.shouxufei_tv);
        cardView=findViewById(R.id.card_tv_code);
        backView.setOnClickListener(this::back);
        findViewById(R.id.all_tv).setOnClickListener(this::onAllClicked);
        reloadPrimaryColor(getResources().getColor(R.color.pay_orange));
        // Same store name as the pay-password flag read in startWithdraw.
        keyValueDao=KeyValueDao.getDao("ndb_pay");
        initData();
        initView();
    }
    private void initData() {
       Intent  intent=getIntent();
             // Key must match the one used by start().
             cashBean= (NewNdbCashBean) intent.getSerializableExtra("NewNdbCashBean_key");
        if (cashBean==null){
         // A missing extra leaves an empty bean, so later cashBean calls do not hit a null
         // reference; initView then shows "0.0" if its cash-out money is null.
         cashBean=new NewNdbCashBean();
        }
        InputFilter[] filters = {new CashierInputFilter(true)};
        amountEdit.setFilters(filters);
        keyboardHelper.attachKeyboard(keyboardView, new Keyboard(this, R.xml.money_keyboard));
        keyboardHelper.attachEditTextView(amountEdit);
        // Every text change, including the one allClick makes, goes through onAmountChanged.
        compositeDisposable.add(RxTextView.textChanges(amountEdit).subscribe(this::onAmountChanged));
        keyboardHelper.setKeyCallback(this::onKeyPressed);
    }

    private void initView() {
        titleView.setText(getResources().getString(R.string.ndb_tixian));
        yhkCheckBox.setOnCheckedChangeListener(this);
        String carnNumber = NdbConfigHelper.getInstance().getAuthInfoBean().getCardId();
        // An empty card id still fills the template, with a blank where the number would be.
        cardView.setText(getResources().getString(R.string.user_bankcard_tixian, TextUtils.isEmpty(carnNumber) ? "" : carnNumber));
        if (cashBean!=null&&cashBean.getCashOutMoney()!=null){
            // Cash-out money is a string; "100" is parsed and shown as "100.00".
            balanceView.setText(decimalFormat.format(Double.valueOf(cashBean.getCashOutMoney())));
        }else {
            balanceView.setText("0.0");
        }




    }

    public static void start(Context context, NewNdbCashBean cashBean) {
        Intent starter = new Intent(context, NewNdbTiXianActivity.class);
        starter.putExtra("NewNdbCashBean_key",cashBean);

        context.startActivity(starter);
    }

    /**
     * Enables Done only for a parseable amount of at least 0.01 while the bank-card option is
     * checked. Empty text or text that fails to parse, such as ".", disables it.
     */
    private void onAmountChanged(CharSequence s) throws Exception {
        try {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                double money = Double.parseDouble(s.toString().trim());
                this.refreshPayable();
                if (money >= MIN_CASH_OUT_AMOUNT && yhkCheckBox.isChecked()) {
                    keyboardView.setPayable(true);

                } else {
                    keyboardView.setPayable(false);
                }
            } else {
                keyboardView.setPayable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            keyboardView.setPayable(false);
        }
    }

    /**
     * Returns Unit as null because the keyboard callback is a Kotlin function type. Only Done on a
     * payable keyboard acts; with cash-out money "50", typing 60 shows the not-enough toast and
     * stops there.
     */
    private Unit onKeyPressed(Integer keyCode) {
        if (keyCode == Keyboard.KEYCODE_DONE&&keyboardView.isPayAble()) {
        if (Double.parseDouble(amountEdit.getText().toString().trim())>Double.valueOf(cashBean.getCashOutMoney())){
            ToastUtil.getInstance().showToast(getResources().getString(R.string.ndb_tixian_money_not_enough));
            return null;
        }
                startWithdraw();
        }
        return null;
    }

    private void onAllClicked(View view) {
        allClick();
    }

    private void startWithdraw() {
       // The flag key is per user: IM user id plus "_PayPassword". If the flag is absent, the
       // guide dialog appears instead of payment.
       String  payPasswordKey = UserService.getInstance().getCurrentUser().getImUser() + "_PayPassword";
        boolean exist=keyValueDao.getBoolean(payPasswordKey,false);
        if (!exist){
            showNdbGuideDialog();
        }else {
            //检测金额
            Double  number=Double.parseDouble(amountEdit.getText().toString().trim());
            if (number<0.01f){
                showToast(getResources().getString(R.string.ndb_tixian_input_hint));
                return;

            }
            //检测网络
            if (!NetworkStateUtils.isConnected(mContext.getApplicationContext())) {
                ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
                return;
            }
        NdbPayParam param=new NdbPayParam();
            // The amount is passed in the same unit as typed, with no conversion; the balance is
            // read back from the formatted label.
            param.setAmount(Double.parseDouble(amountEdit.getText().toString()));
            param.setFrom(2);
                param.setNdbVersion(1);
            param.setBalance(Double.parseDouble(balanceView.getText().toString().trim()));
         NdbPayDialog dialog= NdbPayDialog.newInstance(NewNdbTiXianActivity.this,param,this::onWithdrawResult);
        dialog.show(getSupportFragmentManager(),"");

        }


    }

    /**
     * Any non-zero code keeps the screen open with the keyboard re-enabled so the user can retry.
     */
    private void onWithdrawResult(int resultCode, String resultMsg) {
        dismissLoadingDialog();
        keyboardView.setEnabled(true);
        if (resultCode == 0) {
            finish();
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An empty field counts as "0", so toggling with no amount leaves Done disabled.
        double money = Double.parseDouble(TextUtils.isEmpty(amountEdit.getText().toString().trim()) ? "0" : amountEdit.getText().toString().trim());
        // Strictly above 0.01 and at most the cash-out money; for example 0.01 stays disabled
        // here, while 5 with money "10" enables Done.
        if (isChecked && money > MIN_CASH_OUT_AMOUNT && money <= Double.parseDouble(cashBean.getCashOutMoney())) {
            keyboardView.setPayable(true);
        } else {
            keyboardView.setPayable(false);
        }
    }
    private void refreshPayable() {
    }
    public void allClick() {
        // Copies the displayed balance, so a missing cash-out value copies "0.0", which parses to
        // 0 and disables Done.
        String all = balanceView.getText().toString().trim();
        if (null == all) {
            return;
        }
        double money = Double.parseDouble(all);
        if (money >= MIN_CASH_OUT_AMOUNT && yhkCheckBox.isChecked()) {
            keyboardView.setPayable(true);
        } else {
            keyboardView.setPayable(false);
        }
        // setText fires the text-change stream, so onAmountChanged re-evaluates the payable state;
        // the cursor is then moved to the end.
        amountEdit.setText(all);
        amountEdit.setSelection(all.length());
    }
    public void back(View view) {//返回
        finish();
    }
}
