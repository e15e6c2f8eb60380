/*
 * Lets the user share a desktop live play either to a mobile number or, as IM messages, to
 * contacts picked in the app. The spinner chooses which of two panels is visible. Buttons open
 * picker activities with startActivityForResult, and onActivityResult routes each result by
 * request code: a picked number fills the mobile field, and a picked contact list first calls
 * refreshQRCode and then sends one IM message per conversation. The mobile path goes share() →
 * confirm dialog → shareToMobile → success dialog → finish. playId, desktopName and topic come
 * from the launching intent in initData and are passed to every share call.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity;
import zenmeto.cn.xiaohui.common.ChooseContactActivity;
import zenmeto.cn.xiaohui.common.ComSelectFriendActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class LooplaySelectcontactActivity extends BaseNeedLoginBizActivity {

    /**
     * Each request code selects one branch of onActivityResult, so the codes must stay distinct.
     */
    private static final int REQUEST_CHOOSE_CONTACT = 101;
    private static final int REQUEST_SHARE_CONTACT = 103;
    private static final int REQUEST_SELECT_FRIEND = 102;//选择小惠联系人
    LinearLayout backLayout;
    TextView titleView;

    TextView contactTypeView;
    Spinner contactTypeSpinner;
    TextInputEditText mobileInput;
    Button loadContactsButton;
    Button sendSharingButton;
    LinearLayout contactLayout;
    LinearLayout selectFriendLayout;

    private String TAG = LooplaySelectcontactActivity.class.getName();
    /**
     * Set by the spinner listener: 1 while the mobile-number panel is shown, 2 while the
     * contact-picker panel is shown.
     */
    private int shareMode = 1;//默认1：是分享到手机，2：小惠联系人
    /**
     * These three values are read from intent extras in initData and passed unchanged to
     * OnLookService and CoupleMessageService.
     */
    private String playId;
    private String desktopName;
    private String topic;

    /**
     * Closes the success dialog and ends the activity, so a finished mobile share returns to the
     * caller.
     */
    private void dismissAndFinish(AlertDialog alertDialog, DialogInterface dialogInterface, int which) {
        alertDialog.dismiss();
        finish();
    }

    /**
     * The phone-contact entry is added only when the current user has
     * isDesktopPlayMobileShareEnable set. Index 0 therefore means "phone contact" when the flag is
     * on and "in-app contact" when it is off.
     */
    private void initContactTypeSpinner() {
        List<String> list = new ArrayList<>();
        User user = UserService.getInstance().getCurrentUser();
        if (user.isDesktopPlayMobileShareEnable()) {
            list.add(getString(R.string.contacttype_phonecontact));
        }
        list.add(getString(R.string.contacttype_xiaohui));
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        //设置下拉框的下拉展开样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到下拉框中
        contactTypeSpinner.setAdapter(arr_adapter);
        // Converts 15dp to pixels for this screen's density. For example, at density 2.0 it gives
        // 30 px of top and bottom padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        contactTypeSpinner.setPadding(0, pad, 0, pad);

        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The flag is checked again because the list has only one entry when it is off.
                // Example: flag off, position 0 → else branch → contact picker shown, shareMode 2.
                if (user.isDesktopPlayMobileShareEnable() && position == 0) {
                    shareMode = 1;
                    contactLayout.setVisibility(View.VISIBLE);
                    selectFriendLayout.setVisibility(View.GONE);
                } else {
                    contactLayout.setVisibility(View.GONE);
                    selectFriendLayout.setVisibility(View.VISIBLE);
                    shareMode = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Has a single positive button, and tapping it both dismisses the dialog and finishes the
     * activity.
     */
    private void showShareSuccessDialog(String mobile) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.desktop_share_via_mobile_success_title);
        alertDialog.setMessage(getString(R.string.lookplay_share_mobile_success_txt, mobile));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes),
                (dialogInterface, which) -> dismissAndFinish(alertDialog, dialogInterface, which));
        alertDialog.show();
    }

    private void openChooseContact() {
        Intent intent = new Intent(this, ChooseContactActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_CONTACT);
    }

    private void openSelectFriend() {
        Intent intent = new Intent(this, ComSelectFriendActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_FRIEND);
    }


    private void openShareContact() {
        Intent intent = new Intent(this, ShareByXiaohuiContactActivity.class);
        startActivityForResult(intent, REQUEST_SHARE_CONTACT);
    }

    /**
     * The spinner is initialised last because its listener toggles contactLayout and
     * selectFriendLayout, which must already be bound by the findViewById calls above.
     */
    private void initData() {
        backLayout = findViewById(R.id.llBack);
        titleView = findViewById(R.id.tvTitle);
        contactTypeView = findViewById(R.id.tv_contactType);
        contactTypeSpinner = findViewById(R.id.sp_selectContactType);
        mobileInput = findViewById(R.id.mobile);
        loadContactsButton = findViewById(R.id.load_contacts);
        sendSharingButton = findViewById(R.id.send_sharing);
        contactLayout = findViewById(R.id.li_contact);
        selectFriendLayout = findViewById(R.id.li_toSelectFriend);


        backLayout.setOnClickListener(this::onClicks);

       loadContactsButton.setOnClickListener(this::onClicks);
        sendSharingButton.setOnClickListener(this::onClicks);
        selectFriendLayout.setOnClickListener(this::onClicks);

        // Takes the title-bar colour from the current skin so the send button matches the title
        // bar.
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        sendSharingButton.setBackgroundColor(color);

        titleView.setText(R.string.user_contacts);

        Intent intent = getIntent();
        playId = intent.getStringExtra(OnPlayDetailActivity.PLAY_ID);
        desktopName = intent.getStringExtra(OnPlayDetailActivity.PLAY_DESKTOP_NAME);
        topic = intent.getStringExtra(OnPlayDetailActivity.PLAY_TOPIC);

        initContactTypeSpinner();
    }

    /**
     * Reads the number from the mobile field and stops with a toast unless StringUtils.isMobile
     * accepts the raw text. The trimmed value is what the dialog shows and what gets sent.
     */
    private void share() {
        TextView mobileField = findViewById(R.id.mobile);
        String mobile = mobileField.getText().toString();
        if (!StringUtils.isMobile(mobile)) {
            displayToast(getString(R.string.login_error_mobile));
            return;
        }

        final String trimmedMobile = mobile.trim();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.desktop_share_via_mobile_confirm_title);
        alertDialog.setMessage(getString(R.string.lookplay_share_mobile_confirm_txt, trimmedMobile));
        // The confirm dialog's own DialogInterface is passed along so the service callbacks can
        // dismiss it once the request ends.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes),
                (dialogInterface, which) -> shareToMobile(trimmedMobile, dialogInterface, which));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_btn_no),
                (dialogInterface, which) -> dismissDialog(dialogInterface, which));
        alertDialog.show();
    }

    /**
     * 分享直播给人 后发送直播连接的IM消息回调
     *
     * @param code
     * @param message
     */
    private void onShareDesktopLiveMsgResult(int code, AbstractIMMessage message) {
        // A positive code counts as failure and is used as a string resource id for the log text.
        // Zero or below counts as success.
        if (code > 0) {
            Log.e(TAG, "sendShareDesktopLiveMsg failed:" + getString(code));
        } else {
            LogUtils.v(TAG, "sendShareDesktopLiveMsg successfully");
        }
    }

    /**
     * 发送消息
     */
    private void sendShareDesktopLiveMsgToUsers(List result, String title, String imagePath) {
        // Each element is cast to Conversation and gets its own CoupleMessageService bound to its
        // target. Every message carries the same title, playId, desktopName and topic.
        for (Object obj : result) {
            Conversation conversation = (Conversation) obj;
            CoupleMessageService coupleMessageService = new CoupleMessageService(conversation.getTargetAtDomain());
            AbstractIMMessage message = coupleMessageService.sendShareDesktopLiveMsg(title, playId, desktopName, topic, this::onShareDesktopLiveMsgResult);
            LogUtils.v(TAG, "sendShareDesktopLiveMsg2User message has been sent:" + message);
        }
    }

    /**
     * This is the failure path of the refresh that must succeed before any IM message is sent, so
     * the user sees a send-failed toast.
     */
    private void onRefreshQRCodeFailed(int code, String msg) {
        Log.e(TAG, "refreshQRCode failed, code:" + code + " msg:" + msg);
        displayToast(R.string.user_im_send_failed);
    }

    /**
     * The confirm dialog is dismissed before the success dialog is shown, so the two never
     * overlap.
     */
    private void onMobileShareSuccess(DialogInterface dialogInterface, String mobile) {
        dialogInterface.dismiss();
        showShareSuccessDialog(mobile);
    }

    /**
     * The confirm dialog is dismissed first, then the error goes to the base class's
     * handleBizError.
     */
    private void onMobileShareFailed(DialogInterface dialogInterface, int code, String msg) {
        dialogInterface.dismiss();
        handleBizError(code, msg);
    }

    /**
     * Passes an empty string as the third argument. Success and failure are both reported through
     * the two callbacks, not through a return value.
     */
    private void shareToMobile(String mobile, DialogInterface dialogInterface, int which) {
        OnLookService.getInstance().shareLookPlayToMobile(playId, mobile, "",
                () -> onMobileShareSuccess(dialogInterface, mobile),
                (code, msg) -> onMobileShareFailed(dialogInterface, code, msg));
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown request codes fall through to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_CONTACT:
                    // The "CHOSEN_CONTACT" extra carries a phone number that is written into the
                    // mobile field.
                    String mobile = data.getStringExtra("CHOSEN_CONTACT");
                    TextView mobileField = findViewById(R.id.mobile);
                    mobileField.setText(mobile);
                    break;
                case REQUEST_SELECT_FRIEND://选择小惠联系人
                    // The picked friend's mobile number goes into the same mobile field, so the
                    // send button then shares to that number. A missing extra leaves the field
                    // unchanged.
                    ComMemberListItem cmf =  (ComMemberListItem) (data.getSerializableExtra("comFriendInfo"));
                    if (cmf == null) {
                        return;
                    }
                    TextView memberNameField = findViewById(R.id.mobile);
                    memberNameField.setText(cmf.getMobilePhone());
                    break;
                case REQUEST_SHARE_CONTACT://分享给联系人
                    // The "list" extra holds the chosen conversations. refreshQRCode supplies the
                    // title and image path, and only its success callback sends the messages.
                    List list = (List) (data.getSerializableExtra("list"));
                    if (list == null) {
                        return;
                    }
                    OnLookService.getInstance().refreshQRCode(playId, null, Integer.MAX_VALUE,
                            (title, imagePath) -> sendShareDesktopLiveMsgToUsers(list, title, imagePath), this::onRefreshQRCodeFailed);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 通用点击事件
     *
     * @param view view
     */
    public void onClicks(View view) {
        // Maps clicked view ids to actions. load_contacts opens the friend picker, and
        // li_toSelectFriend opens the contact-list picker whose result triggers IM sending.
        switch (view.getId()) {
            case R.id.llBack://返回
                finish();
                break;
            case R.id.load_contacts:
                openSelectFriend();//选择小惠联系人
                break;
            case R.id.send_sharing://发送
                share();
                break;
            case R.id.li_toSelectFriend://分享给小惠好友
                openShareContact();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData, whose findViewById calls rely on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looplay_selectcontact);
        initData();
    }


}
