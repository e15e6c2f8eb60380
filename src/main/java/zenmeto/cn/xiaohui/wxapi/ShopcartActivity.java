/*
 * Shows one product, picked by id and type, and starts paying for it. The id and type arrive as
 * intent extras: cached product text is shown at once and refreshed on each resume. Tapping pay
 * disables the button and asks the order service for a pre-pay order. The reply is either handed
 * to WxPaymentService.wxPay or reported with a success or ended toast, and either callback
 * re-enables the button. A local receiver for the cancel-shopping action is registered in onCreate
 * and removed in onDestroy.
 */
package zenmeto.cn.xiaohui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.FinishActivityReceiver;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class ShopcartActivity extends BaseNeedLoginBizActivity {
    /**
     * BuyVIPActivity writes extras under the same literal strings, so these keys must match them.
     */
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";

    private String logTag = "ShopcartActivity";

    private FinishActivityReceiver finishReceiver;
    private WxPrePayOrderService orderService = WxPrePayOrderService.getInstance();
    private long productId;
    private int productType;
    private TextView descriptionView;
    private TextView priceView;
    private TextView totalPriceView;

    private void onBackClick(View view) {
        this.finish();
    }

    private void onPrepayOrderReady(View view, PrepayOrder prepayOrder) {
        // The literals 1, 2 and 3 match PaymentConstants' STATUS_PROCESSING, STATUS_SUCCESS and
        // STATUS_END. Only a still-processing order is sent to the payment app; a paid or ended
        // order just reports its state.
        if (1 == prepayOrder.getStatus()) {
            // wxPay returns true only when the request passes its argument check and is sent. Only
            // that case is logged here.
            if (WxPaymentService.getInstance().wxPay(this, prepayOrder)) {
                LogUtils.v(logTag, "create weixin pay activity success");
            }
        } else if (2 == prepayOrder.getStatus()) {
            this.displayToast(R.string.user_payment_successful);
        } else if (3 == prepayOrder.getStatus()) {
            displayToast(R.string.user_payment_end);
        }
        // Re-enabled whatever the status was, so the user can tap again.
        view.setClickable(true);
    }

    private void onPrepayOrderError(View view, int code, String message) {
        handleBizError(code, message);
        view.setClickable(true);
    }

    private void onPayClick(View view) {
        // Disabled so repeated taps cannot start several pre-pay requests while one is in flight.
        // Both the ready and the error callbacks turn it back on.
        view.setClickable(false);

        orderService.createPrePayOrder(productId, productType, "",
                prePayOrder -> onPrepayOrderReady(view, prePayOrder),
                (code, message) -> onPrepayOrderError(view, code, message));
    }

    private void showProduct(Product product) {
        descriptionView.setText(product.getName());
        // The same formatted text fills both the item price and the total, so the total always
        // equals one item's sell price.
        String priceText = getString(R.string.user_price_yuan, String.valueOf(product.getSellPrice()));

        priceView.setText(priceText);
        totalPriceView.setText(priceText);
    }

    private void loadCachedProduct() {
        // Gives immediate text before the request in onResume returns. With no cached entry the
        // views keep their layout text.
        Product product = orderService.getCachedProduct(productId, productType);
        if (product != null) {
            descriptionView.setText(product.getName());
            String priceText = getString(R.string.user_price_yuan, String.valueOf(product.getSellPrice()));
            priceView.setText(priceText);
            totalPriceView.setText(priceText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the result is passed back unchanged to whoever started this screen, and the
        // screen closes. Any other result goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shop_cart);
        View buyWxPayBtn = findViewById(R.id.user_weixin_pay_btn);
        buyWxPayBtn.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        this.findViewById(R.id.toolbar_back).setOnClickListener(view -> this.onBackClick(view));

        Intent intent = this.getIntent();
        // -1 is the fallback when an extra is missing, and it is passed on to the service as is.
        this.productId = intent.getLongExtra(PRODUCT_ID, -1);
        this.productType = intent.getIntExtra(PRODUCT_TYPE, -1);

        finishReceiver = new FinishActivityReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(PaymentConstants.CANCEL_SHOPPING_ACTION));

        buyWxPayBtn.setOnClickListener(view -> this.onPayClick(view));
        descriptionView = findViewById(R.id.shop_good_description);
        priceView = findViewById(R.id.shop_good_price);
        totalPriceView = findViewById(R.id.total_price);

        loadCachedProduct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so fresh data replaces the cached text.
        orderService.getProduct(productId, productType, "", product -> this.showProduct(product), this::handleBizError);
    }
}
