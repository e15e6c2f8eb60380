/*
 * Builds the user's "me" page: onCreateView inflates the layout, skins each setting row from the
 * current skin, shows or hides rows from the current user's feature flags and the chat server's
 * mail URL, and wires the clickable rows to one shared listener. onResume then refreshes the name
 * and avatar and starts three lookups whose callbacks set badges on the about, system-message and
 * address rows. The listener's switch maps each view id to an optional report call plus an
 * activity start or route, with logout going through a confirmation dialog first. The view fields
 * are filled in onCreateView, so onResume and the badge callbacks rely on it having run.
 */
package zenmeto.cn.xiaohui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.activity.UserFeedbackListActivity;
import zenmeto.cn.xiaohui.domain.DomainQrCodeActivity;
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendService;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.activity.me.SettingsOriginActivity;
import zenmeto.cn.xiaohui.report.biz.MinePageReporter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.CheckForUpdateResult;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.message.MessageListActivity;
import zenmeto.cn.xiaohui.user.message.SystemMessageService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.user.statistics.StatisticsActivity;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.track.XHEventTracker;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhbizlib.route.RouteProxy;

import org.json.JSONException;

public class UserFragment extends AbstractMainActivityFragment {

    private static final String TAG = "UserFragment";

    private TextView nicknameView;
    private TextView departmentView;
    private ImageView avatarView;
    private SettingItemView addressItem;

    private View logoutView;

    /**
     * Cached user service used by onCreateView and getUnHandledNewFriend; other methods call
     * UserService.getInstance() directly.
     */
    private UserService userService = UserService.getInstance();

    private SystemMessageService systemMessageService = new SystemMessageService();

    private SettingItemView systemMessageItem;

    /**
     * Shared by every row wired in onCreateView; noDoubleClick dispatches on the tapped view's id,
     * and ids with no case fall to the empty default.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {



        @Override
        public void noDoubleClick(View v) {
            switch (v.getId()) {


                // Header, avatar and personal-card row all open the same card screen; the host
                // checks keep it from starting on a finishing or destroyed activity.
                case R.id.cl_user_profile:
                case R.id.user_avatar:
                case R.id.personal_card:
                    if(getActivity()!=null&&!getActivity().isFinishing()&&!getActivity().isDestroyed()){
                        MinePageReporter.Companion.personalNameCard();
                        MyPersonalCardActivity.goActivity(getActivity());
                    }
                    break;
                // Reports the cache-clean event before opening the cache screen.
                case R.id.clear:
                    MinePageReporter.Companion.cleanCache();
                    startActivity(new Intent(getActivity(), CacheClearTotalCountActivity.class));
                    break;
                case R.id.logout:
                    // The dialog uses the tapped view's context; the positive button runs logout
                    // through onLogoutConfirmed, and the negative button only dismisses.
                    final AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
                    dialog.setTitle(R.string.user_logout);
                    dialog.setMessage(getString(R.string.user_logout_confirm));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), (d, which) -> onLogoutConfirmed(d, which));
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_btn_no), (d, which) -> dismissDialog(d, which));
                    dialog.show();

                    break;
                case R.id.about:
                    MinePageReporter.Companion.about();
                    startActivity(new Intent(getContext(), AboutActivity.class));
                    break;
                case R.id.network_status:
                    startActivity(new Intent(getContext(), NetworkStatusActivity.class));
                    break;
                case R.id.friends:
                    Intent intent;
                    // Public users get the IM contacts list, all others the enterprise contact
                    // screen.
                    if(UserService.getInstance().getCurrentUser().isPublic()){
                        intent = new Intent(getContext(), IMContactsActivity.class);
                    }else {
                        intent = new Intent(getContext(), ContactActivity.class);
                    }
                    startActivity(intent);

                    break;
                case R.id.statistics:
                    MinePageReporter.Companion.personalStatistic();
                    startActivity(new Intent(getContext(), StatisticsActivity.class));
                    break;
                case R.id.system_message:
                    startActivity(new Intent(getContext(), MessageListActivity.class));
                    break;
                case R.id.space:
                    openSpace();
                    break;
                case R.id.siv_domain_qrcode:
                    startActivity(new Intent(getContext(), DomainQrCodeActivity.class));
                    break;
                case R.id.email:
                    XHMailBizUtils.startMainMail(getActivity());
                    break;
                case R.id.feedbackItem:
                    openFeedback();
                    break;
                case R.id.siv_help:
                    MinePageReporter.Companion.HelpCenter();
                    // Opens the help center in the shared web view route; query parameters turn
                    // off the page's status, progress bar and toolbar.
                    ARouter.getInstance().build("/h5/webview")
                            .withString("url", "https://help.example/?need_status=false&hide_progress_bar=true&need_toolbar=false")
                            .withString("title", "帮助中心")
                            .withBoolean("disableMore", false)
                            .navigation();
                    break;
                case R.id.scan_to_login:
                    startActivity(new Intent(getContext(), ScanLoginHelperActivity.class));
                    break;
                case R.id.setting_set:
                    MinePageReporter.Companion.setting();
                    startActivity(new Intent(getContext(), SettingsOriginActivity.class));
                    break;
                case R.id.xh_wallet:
                    // The wallet route is navigated only while the host activity is alive, as in
                    // the personal-card case.
                    if(getActivity()!=null&&!getActivity().isFinishing()&&!getActivity().isDestroyed()) {
                        RouteProxy.navigate("/me/wallet");
                    }
                    break;
                default:
                    break;
            }
        }

        // The dialog and button arguments are unused; logout() is called as-is.
        private void onLogoutConfirmed(DialogInterface d, int which) {
            logout();
        }

        private void dismissDialog(DialogInterface d, int which) {
            d.dismiss();
        }
    };

    /**
     * Space row and its divider; spaceLine visibility follows the relation-book flag in
     * onCreateView, not the space row.
     */
    private SettingItemView spaceItem;

