package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView;
import zenmeto.cn.xiaohui.wallet.ChangeOrderListActivity;
import zenmeto.cn.xiaohui.wallet.PayOrderIndexActivity;

/**
 * The wallet's bill (opened as JumpUtils opens it outside change mode) lists the month's orders the
 * server holds, grouped by day, with the month's expense and income in the header; last month's order is not shown. A tapped
 * row opens its order.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletOrdersTest {
    static void texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void billListsTheMonthsOrders() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        long now = System.currentTimeMillis();
        wallet.addOrder(Api.USER1, "钱包充值", 2, 10000, now);
        wallet.addOrder(Api.USER1, "食堂午餐", 1, 1250, now);
        wallet.addOrder(Api.USER1, "上月订单", 1, 999, now - 40L * 86_400_000);
        MainActivity main = LoggedIn.main(api);
        AppStart.wifi(); // the bill asks the network state before loading
        LoggedIn.drain();
        PayOrderIndexActivity.goActivity(main);
        Activity bill = LoggedIn.next(main);
        View list = bill.findViewById(R.id.refreshMoreView);
        List<String> shown = new ArrayList<>();
        LoginTest.waitFor(() -> { shown.clear(); texts(list, shown); return shown.contains("食堂午餐"); }, 8000);
        assertTrue(shown.toString(), shown.contains("钱包充值") && shown.contains("食堂午餐"));
        assertTrue(shown.toString(), shown.contains("-12.50") && shown.contains("+100.00") && shown.contains("支出 -12.50    收入 +100.00"));
        assertFalse(shown.contains("上月订单"));

        // a tapped row opens its order with what the server holds for it
        RecyclerView rows = ((RefreshLoadMoreView) list).getLoadMoreRecyclerView();
        Activity order = User.open(User.row(rows, "食堂午餐"));
        TextView name = order.findViewById(R.id.payment_target_name);
        LoginTest.waitFor(() -> "食堂午餐".equals(name.getText().toString()), 8000);
        assertEquals("食堂午餐", User.read(name));
        assertEquals("12.50", User.read(order, R.id.payment_amount_tv));

        // the change-mode bill (its wallet opens it in change mode) draws the same orders as rows of its list
        LoggedIn.drain();
        ChangeOrderListActivity.goActivity(main);
        Activity changeBill = LoggedIn.next(main);
        View lunch = User.row(changeBill.findViewById(R.id.rvData), "食堂午餐");
        assertEquals("-12.50", User.read(lunch.findViewById(R.id.tv_money)));
    }
}
