/*
 * Base screen for sharing a cloud account: it reads a duration and a remark from one shared layout
 * and hands them to the subclass through doPrimaryShare, doPhoneShare or doFriendShare. onCreate
 * inflates the layout, records the screen size, finds the views, fills the time unit spinner and
 * then binds the buttons. Each later step uses fields that initViews assigns, so the order
 * matters. While the allow-share switch is on, the share time input is hidden and not parsed.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public abstract class AbstractShareCloudAccountActivity extends BaseNeedLoginBizActivity {
    protected TextView titleText;
    private int screenWidth;
    protected ImageView hintImage;
    protected ScrollView scrollView;
    protected TextView hintText;
    protected LinearLayout hintLayout;
    protected TextView confirmText;
    private int screenHeight;
    protected RelativeLayout allowShareLayout;//是否允许二次分享
    protected Switch allowShareSwitch;
    protected boolean allowShare;
    protected LinearLayout shareTimeLayout;
    protected Spinner timeUnitSpinner;
    protected TextView shareTimeText;//共享时间
    /**
     * Keeps its last parsed value, which is 0 until a parse succeeds; it is still passed to
     * getTimeInLongFormat while allowShare is true.
     */
    protected int shareTime;//共享时间
    protected TextView remarkText;//备注
    protected TextView nameText;
    protected Button primaryButton;
    protected Button phoneShareButton;
    protected Button friendShareButton;
    protected View topBackground;
    /**
     * Subclasses must set these flags before initViews runs in onCreate, for example in field
     * initializers or before calling super.onCreate; changing them later does not update the
     * views.
     */
    protected boolean hideAllowShare = false;
    protected boolean showFriendShare = false;
    protected boolean lockedAllowShare = false;
    private GroupCreateHelpDialog helpDialog;

    protected abstract void doPrimaryShare(long shareTimeInLongFormat, String remark);

    protected abstract void doPhoneShare(long shareTimeInLongFormat, String remark);

    protected abstract void doFriendShare(long shareTimeInLongFormat, String remark);

    protected abstract boolean shouldShowPrimaryButton();

    protected abstract boolean shouldShowPhoneShareButton();

    private void bindBackButton() {
        findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackClick(v));
    }

    private void bindPrimaryButton() {
        primaryButton.setOnClickListener(v -> onPrimaryClick(v));
    }

    private void bindPhoneShareButton() {
        phoneShareButton.setOnClickListener(v -> onPhoneShareClick(v));
    }

    /**
     * The order of the entries fixes the spinner positions passed to TimeFormatUtil: 0 is hour, 1
     * day, 2 week and 3 month.
     */
    private void initTimeUnitSpinner() {
        List<String> datalist = new ArrayList<String>(4);
        datalist.add(getString(R.string.time_unit_hour));
        datalist.add(getString(R.string.time_unit_day));
        datalist.add(getString(R.string.time_unit_week));
        datalist.add(getString(R.string.time_unit_month));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, datalist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeUnitSpinner.setAdapter(adapter);
    }

    private void bindFriendShareButton() {
        friendShareButton.setOnClickListener(v -> onFriendShareClick(v));
    }

    /**
     * One dialog is created lazily and reused; its title and content are replaced before each show
     * under the tag HelpDialog.
     */
    private void showHelpDialog(String title, String content) {
        if (helpDialog == null) {
            helpDialog = new GroupCreateHelpDialog();
        }
        helpDialog.setTitle(title);
        helpDialog.setContent(content);
        helpDialog.show(getSupportFragmentManager(), "HelpDialog");
    }

    /**
     * Parses only while allow share is off. An empty field shows a toast and returns without
     * changing shareTime, which is why each click handler checks the text again before sharing.
     */
    private void parseShareTime() {
        if (!allowShare) {
            String shareTimeStr = shareTimeText.getText().toString();
            if (TextUtils.isEmpty(shareTimeStr)) {
                displayToast(R.string.cloud_account_share_error_time);
                return;
            }
            shareTime = Integer.parseInt(shareTimeStr);
        }
    }
    private void initViews() {
        titleText = findViewById(R.id.title_txt);
        topBackground = findViewById(R.id.bg_top);
        hintImage = findViewById(R.id.iv_sharehint);

        scrollView = findViewById(R.id.sv_share_cloud_account);
        ClipViewCornerUtil.clipViewCornerByDp(scrollView,DensityUtils.dp2px(12));
        titleText.setText(getString(R.string.desktop_share_title));
        hintImage.setOnClickListener(this::playHintAnimation);
        hintText = findViewById(R.id.tv_hint);
        confirmText = findViewById(R.id.tvConfirm);
        confirmText.setOnClickListener(this::hideHint);
        hintLayout = findViewById(R.id.li_hint);

        allowShareLayout = findViewById(R.id.allow_share);

        // The row is shown when either lockedAllowShare or hideAllowShare is true and is gone
        // otherwise.
        allowShareLayout.setVisibility(lockedAllowShare||hideAllowShare ? View.VISIBLE : View.GONE);
        allowShareSwitch = findViewById(R.id.switch_allowshare);
        // The listener is attached before the locked branch below, so setChecked(true) there runs
        // onAllowShareChanged and hides the share time input.
        allowShareSwitch.setOnCheckedChangeListener((v, checked) -> onAllowShareChanged(v, checked));
        shareTimeLayout = findViewById(R.id.share_time);
        shareTimeText = findViewById(R.id.cloud_account_share_time);
        remarkText = findViewById(R.id.desktop_share_remark);
        timeUnitSpinner = findViewById(R.id.desktop_share_time_unit);
        nameText = findViewById(R.id.desktop_name);
        primaryButton = findViewById(R.id.share_primary_btn);
        primaryButton.setVisibility(shouldShowPrimaryButton() ? View.VISIBLE : View.GONE);
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        phoneShareButton = findViewById(R.id.share_by_phone_btn);
        phoneShareButton.setVisibility(shouldShowPhoneShareButton() ? View.VISIBLE : View.GONE);
        friendShareButton = findViewById(R.id.share_friend);
        friendShareButton.setVisibility(showFriendShare ? View.VISIBLE : View.GONE);
        primaryButton.setBackgroundColor(titleBarColor);
        friendShareButton.setBackgroundColor(titleBarColor);
        topBackground.setBackgroundColor(titleBarColor);
        // A locked switch is forced on and disabled, then made INVISIBLE rather than GONE, so the
        // row keeps its layout space.
        if (lockedAllowShare){
            allowShareSwitch.setEnabled(false);
            allowShareSwitch.setChecked(true);
            allowShareSwitch.callOnClick();
            allowShareSwitch.setVisibility(View.INVISIBLE);
        }
    }

    private void playHintAnimation(View v) {
        showHelpDialog(getString(R.string.allow_secondshare), getString(R.string.hint_secondshare));
        // The hint panel slides in from the upper left: on a 1080 by 2340 screen it starts at
        // (-1080, -1170) and reaches (0, 0) after 1000 ms.
        ObjectAnimator xTranslate = ObjectAnimator.ofFloat(hintLayout, "translationX", -screenWidth, 0);
        ObjectAnimator yTranslate = ObjectAnimator.ofFloat(hintLayout, "translationY", -screenHeight * 0.5f, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(xTranslate, yTranslate);
        set.setDuration(1000);
        set.start();
    }

    private void hideHint(View v) {
        hintLayout.setVisibility(View.GONE);
    }

    /**
     * allowShare mirrors the switch, and the share time row is visible only while the switch is
     * off, which is the same condition under which parseShareTime reads it.
     */
    private void onAllowShareChanged(CompoundButton v, boolean checked) {
        if (checked) {
            allowShare = true;
            shareTimeLayout.setVisibility(View.GONE);
        } else {
            allowShare = false;
            shareTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPrimaryClick(View v) {
        parseShareTime();
        // Stops here when parseShareTime has just shown the empty-time toast. Example: with allow
        // share off, text 3 and spinner position 1 (day), this calls getTimeInLongFormat(3, 1).
        if (!allowShare && TextUtils.isEmpty(shareTimeText.getText().toString())) return;
        String remark = remarkText.getText().toString();
        doPrimaryShare(TimeFormatUtil.getTimeInLongFormat(shareTime, timeUnitSpinner.getSelectedItemPosition()), remark);
    }

    private void onPhoneShareClick(View v) {
        parseShareTime();
        // Uses the same guard and conversion as the primary button but routes to doPhoneShare.
        if (!allowShare && TextUtils.isEmpty(shareTimeText.getText().toString())) return;
        String remark = remarkText.getText().toString();
        doPhoneShare(TimeFormatUtil.getTimeInLongFormat(shareTime, timeUnitSpinner.getSelectedItemPosition()), remark);
    }

    private void onFriendShareClick(View v) {
        parseShareTime();
        // Uses the same guard and conversion again, routing to doFriendShare.
        if (!allowShare && TextUtils.isEmpty(shareTimeText.getText().toString())) return;
        String remark = remarkText.getText().toString();
        doFriendShare(TimeFormatUtil.getTimeInLongFormat(shareTime, timeUnitSpinner.getSelectedItemPosition()), remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_share_cloud_account);
        // The screen size is cached for the start offsets in playHintAnimation.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // setContentView must come first so findViewById finds the views, and initViews must run
        // before the spinner setup and the bind calls because it assigns the spinner and button
        // fields they use.
        initViews();
        initTimeUnitSpinner();
        bindBackButton();
        bindPhoneShareButton();
        bindPrimaryButton();
        bindFriendShareButton();
    }
}
