package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.shop.PurchaseActivity;

/**
 * The purchase records (route /shop/PurchaseActivity, as the shop tab's menu opens it) list what the
 * server holds for the user: a desktop still on trial shows its trial mark and remaining time, a bought one the
 * renew button.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsTest {
    @Test
    public void purchaseRecordsShowTrialsAndPurchases() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        wallet.addPurchase(Api.USER1, "设计桌面", "alice01", 1, System.currentTimeMillis() + 3 * 86_400_000L);
        wallet.addPurchase(Api.USER1, "办公桌面", "alice02", 2, System.currentTimeMillis() + 300 * 86_400_000L);
        wallet.addPurchase(Api.USER2, "别人的桌面", "bob01", 2, 0);
        Activity records = LoggedIn.route("/shop/PurchaseActivity", LoggedIn.main(api));
        assertEquals(PurchaseActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.rv_purchaselist);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals(2, User.rowsShown(list));
        assertEquals(View.GONE, records.findViewById(R.id.list_background).getVisibility());
        View trial = User.row(list, "设计桌面"), bought = User.row(list, "办公桌面");
        assertEquals(records.getString(R.string.try_title), User.read(trial.findViewById(R.id.tv_remark)));
        User.sees(trial.findViewById(R.id.tv_time)); // the days left
        assertEquals(records.getString(R.string.purchase_givemoney), User.read(bought.findViewById(R.id.tv_state)));
    }
}
