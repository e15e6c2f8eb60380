/*
 * Shows the price of the fixed VIP product and hands off to the cart screen to buy it. On create
 * it binds the views, registers a local receiver for the cancel-shopping action and fills in the
 * prices from the order service's cache. Each resume then asks the service for fresh product data,
 * which overwrites those prices through showProduct. The buy button starts ShopcartActivity with
 * the VIP id and type as extras, so both screens read the same product. The receiver registered in
 * onCreate is removed in onDestroy, so the two calls must stay paired.
 */
package zenmeto.cn.xiaohui.wxapi;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.FinishActivityReceiver;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class BuyVIPActivity extends BaseNeedLoginBizActivity {
    private static String logTag = "zenmeto.cn.xiaohui.wxapi.BuyVIPActivity";
    /**
     * This is the shared singleton, so the cache read here is the same one that ShopcartActivity
     * reads.
     */
    WxPrePayOrderService orderService = WxPrePayOrderService.getInstance();
    //原价、现价-划线
    TextView originalPrice;
    TextView currentPrice;
    private FinishActivityReceiver finishReceiver;

    private void onBackClick(View view) {
        this.finish();
    }

    private void onBuyClick(View view) {
        Intent intent = new Intent(this, ShopcartActivity.class);
        intent.putExtra("PRODUCT_ID", PaymentConstants.PRODUCT_ID_VIP);
        intent.putExtra("PRODUCT_TYPE", PaymentConstants.PRODUCT_TYPE_VIP);
        this.startActivity(intent);
    }

    private void showProduct(Product product) {
        // String.valueOf on the double gives text such as "30.0" for a price of 30, with no
        // currency formatting.
        currentPrice.setText(String.valueOf(product.getSellPrice()));
        originalPrice.setText("原价：" + product.getShowPriceDesc());
    }

    private void loadCachedProduct() {
        // Shows the last known prices at once, before the request started in onResume returns. On
        // a cache miss the views keep their layout text and only an error is logged.
        Product product = orderService.getCachedProduct(PaymentConstants.PRODUCT_ID_VIP, PaymentConstants.PRODUCT_TYPE_VIP);
        if (product != null) {
            currentPrice.setText(String.valueOf(product.getSellPrice()));
            originalPrice.setText("原价：" + product.getShowPriceDesc());
        }else {
            Log.e(logTag, "find product error");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_buy_vip);
        finishReceiver = new FinishActivityReceiver(this);
        // The same action is broadcast by WXPayEntryActivity after a paid order is confirmed.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(PaymentConstants.CANCEL_SHOPPING_ACTION));

        this.findViewById(R.id.toolbar_back).setOnClickListener(view -> this.onBackClick(view));
        this.findViewById(R.id.buy_vip_btn).setOnClickListener(view -> this.onBuyClick(view));
        // The views must be bound before loadCachedProduct runs, because it writes into them.
        currentPrice = findViewById(R.id.current_price);

        originalPrice = findViewById(R.id.original_price);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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

        // Runs on every resume, so coming back from the cart screen refreshes the prices. Failures
        // go to the base class's handleBizError.
        orderService.getProduct(PaymentConstants.PRODUCT_ID_VIP, PaymentConstants.PRODUCT_TYPE_VIP, "", product -> this.showProduct(product), this::handleBizError);
    }
}
