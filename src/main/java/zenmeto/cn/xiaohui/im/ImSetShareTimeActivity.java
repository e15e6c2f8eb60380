/*
 * Lets the user pick how long to share a cloud desktop and returns that choice to the screen that
 * opened it. onCreate reads two flags from the launching intent into the base share screen, then
 * fills in the title, account name and primary button label. Only the primary share does anything:
 * it packs the chosen seconds, the remark, allowShare and pass-through fields from the launching
 * intent into a result intent, returns RESULT_OK and finishes. Phone and friend share are empty,
 * and the phone button is turned off.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;

/**
 * @Description 设置云桌面分享时间的界面
 */
public class ImSetShareTimeActivity extends AbstractShareCloudAccountActivity {
    public static String DATA_IS_SHOW_ALLOW_SHARE = "isShowAllowShare";
    public static String DATA_IS_FORWARDED = "isForwarded";
    public static String SHARE_TITLE = "title";
    public static String ACCOUNT_NAME = "desktopName";

    @Override
    protected void doPhoneShare(long time, String remark) {
    }


    @Override
    protected void doPrimaryShare(long time, String remark) {
        // The account name, desktop type and businessId are copied straight from the launching
        // intent so the caller gets them back with the chosen time. A missing desktopType falls
        // back to CloudAccountType.DESKTOP's value.
        Intent it = new Intent();
        it.putExtra("desktopShareSeconds", time);
        it.putExtra(ACCOUNT_NAME, getIntent().getStringExtra(ACCOUNT_NAME));
        it.putExtra("desktopType", getIntent().getIntExtra("desktopType", CloudAccountType.DESKTOP.value()));
        it.putExtra("businessId", getIntent().getStringExtra("businessId"));
        it.putExtra("remark", remark);
        it.putExtra("allowShare", allowShare);
        setResult(Activity.RESULT_OK, it);
        Log.d("SHARE", "PRIMARY BTN CLICK");
        finish();
    }

    @Override
    protected void doFriendShare(long time, String remark) {
    }


    @Override
    protected boolean shouldShowPhoneShareButton() {
        return false;
    }


    @Override
    protected boolean shouldShowPrimaryButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent im = getIntent();
        // Both flags are assigned before super.onCreate and the view fields are used only after
        // it, so keep this order when moving lines. A missing extra reads as false.
        hideAllowShare = im.getBooleanExtra(DATA_IS_SHOW_ALLOW_SHARE, false);
        lockedAllowShare = im.getBooleanExtra(DATA_IS_FORWARDED, false);
        super.onCreate(savedInstanceState);
        titleText.setText(im.getStringExtra(SHARE_TITLE));
        nameText.setText(im.getStringExtra(ACCOUNT_NAME));
        primaryButton.setText(R.string.desktop_detail_option_share);
    }
}
