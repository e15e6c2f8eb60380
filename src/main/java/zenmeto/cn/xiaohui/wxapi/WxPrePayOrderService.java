/*
 * Handles payment calls to the chat server. createPrePayOrder posts a transaction and turns the
 * reply into a PrepayOrder that carries the signing fields. getProduct fetches a product list,
 * hands back its first entry and stores the raw array, so getCachedProduct can rebuild it later
 * without a request. Both calls read a reply the same way: code 0 is success, and any other code
 * goes to the BizFailListener with trans_message preferred over the generic message. Transport
 * failures pass the response's code and message straight through.
 */
package zenmeto.cn.xiaohui.wxapi;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class WxPrePayOrderService {
    /**
     * Store named "payment". It holds product arrays as JSON text under keys from buildCacheKey;
     * handleProductResponse writes them and getCachedProduct reads them.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao("payment");
    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile WxPrePayOrderService instance;

    private WxPrePayOrderService() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WxPrePayOrderService getInstance() {
        if (instance == null) {
            synchronized (WxPrePayOrderService.class) {
                if (instance == null) {
                    instance = new WxPrePayOrderService();
                }
            }
        }
        return instance;
    }

    private static String logTag = "zenmeto.cn.xiaohui.wxapi.WxPrePayOrderService";

    public void createPrePayOrder(final long productId, final int payType, final String remark, final PrepayInfoListener prepayInfoListener, final BizFailListener bizFailListener) {
        ChatServerRequest.build().url("/business/user/trans/create")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("product_id", productId)
                .param("pay_type", payType)
                .param("remark", remark)
                .success(res -> handlePrepayResponse(prepayInfoListener, bizFailListener, res))
                .fail(res -> handlePrepayFailure(bizFailListener, res))
                .post();
    }

    /**
     * A delivered response can still be a business failure, since only code 0 is parsed. For
     * example, code 1001 with an empty trans_message reaches the listener as 1001 plus
     * res.message().
     */
    private void handlePrepayResponse(PrepayInfoListener prepayInfoListener, BizFailListener bizFailListener, JsonRestResponse res) {
        if (res.code() == 0){
            PrepayOrder prepayOrder = parsePrepayOrder(res);
            prepayInfoListener.callback(prepayOrder);
        }else {
            String transMessage = res.optString("trans_message");
            bizFailListener.callback(res.code(), TextUtils.isEmpty(transMessage) ? res.message() : transMessage);
        }
    }

    private static void handlePrepayFailure(BizFailListener bizFailListener, JsonRestResponse res) {
        bizFailListener.callback(res.code(), res.message());
    }

    /**
     * Root fields are read from the response itself. The signing fields come from the nested data
     * object and stay unset when that object is absent.
     */
    private PrepayOrder parsePrepayOrder(JsonRestResponse res) {
        PrepayOrder prepayOrder = new PrepayOrder();
        prepayOrder.setTransId(res.optString("trans_id"));
        prepayOrder.setName(res.optString("name"));
        prepayOrder.setAmount(res.optDouble("amount"));
        prepayOrder.setTransMessage(res.optString("trans_message"));
        prepayOrder.setStatus(res.optInt("status"));
        JSONObject dataObj = res.optJSONObject("data");
        if (dataObj != null) {
            prepayOrder.setTimeStamp(dataObj.optLong("timestamp"));
            prepayOrder.setSign(dataObj.optString("sign"));
            prepayOrder.setAppId(dataObj.optString("appid"));
            prepayOrder.setMchId(dataObj.optString("mch_id"));
            prepayOrder.setNonceStr(dataObj.optString("nonce_str"));
            prepayOrder.setPrepayId(dataObj.optString("prepay_id"));
            prepayOrder.setPkg(dataObj.optString("package"));
        }
        return prepayOrder;
    }


    /**
     * Same request shape as createPrePayOrder. remark is sent to the server but is not part of the
     * cache key, so requests that differ only in remark share one cache entry.
     */
    public void getProduct(final long productId, final int payType, final String remark, final ProductListener productListener, final BizFailListener bizFailListener) {
        ChatServerRequest.build().url("/business/sys/product/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("product_id", productId)
                .param("pay_type", payType)
                .param("remark", remark)
                .success(res -> handleProductResponse(productId, payType, productListener, bizFailListener, res))
                .fail(res -> handleProductFailure(bizFailListener, res))
                .post();
    }

    /**
     * Example: productId 12 and payType 2 give product_12_2.
     */
    private String buildCacheKey(long productId, int payType) {

        return "product_" + productId + "_" + payType;
    }

    /**
     * On code 0 the raw data array is saved under this product and pay type before the parsed
     * product is delivered. When code is 0 but data is missing, neither listener is called.
     */
    private void handleProductResponse(long productId, int payType, ProductListener productListener, BizFailListener bizFailListener, JsonRestResponse res) {
        if (res.code() == 0){
            JSONArray data = res.optJSONArray("data");
            if (data != null) {
                Product product = parseProduct(data);
                keyValueDao.save(buildCacheKey(productId, payType), data.toString());
                productListener.callback(product);
            }

        }else {
            String transMessage = res.optString("trans_message");
            bizFailListener.callback(res.code(), TextUtils.isEmpty(transMessage) ? res.message() : transMessage);
        }
    }

    private static void handleProductFailure(BizFailListener bizFailListener, JsonRestResponse res) {
        bizFailListener.callback(res.code(), res.message());
    }

    /**
     * Only element 0 is read, and a null or empty array gives a Product with nothing set. Missing
     * keys take the org.json opt defaults: empty string, NaN or 0.
     */
    private Product parseProduct(JSONArray data) {
        Product product = new Product();
        if (data != null && data.length() > 0) {
            JSONObject jsObj = data.optJSONObject(0);
            product.setId(jsObj.optInt("id"));
            product.setName(jsObj.optString("name"));
            product.setSlogan(jsObj.optString("slogan"));
            product.setDescription(jsObj.optString("description"));
            product.setSellPrice(jsObj.optDouble("sell_price"));
            product.setSellPriceDesc(jsObj.optString("sell_price_desc"));
            product.setShowPrice(jsObj.optDouble("show_price"));
            product.setShowPriceDesc(jsObj.optString("show_price_desc"));
            product.setHtmlDesc(jsObj.optString("html_desc"));
        }

        return product;
    }

    /**
     * Uses the same parser on the stored text. Returns null when nothing is stored for the pair,
     * or when reading or parsing throws; the exception is logged under logTag.
     */
    public Product getCachedProduct(long productId, int payType) {
        if (keyValueDao.has(buildCacheKey(productId, payType))) {
            try {
                String data = keyValueDao.get(buildCacheKey(productId, payType));
                JSONArray dataStr = new JSONArray(data);
                return parseProduct(dataStr);
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
        return null;
    }


    public interface ProductListener {
        void callback(Product product);
    }


    public interface PrepayInfoListener {
        void callback(PrepayOrder prepayOrder);
    }
}
