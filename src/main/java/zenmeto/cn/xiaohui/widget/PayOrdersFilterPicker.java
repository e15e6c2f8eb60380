/*
 * Builds and runs a full-screen, top-anchored filter dialog for payment orders. In it the user
 * picks one status, one type and one direction from rows of tappable labels, and may type a
 * minimum and a maximum amount. The class is the click listener for its views: each tap goes
 * through onClick to a highlight method, which stores the chosen code in a field and repaints that
 * row. The dialog and all view references are set up once in the constructor, and show, dismiss
 * and setDismissListener rely on that. Confirming parses the amounts, checks their order and
 * passes all five values to the Callback. The five-argument show does the reverse, writing an
 * earlier selection back into the views.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.DoubleComparer;
import zenmeto.cn.xiaohui.utils.filter.CashierInputFilter;

public class PayOrdersFilterPicker implements View.OnClickListener {
    /**
     * Marks a missing amount bound. submit passes it for an empty or unparseable box, and
     * show(...) leaves the box blank when it sees it. Comparisons against it go through
     * DoubleComparer.considerEqual rather than ==.
     */
    public static final double UNSET_AMOUNT = -0.01;
    /**
     * Status codes are the values kept in selectedStatus and handed to the Callback.
     * highlightStatus switches on the same literal numbers 0 to 5, so renumbering a constant
     * without changing its case would highlight the wrong label.
     */
    private static final int STATUS_ALL = 0;
    private static final int STATUS_CLOSED = 1;
    public static final int STATUS_PAYING = 2;
    private static final int STATUS_SUCCESS = 3;
    private static final int STATUS_FAILED = 4;
    private static final int STATUS_TIMEOUT = 5;
    /**
     * Type codes 0 to 7 match the literal cases in highlightType. Note that TYPE_JIFEN is 4 and
     * TYPE_ZANPIN is 5, which differs from the order the views are declared in.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_PAY = 1;
    private static final int TYPE_CHARGE = 2;
    private static final int TYPE_TRANSFER = 3;
    private static final int TYPE_JIFEN = 4;
    private static final int TYPE_ZANPIN = 5;
    private static final int TYPE_REDBAG = 6;
    private static final int TYPE_WELFARE = 7;
    /**
     * Direction codes 0 to 2 match the literal cases in highlightDirect. DIRECT_INCOME is 1 and
     * DIRECT_EXPEND is 2.
     */
    private static final int DIRECT_ALL = 0;
    public static final int DIRECT_INCOME = 1;
    public static final int DIRECT_EXPEND = 2;

    private Context context;
    private Dialog dialog;
    /**
     * Holds one label per status code. highlightStatus repaints all six on every selection.
     */
    private TextView statusAll,
            statusSuccess,
            statusFailed,
            statusPaying,
            statusClosed,
            statusTimeout;
    /**
     * Holds the current status code. Only highlightStatus assigns it, and submit reads it.
     */
    private int selectedStatus = STATUS_ALL;
    /**
     * These amount boxes are limited by a CashierInputFilter set in createDialog. Their text is
     * parsed only when the user confirms.
     */
    private EditText minMoneyInput, maxMoneyInput;
    // 选择类型
    private TextView typeAll,
            typePay,
            typeCharge,
            typeTransfer,
            typeZanpin,
            typeRedbag,
            typeJifen,
            typeWelfare;
    // 选择方向
    private TextView directAll,
            directExpend,
            directIncome;
    /**
     * Holds the current type and direction codes. Only highlightType and highlightDirect assign
     * them.
     */
    private int selectedType = TYPE_ALL;
    private int selectedDirect = DIRECT_ALL;
    /**
     * May be null. In that case confirming validates the input but neither reports it nor closes
     * the dialog.
     */
    private Callback callback;

    /**
     * Builds the whole dialog at once, so the context must be able to host a dialog when the
     * object is created. No highlight method runs here, so the selection fields start at ALL while
     * the first look comes from the layout.
     */
    public PayOrdersFilterPicker(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        createDialog();
    }

    /**
     * Turns the two amount boxes into numbers, rejects a reversed range, then reports all
     * selections and closes the dialog.
     */
    private void submit() {
        double minMoney, maxMoney;
        // Empty or whitespace-only text gives UNSET_AMOUNT; "12.5" gives 12.5. A parse failure
        // shows a toast and falls back to UNSET_AMOUNT, and the submit still goes ahead, treating
        // that bound as missing.
        try {
            minMoney = TextUtils.isEmpty(minMoneyInput.getText().toString().trim()) ? UNSET_AMOUNT : Double.parseDouble(minMoneyInput.getText().toString().trim());
        } catch (Exception e) {
            ToastUtil.getInstance().showToast("最低金额输入不正确");
            minMoney = UNSET_AMOUNT;
        }
        try {
            maxMoney = TextUtils.isEmpty(maxMoneyInput.getText().toString().trim()) ? UNSET_AMOUNT : Double.parseDouble(maxMoneyInput.getText().toString().trim());
        } catch (Exception e) {
            ToastUtil.getInstance().showToast("最高金额输入不正确");
            maxMoney = UNSET_AMOUNT;
        }
        // The order check runs only when a maximum is set. Example: min 50 and max 20 fails, shows
        // a toast and returns, leaving the dialog open with its input intact. Min blank (-0.01)
        // with max 0 passes, because 0 < -0.01 is false. Min 5 with max blank skips the check.
        if (!DoubleComparer.considerEqual(maxMoney, UNSET_AMOUNT) && maxMoney < minMoney) {
            ToastUtil.getInstance().showToast("最高金额不能小于最小金额");
            return;
        }

        if (callback != null) {
            callback.onParamSelected(selectedStatus, minMoney, maxMoney, selectedType, selectedDirect);
            // Closes the Dialog directly rather than calling this.dismiss(). That keeps the chosen
            // status and amounts in the views for the next plain show().
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Inflates the layout, sizes the window, finds every view the class uses and attaches
     * listeners and filters. It must run before any other method touches a view field.
     */
    private void createDialog() {
        this.dialog = new Dialog(context, R.style.pay_filter_picker_dialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_pay_picker);
        // A touch outside does not cancel the dialog. The close view is the exit path that clears
        // the status and amounts.
        this.dialog.setCanceledOnTouchOutside(false);
        Window window = this.dialog.getWindow();
        // getWindow may return null; the window then keeps its default gravity, size and
        // animation.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            window.setWindowAnimations(R.style.AnimBottom);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // 初始化显示状态TextView控件
        statusAll = this.dialog.findViewById(R.id.filter_status_all);
        // The lookups are not null-checked, so every id here must exist in dialog_pay_picker, or
        // the following setOnClickListener call throws.
        statusAll.setOnClickListener(this);
        statusSuccess = this.dialog.findViewById(R.id.filter_status_success);
        statusSuccess.setOnClickListener(this);
        statusFailed = this.dialog.findViewById(R.id.filter_status_failed);
        statusFailed.setOnClickListener(this);
        statusPaying = this.dialog.findViewById(R.id.filter_status_paying);
        statusPaying.setOnClickListener(this);
        statusClosed = this.dialog.findViewById(R.id.filter_status_closed);
        statusClosed.setOnClickListener(this);
        statusTimeout = this.dialog.findViewById(R.id.filter_status_timeout);
        statusTimeout.setOnClickListener(this);
        // 初始化金额输入
        minMoneyInput = dialog.findViewById(R.id.filter_money_min);
        // The amount boxes get no click listener. They are only read in submit and written in
        // dismiss, reset and show(...).
        maxMoneyInput = dialog.findViewById(R.id.filter_money_max);
        // 初始化类型
        typeAll = this.dialog.findViewById(R.id.filter_type_all);
        // Each type label found here is registered with this class as its click listener just
        // below.
        typePay = this.dialog.findViewById(R.id.filter_type_pay);
        typeCharge = this.dialog.findViewById(R.id.filter_type_charge);
        typeTransfer = this.dialog.findViewById(R.id.filter_type_transfer);
        typeZanpin = this.dialog.findViewById(R.id.filter_type_zanpin);
        typeRedbag = this.dialog.findViewById(R.id.filter_type_redbag);
        typeJifen = this.dialog.findViewById(R.id.filter_type_jifen);
        typeWelfare = this.dialog.findViewById(R.id.filter_type_welfare);
        typeAll.setOnClickListener(this);
        typePay.setOnClickListener(this);
        typeCharge.setOnClickListener(this);
        typeTransfer.setOnClickListener(this);
        typeZanpin.setOnClickListener(this);
        typeRedbag.setOnClickListener(this);
        typeJifen.setOnClickListener(this);
        typeWelfare.setOnClickListener(this);
        // 初始化方向
        directAll = this.dialog.findViewById(R.id.filter_direct_all);
        directExpend = this.dialog.findViewById(R.id.filter_direct_expend);
        directIncome = this.dialog.findViewById(R.id.filter_direct_income);
        directAll.setOnClickListener(this);
        directExpend.setOnClickListener(this);
        directIncome.setOnClickListener(this);
        // 初始化底部按钮
        this.dialog.findViewById(R.id.filter_ll_close).setOnClickListener(this);
        // Reset and OK are routed through onClick, like the close view, and are told apart by id
        // there.
        this.dialog.findViewById(R.id.filter_btn_reset).setOnClickListener(this);
        this.dialog.findViewById(R.id.filter_btn_ok).setOnClickListener(this);

        // Each amount box gets its own filter array holding a fresh CashierInputFilter instance.
        CashierInputFilter cashierInputFilter = new CashierInputFilter();
        InputFilter[] filters = {cashierInputFilter};
        minMoneyInput.setFilters(filters);
        CashierInputFilter cashierInputFilter2 = new CashierInputFilter();
        InputFilter[] filters2 = {cashierInputFilter2};
        maxMoneyInput.setFilters(filters2);
    }

    /**
     * Stores the direction, paints all three labels grey, then paints the matching one orange with
     * white text. An unknown code is still stored but leaves every label grey.
     */
    private void highlightDirect(int direction) {
        selectedDirect = direction;
        directAll.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        directAll.setTextColor(context.getResources().getColor(R.color.color_3));
        directIncome.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        directIncome.setTextColor(context.getResources().getColor(R.color.color_3));
        directExpend.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        directExpend.setTextColor(context.getResources().getColor(R.color.color_3));

        // The cases use literals equal to DIRECT_ALL, DIRECT_INCOME and DIRECT_EXPEND. Example:
        // DIRECT_EXPEND (2) highlights directExpend.
        switch (direction) {
            case 0:
                directAll.setBackgroundResource(R.drawable.corners_orange_4dp);
                directAll.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                directIncome.setBackgroundResource(R.drawable.corners_orange_4dp);
                directIncome.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                directExpend.setBackgroundResource(R.drawable.corners_orange_4dp);
                directExpend.setTextColor(context.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same grey-then-orange scheme as highlightDirect, across six status labels. Any code
     * outside 0 to 5 hits default, so no label is highlighted, yet the code is kept for submit.
     */
    private void highlightStatus(int status) {
        selectedStatus = status;
        statusAll.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusAll.setTextColor(context.getResources().getColor(R.color.color_3));
        statusSuccess.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusSuccess.setTextColor(context.getResources().getColor(R.color.color_3));
        statusFailed.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusFailed.setTextColor(context.getResources().getColor(R.color.color_3));
        statusPaying.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusPaying.setTextColor(context.getResources().getColor(R.color.color_3));
        statusClosed.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusClosed.setTextColor(context.getResources().getColor(R.color.color_3));
        statusTimeout.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        statusTimeout.setTextColor(context.getResources().getColor(R.color.color_3));

        // The mapping follows the constants, not the order of the fields. For example, 1
        // highlights statusClosed and 3 highlights statusSuccess.
        switch (status) {
            case 0:
                statusAll.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusAll.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                statusClosed.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusClosed.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                statusPaying.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusPaying.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                statusSuccess.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusSuccess.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4:
                statusFailed.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusFailed.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 5:
                statusTimeout.setBackgroundResource(R.drawable.corners_orange_4dp);
                statusTimeout.setTextColor(context.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same grey-then-orange scheme across eight type labels. The switch has no default,
     * so a code outside 0 to 7 stores the value and leaves every label grey.
     */
    private void highlightType(int type) {
        selectedType = type;
        typeAll.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeAll.setTextColor(context.getResources().getColor(R.color.color_3));
        typePay.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typePay.setTextColor(context.getResources().getColor(R.color.color_3));
        typeCharge.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeCharge.setTextColor(context.getResources().getColor(R.color.color_3));
        typeTransfer.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeTransfer.setTextColor(context.getResources().getColor(R.color.color_3));
        typeZanpin.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeZanpin.setTextColor(context.getResources().getColor(R.color.color_3));
        typeRedbag.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeRedbag.setTextColor(context.getResources().getColor(R.color.color_3));
        typeJifen.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeJifen.setTextColor(context.getResources().getColor(R.color.color_3));
        typeWelfare.setBackgroundResource(R.drawable.corners_f1f2f4_4dp);
        typeWelfare.setTextColor(context.getResources().getColor(R.color.color_3));

        switch (type) {
            case 0:
                typeAll.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeAll.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                typePay.setBackgroundResource(R.drawable.corners_orange_4dp);
                typePay.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                typeCharge.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeCharge.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                typeTransfer.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeTransfer.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4:
                typeJifen.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeJifen.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 5:
                typeZanpin.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeZanpin.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 6:
                typeRedbag.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeRedbag.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 7:
                typeWelfare.setBackgroundResource(R.drawable.corners_orange_4dp);
                typeWelfare.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Puts the status back to ALL and clears both amounts, but leaves type and direction as they
     * were, then hides the dialog if it is showing. A listener set through setDismissListener
     * therefore fires only on that last step.
     */
    public void dismiss() {
        highlightStatus(STATUS_ALL);
        minMoneyInput.setText(null);
        maxMoneyInput.setText(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dispatches purely on view id. A view whose id matches no case does nothing.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            // -----------关闭-----------
            case R.id.filter_ll_close:
            // This id shares the close path with filter_ll_close and goes through dismiss().
            case R.id.iv_close:
                dismiss();
                break;
            // -----------状态选择-----------
            case R.id.filter_status_all:
                // Each status label maps to its own constant. Tapping the label that is already
                // selected just repaints the same state.
                highlightStatus(STATUS_ALL);
                break;
            case R.id.filter_status_success:
                highlightStatus(STATUS_SUCCESS);
                break;
            case R.id.filter_status_failed:
                highlightStatus(STATUS_FAILED);
                break;
            case R.id.filter_status_paying:
                highlightStatus(STATUS_PAYING);
                break;
            case R.id.filter_status_closed:
                highlightStatus(STATUS_CLOSED);
                break;
            case R.id.filter_status_timeout:
                highlightStatus(STATUS_TIMEOUT);
                break;
            // -----------交易种类选择-----------
            case R.id.filter_type_all:
                // The type ids map one-to-one to TYPE_* constants, which highlightType turns into
                // codes 0 to 7.
                highlightType(TYPE_ALL);
                break;
            case R.id.filter_type_pay:
                highlightType(TYPE_PAY);
                break;
            case R.id.filter_type_charge:
                highlightType(TYPE_CHARGE);
                break;
            case R.id.filter_type_transfer:
                highlightType(TYPE_TRANSFER);
                break;
            case R.id.filter_type_zanpin:
                highlightType(TYPE_ZANPIN);
                break;
            case R.id.filter_type_redbag:
                highlightType(TYPE_REDBAG);
                break;
            case R.id.filter_type_jifen:
                highlightType(TYPE_JIFEN);
                break;
            case R.id.filter_type_welfare:
                highlightType(TYPE_WELFARE);
                break;
            // -----------交易方向选择-----------
            case R.id.filter_direct_all:
                // Direction taps update selectedDirect and the row only. Nothing is reported until
                // OK.
                highlightDirect(DIRECT_ALL);
                break;
            case R.id.filter_direct_expend:
                highlightDirect(DIRECT_EXPEND);
                break;
            case R.id.filter_direct_income:
                highlightDirect(DIRECT_INCOME);
                break;
            // -----------重置 和 确认-----------
            case R.id.filter_btn_reset:
                // Reset restores all three rows to ALL and clears both amounts. It keeps the
                // dialog open and does not call the Callback, so the caller's filter is unchanged
                // until OK.
                highlightStatus(STATUS_ALL);
                highlightDirect(DIRECT_ALL);
                highlightType(TYPE_ALL);
                minMoneyInput.setText(null);
                maxMoneyInput.setText(null);
                break;
            case R.id.filter_btn_ok:
                // Validation and reporting happen only here. Closing the dialog any other way
                // never reaches the Callback.
                submit();
                break;

        }
    }

    /**
     * Receives the status, type and direction as the STATUS_, TYPE_ and DIRECT_ codes. A bound
     * left blank or unparseable comes in as UNSET_AMOUNT.
     */
    public interface Callback {
        void onParamSelected(int status, double startMoney, double endMoney, int type, int direct);
    }

    /**
     * Forwards the listener to the dialog built in the constructor. It fires when the dialog is
     * dismissed from submit or from dismiss().
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * Shows the dialog with whatever selections and text the views still hold.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Shows the dialog, then overwrites all three rows and both boxes from the arguments. This
     * lets a caller reopen the picker on its current filter.
     */
    public void show(int status, double startMoney, double endMoney, int type, int direct) {
        dialog.show();
        highlightStatus(status);
        highlightType(type);
        highlightDirect(direct);
        // Only real bounds are written back. A sentinel leaves the field blank.
        if (!DoubleComparer.considerEqual(startMoney, UNSET_AMOUNT)) {
            minMoneyInput.setText(String.valueOf(startMoney));
            // String.valueOf renders 20 as "20.0". On an EditText, setText runs through the
            // CashierInputFilter. The caret is then moved to the end of whatever text was stored.
            minMoneyInput.setSelection(minMoneyInput.getText().length());
        } else {
            minMoneyInput.setText(null);
        }
        if (!DoubleComparer.considerEqual(endMoney, UNSET_AMOUNT)) {
            maxMoneyInput.setText(String.valueOf(endMoney));
            // Places the caret after the written maximum, in the same way as for the minimum.
            maxMoneyInput.setSelection(maxMoneyInput.getText().length());
        } else {
            maxMoneyInput.setText(null);
        }
    }
}