    private View spaceLine;

    public UserFragment() {
    }

    /**
     * On success updateSystemMessageBadge sets the count; errors go to the base handler that skips
     * the common-error toast.
     */
    private void loadSystemMessageUnread() {
        systemMessageService.getUnread(this::updateSystemMessageBadge, this::handleBizErrorWithoutToastCommonErr);
    }

    /**
     * Device info is reported even when no activity is attached and the screen is not opened.
     */
    private void openFeedback(){
        XHEventTracker.getINSTANCE().reportDeviceInfo();
        if (getActivity()!=null){
            startActivity(new Intent(getActivity(),UserFeedbackListActivity.class));
        }
    }

    /**
     * A null or empty space API opens the native zone screen; otherwise the web view loads the
     * API's login page with the toolbar hidden and the more menu disabled.
     */
    private void openSpace() {
        String spaceApi = ChatServerService.getInstance().getCurrentChatServer().getSpaceApi();
        if (TextUtils.isEmpty(spaceApi)) {
            startActivity(new Intent(getActivity(), ZenmetoZoneActivity.class));
        } else {
            // Ensures exactly one slash before "login": "api" becomes
            // "api/login?need_toolbar=false", and "api/" gives the same result.
            final String spaceApiNormalized = spaceApi + (spaceApi.endsWith("/") ? "" : "/");
            String url = spaceApiNormalized + "login?need_toolbar=false";
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", url)
                    .withBoolean("disableMore", true)
                    .navigation();
        }
    }


    /**
     * Any non-empty list of unhandled requests shows the address badge; an empty list hides it.
     */
    private void updateAddressBadge(List<?> newFriends) {
        if (newFriends.size() > 0) {
            addressItem.setBadgeVisibility(View.VISIBLE);
        } else {
            addressItem.setBadgeVisibility(View.GONE);
        }
    }

    /**
     * Reads total_size from the response; if the field is missing or not an int the error is
     * logged and the badge keeps its previous value.
     */
    private void updateSystemMessageBadge(JsonRestResponse json) {
        try {
            systemMessageItem.setBadge(json.getInt("total_size"));
        } catch (JSONException e) {
            Log.e(TAG, "json error", e);
        }

    }

