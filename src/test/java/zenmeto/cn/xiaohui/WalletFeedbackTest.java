package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackActivity;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackDetailActivity;

/**
 * The top-up complaint (route /me/wallet/feedback): a zero amount keeps "commit" disabled; a WeChat
 * order number and amount in yuan reach the server as a pending complaint (amount in fen), and the detail screen the
 * commit opens shows it as being handled.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFeedbackTest {
    @Test
    public void topUpComplaintReachesTheServer() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        Activity form = LoggedIn.route("/me/wallet/feedback", LoggedIn.main(api));
        assertEquals(ChargeFeedbackActivity.class, form.getClass());
        User.type(form, R.id.etOrderInput, "4200001234202612150001");
        User.type(form, R.id.etAmountInput, "0");
        assertFalse(User.sees(form, R.id.tvCommit).isEnabled());
        User.type(form, R.id.etAmountInput, "12.50");
        User.type(form, R.id.etDescriptionInput, "充值未到账");
        assertTrue(form.findViewById(R.id.tvCommit).isEnabled());
        LoginTest.sleep(300); // one tap per 200 ms (clickWithTrigger)
        Activity detail = User.open(form, R.id.tvCommit);
        assertEquals(ChargeFeedbackDetailActivity.class, detail.getClass());
        LoginTest.waitFor(() -> !wallet.feedbacks.isEmpty(), 5000);
        Map<String, Object> f = wallet.feedbacks.get(0);
        assertEquals("4200001234202612150001", f.get("outerOrderId"));
        assertEquals(1250L, f.get("money"));
        assertEquals("充值未到账", f.get("description"));
        assertEquals(Api.USER1, f.get("user"));
        TextView status = detail.findViewById(R.id.tvHandleStatus);
        LoginTest.waitFor(() -> "处理中".equals(status.getText().toString()), 5000);
        assertEquals("处理中", User.read(status));
        User.sees(detail, R.id.clReporting);
        assertEquals("", ((EditText) form.findViewById(R.id.etOrderInput)).getText().toString());

        // the wallet's feedback screen opens the records, whose top-up tab lists it: a row its list drew
        Activity feedbacks = LoggedIn.route("/me/wallet/tabfeedback", detail);
        Activity records = User.open(feedbacks, R.id.ivSubAction);
        View row = User.row(records.findViewById(R.id.rvContent), "4200001234202612150001");
        assertEquals("12.50", User.read(row.findViewById(R.id.tvAmount)));
    }
}
