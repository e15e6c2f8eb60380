package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.user.SettingService;
import zenmeto.cn.xiaohui.user.message.MessageSettingEngineActivity;

/**
 * Mine > settings > new message notices: the SMS notice switch shows and changes the subscription the
 * server keeps for the user; the vibrate switch is kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest {
    @Test
    public void smsNoticesAreSubscribedOnTheServerAndVibrationIsKept() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        String im = api.user(Api.USER1).imUser;
        Activity settings = SettingsTest.settings(LoggedIn.main(api));
        Activity notices = User.open(settings, R.id.llMsgTip);
        assertEquals(MessageSettingEngineActivity.class, notices.getClass());
        CompoundButton sms = notices.findViewById(R.id.switchSmsNotifyEnable), vibrate = notices.findViewById(R.id.switchNewMessageVibrateEnable);
        LoginTest.waitFor(() -> !sms.isChecked(), 5000); // on until the server says the user takes no SMS notices
        assertFalse(sms.isChecked());
        LoginTest.waitFor(() -> api.requests.toString().contains("saveOrUpdateSmsSubri"), 5000); // the switch stores what it shows

        User.tap(sms);
        LoginTest.waitFor(() -> server.smsSubscribers.contains(im), 5000);
        assertTrue(server.smsSubscribers.contains(im));
        boolean vibrating = User.sees(vibrate).isChecked();
        User.tap(vibrate);
        assertEquals(!vibrating, SettingService.getInstance().getNewMessageVibrateEnable());
    }
}