    /**
     * Static so the callback holds only the row, not the fragment; an available update shows the
     * badge, otherwise it is hidden.
     */
    private static void applyUpdateBadge(SettingItemView aboutItem, CheckForUpdateResult res) {
        if (res.isUpdateAvailable()) {
            aboutItem.setBadgeVisibility(View.VISIBLE);
        } else {
            aboutItem.setBadgeVisibility(View.GONE);
        }
    }

    /**
     * Finds the about row through the activity's view tree rather than the fragment's view, and
     * re-applies its skin icon on every resume before checking for updates.
     */
    private void checkAppUpdate() {
        Activity abty = getActivity();
        if(abty!=null&&!abty.isFinishing()&&!abty.isDestroyed()) {
            SettingItemView aboutItem = abty.findViewById(R.id.about);
            aboutItem.setImage(SkinService.getSkinEntity().getMineTheme().getMine_about());
            UpdateService.getInstance().checkForUpdate(res -> applyUpdateBadge(aboutItem, res), this::handleBizErrorWithoutToastCommonErr);
        }
    }

    /**
     * When the friend feature is off, no request is made and the address badge keeps whatever
     * state it had.
     */
    public void getUnHandledNewFriend(){
        if(userService.getCurrentUser().isFriendEnable()){
            NewFriendService.getInstance().getUnHandledNewFriends(this::updateAddressBadge, this::handleBizErrorWithoutToastCommonErr);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment host adds the returned view.
        View view = inflater.inflate(R.layout.fragment_user, container, false);

        addressItem = view.findViewById(R.id.friends);

        avatarView = view.findViewById(R.id.user_avatar);
        avatarView.setOnClickListener(clickListener);

        logoutView = view.findViewById(R.id.logout);

        View cl_user_profile = view.findViewById(R.id.cl_user_profile);
        cl_user_profile.setOnClickListener(clickListener);
        // The header background takes the skin's title bar color, parsed from its stored form by
        // CommonUtils.
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        // Looks up the same header view found just above.
        view.findViewById(R.id.cl_user_profile).setBackground(new ColorDrawable(color));
        nicknameView = view.findViewById(R.id.nickname);
        departmentView = view.findViewById(R.id.tv_departname);


        // Kept as a field so updateSystemMessageBadge can set its count later.
        systemMessageItem = view.findViewById(R.id.system_message);
        systemMessageItem.setOnClickListener(clickListener);

        SkinEntity skinEntity = SkinService.getSkinEntity();
        systemMessageItem.setImage(skinEntity.getMineTheme().getMine_message());
        SettingItemView settingSetItem = view.findViewById(R.id.setting_set);
        settingSetItem.setOnClickListener(clickListener);
        settingSetItem.setImage(skinEntity.getMineTheme().getMine_setting());

        SettingItemView networkStatusItem = view.findViewById(R.id.network_status);
        networkStatusItem.setOnClickListener(clickListener);
        networkStatusItem.setImage(skinEntity.getMineTheme().getMine_network_status());
        SettingItemView statisticsItem = view.findViewById(R.id.statistics);
        statisticsItem.setOnClickListener(clickListener);
        statisticsItem.setImage(skinEntity.getMineTheme().getMine_statistics());
        SettingItemView walletItem = view.findViewById(R.id.xh_wallet);
        View wallet_line = view.findViewById(R.id.wallet_line);
        walletItem.setOnClickListener(clickListener);
        walletItem.setImage(skinEntity.getMineTheme().getMine_wallet());
        // The wallet row and its divider are shown or hidden together from the user's wallet flag.
        if (UserService.getInstance().getCurrentUser().isWalletEnable()) {
            walletItem.setVisibility(View.VISIBLE);
            wallet_line.setVisibility(View.VISIBLE);
        } else {
            walletItem.setVisibility(View.GONE);
            wallet_line.setVisibility(View.GONE);
        }


        SettingItemView personalCardItem = view.findViewById(R.id.personal_card);
        personalCardItem.setOnClickListener(clickListener);
        personalCardItem.setImage(skinEntity.getMineTheme().getMine_personal_card());

        SettingItemView clearItem = view.findViewById(R.id.clear);
        clearItem.setImage(skinEntity.getMineTheme().getMine_clear_cache());
        clearItem.setOnClickListener(clickListener);


        view.findViewById(R.id.about).setOnClickListener(clickListener);

        spaceItem = view.findViewById(R.id.space);
        spaceLine = view.findViewById(R.id.line_space);
        spaceItem.setOnClickListener(clickListener);
        spaceItem.setImage(skinEntity.getMineTheme().getMine_space());

        addressItem.setImage(skinEntity.getMineTheme().getMine_address());
        User currentUser = userService.getCurrentUser();
        // The relation-book flag controls both the address row and the space divider; when off,
        // the address row gets no click listener and getUnHandledNewFriend only badges a hidden
        // row.
        if (currentUser.isRelationBookEnable()) {
            spaceLine.setVisibility(View.VISIBLE);
            addressItem.setVisibility(View.VISIBLE);
            addressItem.setOnClickListener(clickListener);
        } else {
            view.findViewById(R.id.line_space).setVisibility(View.GONE);
            addressItem.setVisibility(View.GONE);
        }

        // 盒平台域名二维码
        SettingItemView sivDomainQrcode = view.findViewById(R.id.siv_domain_qrcode);
        sivDomainQrcode.setImage(skinEntity.getMineTheme().getMine_domain_qrcode());
        sivDomainQrcode.setOnClickListener(clickListener);
        // This row and its divider are hidden for every user even though the listener is attached.
        sivDomainQrcode.setVisibility(View.GONE);
        view.findViewById(R.id.line_siv_domain_qrcode).setVisibility(View.GONE);

        logoutView.setOnClickListener(clickListener);


        // Applies the primary color after all rows are found and skinned.
        reloadPrimaryColor(view);

        SettingItemView emailItem = view.findViewById(R.id.email);
        String mailApi = ChatServerService.getInstance().getCurrentChatServer().getMailApi();
        // The mail row shows only when the mail API is an http or https URL and the
        // salable-version flag is off; a null or empty URL hides it.
        final boolean needHideMailItem = !URLUtil.isNetworkUrl(mailApi) || currentUser.isSalableVersionEnable();
        if (!needHideMailItem) {
            emailItem.setVisibility(View.VISIBLE);
            emailItem.setOnClickListener(clickListener);
            emailItem.setImage(skinEntity.getMineTheme().getMine_email());
        } else {
            emailItem.setVisibility(View.GONE);
        }
        SettingItemView feedbackItem = view.findViewById(R.id.feedbackItem);
        feedbackItem.setOnClickListener(clickListener);
        feedbackItem.setImage(skinEntity.getMineTheme().getMine_feedback());
        // Feedback is shown for every user.
        feedbackItem.setVisibility(View.VISIBLE);

        SettingItemView helpItem = view.findViewById(R.id.siv_help);
        helpItem.setOnClickListener(clickListener);
        helpItem.setImage(skinEntity.getMineTheme().getMine_help());

        SettingItemView scanToLogin = view.findViewById(R.id.scan_to_login);
        scanToLogin.setOnClickListener(clickListener);
        scanToLogin.setImage(skinEntity.getMineTheme().getMine_icon_scan_login_helper());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so edits made on other screens, such as the personal card, appear
        // when the user returns.
        User currentUser = UserService.getInstance().getCurrentUser();

        LogUtils.v("user", "resume current user: " + currentUser.getTrueName());

        nicknameView.setText(currentUser.getTrueName());
        // The department line is hidden on every resume.
        departmentView.setVisibility(View.GONE);

        // Loads the avatar as a circle, showing the default avatar while loading and if the load
        // fails.
        GlideApp.with(this)
                .load(currentUser.getAvatarURL())
                .circleCrop()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(avatarView);
        // Each of the three calls updates a different row through its own callback, so their order
        // here does not affect the result.
        checkAppUpdate();
        loadSystemMessageUnread();
        getUnHandledNewFriend();
    }


}
