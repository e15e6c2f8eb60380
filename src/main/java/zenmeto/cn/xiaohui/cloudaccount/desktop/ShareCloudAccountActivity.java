/*
 * Collects share options for either a desktop or a desk file: the allow-share switch, a duration
 * with a time unit, a remark, a checked permission list and two second-step switches. It then
 * hands them to one of four targets: the QR code screen, the mobile share screen, the conversation
 * list, or back to the caller as a result. onCreate binds views and reads the intent extras. It
 * then calls initView, which sets visibility and creates the adapter, then bindClickListeners,
 * then initData, which fills that adapter. Each share path reads the same view state at click time
 * and packs it into intent extras.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShareCloudAccountActivity extends BaseNeedLoginBizActivity {

    /**
     * Intent extra key under which the caller passes the AbstractDesktop being shared.
     */
    public static final String DESKTOP = "DESKTOP";

    /**
     * Permission rows built once in initData, one per label/code pair, and handed to the adapter
     * as its list.
     */
    private List<PermissionBean> permisionList = new ArrayList<>();

    ScrollView scrollView;
    LinearLayout back;
    ImageView shareHintIv;
    Switch allowShareSw;
    TextInputEditText shareTimeEd;
    Spinner shareTimeUnitSp;
    EditText remarkEd;
    ImageView permissionHintIv;
    RecyclerView permissionList;
    Button primaryShareButton;
    Button phoneShareButton;
    Button friendShareButton;
    TextView permmissionTv;
    TextView confirmTv;
    LinearLayout hintLl;
    LinearLayout timeLl;
    RelativeLayout permissionRl;
    TextView titleTV;
    Button chatshareBtn;
    Switch secondsacneSwitch;
    Switch secondconfirmSwitch;
    ImageView secondscaneHintIv;
    RelativeLayout secondScaneRl;
    LinearLayout secondConfirmTitleLl;
    RelativeLayout messageconfirmRl;
    View topBg;
    private SharePermissonAdapter adapter;
    /**
     * Screen size in pixels, read in onCreate and used by showHintPanel as the slide-in start
     * offsets.
     */
    private int screenWidth;
    private int screenHeigth;
    /**
     * When true, no duration is required or sent. It is set by the allow-share switch, and forced
     * true for a second share of a desktop and for desk files whose src_id is not 1.
     */
    private boolean isAllowShare = false;
    private AbstractDesktop desktop;
    private boolean isSecondShare;
    private DeskFile desktopFile;
    private boolean isFromChatAccount;
    private GroupCreateHelpDialog dialog;

    /**
     * Extra keys for the two second-step switches; every share path sends "1" when the switch is
     * on and null otherwise.
     */
    public static String ISOPENSECONDVIRIFY = "isOpenSecondVirify";
    public static String ISOPENSECONDCONFIRM = "isOpenSecondConfirm";

    /**
     * Request code that onActivityResult matches before reading a ComMemberListItem from the
     * returned data.
     */
    private int chooseFriendRequestCode = 0x800;

    private UserService userService = UserService.getInstance();

    /**
     * Starts the panel one screen width to the left and half a screen height up, then animates
     * both axes to 0 together over 200 ms. For example, on a 1080x1920 screen it starts at (-1080,
     * -960).
     */
    private void showHintPanel() {
        hintLl.setVisibility(View.VISIBLE);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(hintLl, "translationX",
                -screenWidth, 0f);
        ObjectAnimator moveInY = ObjectAnimator.ofFloat(hintLl, "translationY",
                -screenHeigth * 0.5f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(moveIn, moveInY);
        animSet.setDuration(200);
        animSet.start();
    }

    private void initData() {

        // cn and en are parallel arrays, so label i pairs with code i. The loop runs over
        // cn.length, so the two must keep the same length and order. The first row, ALL, acts as a
        // select-all row and getPermissionCodes leaves it out.
        String[] cn = {getString(R.string.allselect),getString(R.string.usb_permisson),
                getString(R.string.local_filepemisson),
                getString(R.string.cut_permisson),
                getString(R.string.music_permisson),
                getString(R.string.print_permisson)};
        String[] en = {"ALL","USB","LOCAL_FILE","CLIPBOARD","AUDIO","PRINTER"};

        for (int i = 0; i < cn.length; i++) {
            PermissionBean permissionBean = new PermissionBean();
            permissionBean.setPermisson(cn[i]);
            permissionBean.setPerCode(en[i]);
            permisionList.add(permissionBean);
        }
        // adapter is created in initView, so initData must run after it. selectAll starts with
        // every permission checked.
        adapter.setList(permisionList);
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        // A second share of a desktop hides the duration, the switch, the second-step and the
        // permission panels, and forces allow-share on so isInputValid never asks for a duration.
        if (desktop instanceof Desktop) {
            titleTV.setText(R.string.desktop_share_desktop_title);
            if (this.isSecondShare) {
                isAllowShare = true;
                timeLl.setVisibility(View.GONE);
                allowShareSw.setVisibility(View.GONE);
                secondScaneRl.setVisibility(View.GONE);
                secondConfirmTitleLl.setVisibility(View.GONE);
                messageconfirmRl.setVisibility(View.GONE);
                permissionRl.setVisibility(View.GONE);
            }
        } else if (desktopFile != null) {
            secondScaneRl.setVisibility(View.GONE);
            secondConfirmTitleLl.setVisibility(View.GONE);
            messageconfirmRl.setVisibility(View.GONE);
            permissionList.setVisibility(View.GONE);
            primaryShareButton.setVisibility(View.GONE);
            phoneShareButton.setVisibility(View.GONE);
            titleTV.setText(R.string.share_deskfile_title);
            permissionRl.setVisibility(View.GONE);
            if (desktopFile.getSrc_id() != 1) {
                isAllowShare = true;
                timeLl.setVisibility(View.GONE);
                allowShareSw.setVisibility(View.GONE);
            }
        }
        // The user's feature flags decide which share buttons appear; a user is read here on every
        // path.
        User user = userService.getCurrentUser();
        // When opened from chat account selection, only the chat button is shown, and it returns a
        // result instead of starting a share screen.
        if (isFromChatAccount) {
            chatshareBtn.setVisibility(View.VISIBLE);
            friendShareButton.setVisibility(View.GONE);
            primaryShareButton.setVisibility(View.GONE);
            phoneShareButton.setVisibility(View.GONE);
        } else {
            chatshareBtn.setVisibility(View.GONE);
            friendShareButton.setVisibility(View.VISIBLE);
            if (desktop instanceof Desktop) {
                primaryShareButton.setVisibility(user.isDesktopQRShareEnable() ? View.VISIBLE : View.GONE);
                phoneShareButton.setVisibility(user.isDesktopMobileShareEnable() ? View.VISIBLE : View.GONE);
            } else if (desktopFile != null) {
                primaryShareButton.setVisibility(user.isDesktopFileQRShareEnable() ? View.VISIBLE : View.GONE);
                phoneShareButton.setVisibility(user.isDesktopFileMobileShareEnable() ? View.VISIBLE : View.GONE);
            }
            // Desk files end up with both QR and mobile buttons hidden, whatever the desk-file
            // flags set just above.
            if (desktopFile != null) {
                primaryShareButton.setVisibility(View.GONE);
                phoneShareButton.setVisibility(View.GONE);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        permissionList.setLayoutManager(linearLayoutManager);
        // The adapter is created here, before initData fills it.
        adapter = new SharePermissonAdapter();
        permissionList.setAdapter(adapter);
        setupTimeUnitSpinner();
    }

    /**
     * 对表单输入进行有效性检测
     *
     * @return
     */
    private boolean isInputValid() {
        String shareTimeText = getShareTimeText();
        // A duration is required only while allow-share is off; text that StringUtils treats as
        // blank fails and shows a toast.
        if (!isAllowShare && StringUtils.isBlank(shareTimeText)) {
            displayToast(R.string.cloud_account_share_error_time);
            return false;
        }
        return true;
    }

    /**
     * 获取表单里面共享时长的文本
     *
     * @return
     */
    private String getShareTimeText() {
        // Returns "" rather than null when the view or its text is missing, so callers can pass it
        // straight to the blank checks.
        String shareTimeText = "";
        if (shareTimeEd != null) {
            Editable text = shareTimeEd.getText();
            if (text != null) {
                shareTimeText = text.toString();
            }
        }
        return shareTimeText;
    }

    /**
     * Joins the codes of the checked rows, skipping ALL, each followed by a comma. For example,
     * with USB and AUDIO checked it returns "USB,AUDIO,", and with nothing checked it returns "".
     */
    private String getPermissionCodes(){
        List<PermissionBean> permissionBeanList = adapter.getCheckList();
        String perCode = "";
        for (int i = 0; i < permissionBeanList.size(); i++) {
            PermissionBean permissionBean = permissionBeanList.get(i);
            if (!"ALL".equals(permissionBean.getPerCode())){
                perCode = perCode + permissionBean.getPerCode() +",";
            }
        }
        return perCode;
    }
    /**
     * Every button routes to onClick, which dispatches on the view id. The three switch listeners
     * keep allow-share and the two second-step switches mutually exclusive.
     */
    private void bindClickListeners() {
        back.setOnClickListener(this::onClick);
        shareHintIv.setOnClickListener(this::onClick);
        permissionHintIv.setOnClickListener(this::onClick);
        primaryShareButton.setOnClickListener(this::onClick);
        phoneShareButton.setOnClickListener(this::onClick);
        friendShareButton.setOnClickListener(this::onClick);
        confirmTv.setOnClickListener(this::onClick);
        chatshareBtn.setOnClickListener(this::onClick);
        secondscaneHintIv.setOnClickListener(this::onClick);
        allowShareSw.setOnCheckedChangeListener(this::onAllowShareChanged);
        secondsacneSwitch.setOnCheckedChangeListener(this::onSecondScanChanged);
        secondconfirmSwitch.setOnCheckedChangeListener(this::onSecondConfirmChanged);
    }

    /**
     * Turning allow-share on unchecks both second-step switches. Their listeners act only on
     * checked, so this does not bounce back.
     */
    private void onAllowShareChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            secondsacneSwitch.setChecked(false);
            secondconfirmSwitch.setChecked(false);
            isAllowShare = true;
            timeLl.setVisibility(View.GONE);
        } else {
            isAllowShare = false;
            timeLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning second scan on unchecks allow-share, whose listener then sets isAllowShare false and
     * shows the duration row again. It also unchecks second confirm, so at most one of the three
     * switches stays on.
     */
    private void onSecondScanChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            allowShareSw.setChecked(false);
            secondconfirmSwitch.setChecked(false);
        }
    }

    private void onSecondConfirmChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            allowShareSw.setChecked(false);
            secondsacneSwitch.setChecked(false);
        }
    }

    /**
     * Builds the result for the chat chooser. The duration is sent only when allow-share is off
     * and text is present. The name, type and business id are echoed from the incoming intent, and
     * desktopType defaults to CloudAccountType.DESKTOP's value.
     */
    private void returnResult() {
        Intent data = new Intent();
        String shareTimeText = getShareTimeText();
        if (!isAllowShare) {
            if (StringUtils.isNotBlank(shareTimeText)) {
                int selectedTimeUnit =  shareTimeUnitSp.getSelectedItemPosition();
                data.putExtra("desktopShareSeconds", TimeFormatUtil.
                        getTimeInLongFormat(Integer.parseInt(shareTimeText), selectedTimeUnit));
            }
        }
        data.putExtra("desktopName", getIntent().getStringExtra("desktopName"));
        data.putExtra("desktopType", getIntent().getIntExtra("desktopType", CloudAccountType.DESKTOP.value()));
        data.putExtra("businessId", getIntent().getStringExtra("businessId"));
        data.putExtra("remark", remarkEd.getText().toString());
        data.putExtra("allowShare",isAllowShare);
        // The account object and permission codes go only with a desktop; a desk file result
        // carries neither.
        if (desktopFile == null && desktop != null) {
            data.putExtra("CLOUD_ACCOUNT", desktop);
            data.putExtra("permissonStr",getPermissionCodes());
        }
        data.putExtra(ISOPENSECONDVIRIFY, secondsacneSwitch.isChecked() ? "1" : null);
        data.putExtra(ISOPENSECONDCONFIRM, secondconfirmSwitch.isChecked() ? "1" : null);
        setResult(RESULT_OK, data);
        finish();
    }

    private void setupTimeUnitSpinner() {
        // The list order sets the spinner positions 0 to 3 (hour, day, week, month). That position
        // is what TimeFormatUtil.getTimeInLongFormat receives, so reordering changes every
        // computed duration.
        List<String> timeUnits = new ArrayList<>(4);
        timeUnits.add(getString(R.string.time_unit_hour));
        timeUnits.add(getString(R.string.time_unit_day));
        timeUnits.add(getString(R.string.time_unit_week));
        timeUnits.add(getString(R.string.time_unit_month));
        ArrayAdapter<String> timeUnitAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, timeUnits);
        timeUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shareTimeUnitSp.setAdapter(timeUnitAdapter);
    }

    /**
     * Reads the form state and passes it to ShareConversationListActivity.startFromDeskOrDeskFile.
     * The id, type and name come from the desktop when only it is set, or from the desk file when
     * only it is set. In any other case they stay null.
     */
    private void shareWithFriend() {
        if (!isInputValid()) return;

        long seconds = -1L;
        boolean isAllowShareRemober = isAllowShare;
        String remark = remarkEd.getText().toString();
        String permissonStr = getPermissionCodes();
        String secondVerify = this.secondsacneSwitch.isChecked() ? "1" : null;
        String secondConfirm = this.secondconfirmSwitch.isChecked() ? "1" : null;
        String shareTimeText = getShareTimeText();
        Intent intent = new Intent(this, ShareConversationListActivity.class);
        AbstractCloudAccount cloudAccount = desktop;
        CloudAccountType cloudAccounType = null;
        String cloudAccountId = null;
        String displayName = null;
        if (cloudAccount != null && desktopFile == null) {  //面板中的分享要判断桌面文件参数
            cloudAccountId = cloudAccount.getId();
            cloudAccounType = CloudAccountType.DESKTOP;
            displayName = ((AbstractDesktop) cloudAccount).getDisplayName();
        } else if(cloudAccount==null && desktopFile!=null){
            cloudAccountId = desktopFile.getId();
            cloudAccounType = CloudAccountType.DESKTOP_FILE;
            displayName = desktopFile.getDisplayName();
        }
        // seconds stays -1 when allow-share is on or no duration was typed. Otherwise it is the
        // typed number with the spinner unit, for example "3" with position 2 gives
        // getTimeInLongFormat(3, 2).
        seconds = -1L;
        if (!isAllowShareRemober && StringUtils.isNotBlank(shareTimeText)) {
            int selectedTimeUnit = shareTimeUnitSp.getSelectedItemPosition();
            seconds = TimeFormatUtil.getTimeInLongFormat(Integer.parseInt(shareTimeText), selectedTimeUnit);
        }
        // The sixth argument is the inverse of allow-share.
        ShareConversationListActivity.startFromDeskOrDeskFile(mContext,cloudAccountId,cloudAccounType,displayName,seconds,!isAllowShareRemober,remark,permissonStr,secondVerify,secondConfirm);
    }

    /**
     * One dialog instance is reused for every help icon, with its title and content replaced
     * before each show.
     */
    private void showHelpDialog(String title, String content) {
        if (dialog == null) {
            dialog = new GroupCreateHelpDialog();
        }
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.show(getSupportFragmentManager(), "HelpDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == chooseFriendRequestCode) {
            ComMemberListItem friendInfo = (ComMemberListItem) data.getSerializableExtra("comFriendInfo");
            // A result with no friend closes this screen without sharing.
            if (friendInfo == null) {
                finish();
                return;
            }
            String shareTimeText = getShareTimeText();
            String remark = remarkEd.getText().toString();
            Intent intent = new Intent(this, CoupleChatActivity.class);
            intent.putExtra("username", friendInfo.getUserAtDomain());
            intent.putExtra("conTitle", friendInfo.getNickName());
            intent.putExtra("conIcon", friendInfo.getHead());
            intent.putExtra("friendId", friendInfo.getFriendId());
            if (!isAllowShare) {
                if (StringUtils.isNotBlank(shareTimeText)) {
                    int selectedTimeUnit = shareTimeUnitSp.getSelectedItemPosition();
                    intent.putExtra("SHARE_SECONDS", TimeFormatUtil.
                            getTimeInLongFormat(Integer.parseInt(shareTimeText), selectedTimeUnit));
                }
            }
            // A desktop sends the account and permission codes; otherwise the desk file goes under
            // deskFile.
            if (desktopFile == null && desktop != null) {
                intent.putExtra("CLOUD_ACCOUNT", desktop);
                intent.putExtra("permissonStr",getPermissionCodes());
            }else {
                intent.putExtra("deskFile",desktopFile);
            }
            intent.putExtra("REMARK", remark);
            intent.putExtra("allowShare",isAllowShare);
            intent.putExtra("isFromShareFriend",true);
            intent.putExtra(ISOPENSECONDVIRIFY,secondsacneSwitch.isChecked()?"1":null);
            intent.putExtra(ISOPENSECONDCONFIRM,secondconfirmSwitch.isChecked()?"1":null);
            // Opens the chat with the share extras and closes this screen, so back does not return
            // to the form.
            startActivity(intent);
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back: {
                finish();
                break;
            }
            case R.id.iv_sharehint: {
                showHelpDialog(getString(R.string.allow_secondshare), getString(R.string.hint_secondshare));
                break;
            }
            case R.id.share_primary_btn: {
                openQRCodeShare();
                break;
            }
            case R.id.iv_permissionhint: {
                showHelpDialog(getString(R.string.hint_permission_title), getString(R.string.hint_permission_nubind));
                break;
            }
            case R.id.share_friend: {
                shareWithFriend();
                break;
            }
            case R.id.share_by_phone_btn: {
                openMobileShare();
                break;
            }
            case R.id.iv_secondsacne: {
                showHelpDialog(getString(R.string.allow_secondshare), getString(R.string.hint_secondconfirme));
                break;
            }
            // The confirm text hides the hint panel that showHintPanel animates in.
            case R.id.tvConfirm: {
                hintLl.setVisibility(View.GONE);
                break;
            }
            // The chat chooser path validates first, then returnResult sets the result and
            // finishes.
            case R.id.chatsharechoose_btn: {
                if (!isInputValid()) return;
                returnResult();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_cloud_account);
        scrollView = (ScrollView) findViewById(R.id.sv_share_cloud_account);
        back = (LinearLayout) findViewById(R.id.toolbar_back);
        shareHintIv = (ImageView) findViewById(R.id.iv_sharehint);
        allowShareSw = (Switch) findViewById(R.id.switch_allowshare);
        shareTimeEd = (TextInputEditText) findViewById(R.id.cloud_account_share_time);
        shareTimeUnitSp = (Spinner) findViewById(R.id.desktop_share_time_unit);
        remarkEd = (EditText) findViewById(R.id.tv_remark);
        permissionHintIv = (ImageView) findViewById(R.id.iv_permissionhint);
        permissionList = (RecyclerView) findViewById(R.id.rv_pemissionlist);
        primaryShareButton = (Button) findViewById(R.id.share_primary_btn);
        phoneShareButton = (Button) findViewById(R.id.share_by_phone_btn);
        friendShareButton = (Button) findViewById(R.id.share_friend);
        permmissionTv = (TextView) findViewById(R.id.tv_hint);
        confirmTv = (TextView) findViewById(R.id.tvConfirm);
        hintLl = (LinearLayout) findViewById(R.id.li_hint);
        timeLl = (LinearLayout) findViewById(R.id.li_time);
        permissionRl = (RelativeLayout) findViewById(R.id.rl_pemission);
        titleTV = (TextView) findViewById(R.id.title_txt);
        chatshareBtn = (Button) findViewById(R.id.chatsharechoose_btn);
        secondsacneSwitch = (Switch) findViewById(R.id.switch_opensecondscane);
        secondconfirmSwitch = (Switch) findViewById(R.id.switch_opensecondconfirm);
        secondscaneHintIv = (ImageView) findViewById(R.id.iv_secondsacne);
        secondScaneRl = (RelativeLayout) findViewById(R.id.rl_secondscane);
        secondConfirmTitleLl = (LinearLayout) findViewById(R.id.ll_second_confirm_title);
        messageconfirmRl = (RelativeLayout) findViewById(R.id.rl_messageconfirm);
        topBg = findViewById(R.id.bg_top);

        // The skin's title bar colour is applied to the chat, QR and friend buttons and to the top
        // background, but not to the phone button.
        int backGroundColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        chatshareBtn.setBackgroundColor(backGroundColor);
        primaryShareButton.setBackgroundColor(backGroundColor);
        friendShareButton.setBackgroundColor(backGroundColor);
        topBg.setBackgroundColor(backGroundColor);

        // Rounds the scroll view's corners by 12 dp and the coloured buttons' corners by 4 dp.
        ClipViewCornerUtil.clipViewCornerByDp(scrollView, DensityUtils.dp2px(12));
        ClipViewCornerUtil.clipViewCornerByDp(chatshareBtn, DensityUtils.dp2px(4));
        ClipViewCornerUtil.clipViewCornerByDp(primaryShareButton, DensityUtils.dp2px(4));
        ClipViewCornerUtil.clipViewCornerByDp(friendShareButton, DensityUtils.dp2px(4));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeigth = dm.heightPixels;
        // The desktop and the desk file both come from extras; which one is non-null picks the
        // desktop or desk-file branches throughout.
        desktop = (AbstractDesktop) this.getIntent().getSerializableExtra(DESKTOP);
        desktopFile = (DeskFile) this.getIntent().getSerializableExtra("deskFile");
        isSecondShare = this.getIntent().getBooleanExtra("isSecondShare", false);
        isFromChatAccount = this.getIntent().getBooleanExtra("isFromChatChooseAccount", false);
        // initView must come before initData, because it creates the adapter that initData fills.
        initView();
        bindClickListeners();
        initData();
    }



    /**
     * Validates, then opens the QR code screen without finishing, so the form stays on the back
     * stack. The remark key here is lowercase remark and the permission codes go under
     * permisssonStr.
     */
    protected void openQRCodeShare() {
        if (!isInputValid()) return;
        String shareTimeText = getShareTimeText();
        String remark = remarkEd.getText().toString();
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        if (!isAllowShare) {
            if (StringUtils.isNotBlank(shareTimeText)) {
                int selectedTimeUnit = shareTimeUnitSp.getSelectedItemPosition();
                intent.putExtra("SHARE_SECONDS", TimeFormatUtil.
                        getTimeInLongFormat(Integer.parseInt(shareTimeText), selectedTimeUnit));
            }
        }
        // A desktop sends CLOUD_ACCOUNT and permission codes; otherwise deskFile is sent.
        if (desktopFile == null && desktop != null) {
            intent.putExtra("CLOUD_ACCOUNT", desktop);
            intent.putExtra("permisssonStr",getPermissionCodes());
        }else {
            intent.putExtra("deskFile",desktopFile);
        }
        intent.putExtra("remark", remark);
        intent.putExtra("allowShare",isAllowShare);
        intent.putExtra(ISOPENSECONDVIRIFY,secondsacneSwitch.isChecked()?"1":null);
        intent.putExtra(ISOPENSECONDCONFIRM,secondconfirmSwitch.isChecked()?"1":null);
        startActivity(intent);
    }

    /**
     * Same extras as the QR path, but aimed at the mobile share screen and using the keys REMARK
     * and permissonStr. This screen also stays open.
     */
    protected void openMobileShare() {
        if (!isInputValid()) return;
        String shareTimeText = getShareTimeText();
        String remark = remarkEd.getText().toString();
        Intent intent = new Intent(this, ShareCloudAccountViaMobileActivity.class);
        if (!isAllowShare) {
            if (StringUtils.isNotBlank(shareTimeText)) {
                int selectedTimeUnit = shareTimeUnitSp.getSelectedItemPosition();
                intent.putExtra("SHARE_SECONDS", TimeFormatUtil.
                        getTimeInLongFormat(Integer.parseInt(shareTimeText), selectedTimeUnit));
            }
        }
        if (desktopFile == null && desktop != null) {
            intent.putExtra("CLOUD_ACCOUNT", desktop);
            intent.putExtra("permissonStr",getPermissionCodes());
        }else {
            intent.putExtra("deskFile",desktopFile);
        }
        intent.putExtra("REMARK", remark);
        intent.putExtra("allowShare",isAllowShare);
        intent.putExtra(ISOPENSECONDVIRIFY,secondsacneSwitch.isChecked()?"1":null);
        intent.putExtra(ISOPENSECONDCONFIRM,secondconfirmSwitch.isChecked()?"1":null);
        startActivity(intent);
    }
}
