/*
 * Shows one desktop bound to a group chat room, taken from the launching intent, and offers
 * actions on it. onCreate runs initView first, which builds the views and a fixed six-entry
 * permission list. It then runs initData, which fills in the desktop name and ticks the
 * permissions named in the intent's comma-separated privilege string. The visit button checks the
 * network, records feedback and builds a freerdp URL, which a plugin session opens on a background
 * executor. The login button opens a QR scanner, delete removes the binding through
 * GroupBindDeskService after a confirmation, and edit passes the same data on to
 * GroupBindShareDeskActivity.
 */
package zenmeto.cn.xiaohui.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.tencent.shadow.dynamic.host.EnterCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.PermissionBean;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SharePermissonAdapter;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.pluginmanager.PluginHelper;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserDynamicService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class GropBindDeskDetailActivity extends BaseNeedLoginBizActivity{
    LinearLayout toolbarBack;
    TextView desktopNameText;
    RelativeLayout selectDeskLayout;
    ImageView permissionHintIcon;
    RecyclerView permissionListView;
    TextView loginButton;
    TextView visitButton;
    TextView deleteButton;
    TextView titleText;
    LinearLayout tabBackground;
    TextView finishButton;


    private ScanFailDialog scanFailDialog;
    /**
     * Set once in initData from the intent extra "dektop". The connect, scan and edit paths all
     * read it, and none of them checks for null.
     */
    public Desktop desktop;
    /**
     * Room whose binding is shown. It is the only key sent when deleting, and it is passed to the
     * scanner as business_ref_id.
     */
    private String roomName;
    /**
     * Raw privilege codes from the extra "prilege". They are ticked in the list and forwarded
     * unchanged to the edit screen.
     */
    private String privilege;
    private SharePermissonAdapter permissionAdapter;
    private List<PermissionBean> permissionBeans = new ArrayList<>();
    /**
     * Filled only by selectPrivileges, using the same PermissionBean instances that are held in
     * permissionBeans. Because it is a field, a second call would add to it rather than replace
     * it.
     */
    private List<PermissionBean> selectedPermissions=new ArrayList<>();
    private int themeColor;
    private GroupCreateHelpDialog helpDialog;

    /**
     * Reuses a single dialog instance across repeated scan failures instead of creating a new one
     * each time.
     */
    private void showScanFailDialog(){
        if (scanFailDialog == null){
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(),"scanFailDialog");
    }


    /**
     * Only starts a connection when the app reports a network connection; otherwise it shows a
     * toast and does nothing else.
     */
    private  void connectDesktop(){
        UserService.getInstance().getCurrentUser();
        boolean connected = XiaohuiApp.getApp().isConnected();
        if (connected) {
            // Feedback for the desktop is recorded before the URL is built, so it is sent even if
            // the session later fails to open.
            UserDynamicService.getInstance().feekback(desktop.getId(), UserDynamicService.TYPE_ONE,UserDynamicService.TYPE_FOUR);
            connectRemoteDesktop();
        } else {
            displayToast(R.string.sys_network_not_connected);
        }
    }

    /**
     * Must run after initView, because it writes to visitButton, desktopNameText and
     * permissionAdapter, and all three are created there.
     */
    private void initData(){
        roomName=getIntent().getStringExtra("roomName");
        desktop=(Desktop)getIntent().getSerializableExtra("dektop");
        // The visit button is hidden only for type 2. Any other type, or a null desktop, leaves it
        // visible.
        if (desktop!=null&&desktop.getType()==2){
            visitButton.setVisibility(View.GONE);
        }else {
            visitButton.setVisibility(View.VISIBLE);
        }
        privilege=getIntent().getStringExtra("prilege");
        desktopNameText.setText(desktop.getName());
        selectPrivileges(privilege);


    }


    /**
     * Binds the views and routes every click to onClicks. It also sets up the permission list
     * before any data is loaded.
     */
    private void initView(){
        toolbarBack = (LinearLayout)findViewById(R.id.toolbar_back);
        desktopNameText=(TextView)findViewById(R.id.tv_desktopName);
        selectDeskLayout=(RelativeLayout)findViewById(R.id.rl_selectdesk);
        permissionHintIcon=(ImageView)findViewById(R.id.iv_permissionhint);
        permissionListView=(RecyclerView)findViewById(R.id.rv_pemissionlist);
        loginButton=(TextView) findViewById(R.id.login_btn);
        visitButton=(TextView)findViewById(R.id.visit_btn);
        deleteButton=(TextView)findViewById(R.id.btn_delete);
        titleText=(TextView)findViewById(R.id.title_txt);
        tabBackground = (LinearLayout)findViewById(R.id.ll_bg_tab);
        finishButton = (TextView)findViewById(R.id.tv_toolbar_finish);

        toolbarBack.setOnClickListener(this::onClicks);
        finishButton.setOnClickListener(this::onClicks);
        loginButton.setOnClickListener(this::onClicks);
        visitButton.setOnClickListener(this::onClicks);
        deleteButton.setOnClickListener(this::onClicks);
        permissionHintIcon.setOnClickListener(this::onClicks);
        themeColor=CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabBackground.setBackgroundColor(themeColor);
        titleText.setText(getString(R.string.groupbinddesk));
        finishButton.setText(getString(R.string.clouder_menu_edit));

        // Defaults to false. The edit button becomes INVISIBLE (it keeps its space in the toolbar)
        // while delete becomes GONE, and the adapter is made read-only.
        boolean allowEdit= getIntent().getBooleanExtra("allowEdit",false);
        if (allowEdit){
            finishButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            finishButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);
        }

        // The two arrays are parallel by index. For example, entry 3 pairs the cut permission
        // title with the code "CLIPBOARD", so adding a permission means adding to both arrays at
        // the same position.
        String[] permissionTitle = {getString(R.string.allselect),getString(R.string.usb_permisson),getString(R.string.local_filepemisson), getString(R.string.cut_permisson),
                getString(R.string.music_permisson),getString(R.string.print_permisson)};
        String[] percodes = {"ALL","USB","LOCAL_FILE","CLIPBOARD","AUDIO","PRINTER"};
        for (int i = 0; i<permissionTitle.length;i++){
            PermissionBean permissionBean=new PermissionBean();
            permissionBean.setPermisson(permissionTitle[i]);
            permissionBean.setPerCode(percodes[i]);
            permissionBeans.add(permissionBean);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        permissionListView.setLayoutManager(layoutManager);
        permissionAdapter =new SharePermissonAdapter();
        permissionListView.setAdapter(permissionAdapter);
        permissionAdapter.setEditAble(allowEdit);
        permissionAdapter.setList(permissionBeans);
    }

    /**
     * Deletion only happens through the confirm callback, so cancelling the dialog leaves the
     * binding in place.
     */
    private void showDeleteConfirm(){
        DialogAlertUtil.confirm(this,R.string.hint_title,R.string.delete_groupbindesk_hintmsg, (dialog, which) -> deleteBinding(dialog,which));
    }

    /**
     * Form-encodes a value for the URL. For example, "a b@c" becomes "a+b%40c". If UTF-8 were
     * rejected, the value would be returned unencoded.
     */
    private String urlEncode(String content){
        String encodeValue;
        try {
            encodeValue = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encodeValue = content;
        }
        return encodeValue;
    }

    /**
     * Splits the codes on commas and ticks every bean whose code matches exactly. For example,
     * "USB,AUDIO," gives ["USB","AUDIO"] because split drops trailing empty strings. Unknown or
     * blank codes are skipped, and a repeated code adds the bean twice. Blank input returns early
     * and selects nothing.
     */
    private void selectPrivileges(String privileges){
        if (StringUtils.isBlank(privileges)){
            return;
        }
        String[] preArray = privileges.split(",");
        for (int i=0;i<preArray.length;i++){
            if (StringUtils.isNotBlank(preArray[i])){
                for (int j=0;j<permissionBeans.size();j++){
                    if (preArray[i].equals(permissionBeans.get(j).getPerCode())){
                        selectedPermissions.add(permissionBeans.get(j));
                    }
                }
            }
        }
        permissionAdapter.selectTargetList(selectedPermissions);
    }

    private void onDeleteSuccess() {
        this.displayToast(R.string.delete_groupbindesk_suc);
        this.finish();
    }

    private void onDeleteError(int code, String msg) {
        this.handleBizError(code,msg);
    }

    /**
     * The dialog and button arguments are ignored, and the binding is removed using the room name
     * alone. Success shows a toast and closes the screen, while errors go to handleBizError.
     */
    private void deleteBinding(DialogInterface dialog, int which) {
        GroupBindDeskService.getInstance().deleteGroupBindedDesk(roomName, () -> onDeleteSuccess(), (code, msg) -> onDeleteError(code, msg));
    }

    /**
     * Runs on the PluginHelper executor. It loads the plugin manager file first and then enters
     * the named plugin activity, passing the desktop name, the connection URL and a landscape flag
     * inside KEY_EXTRAS.
     */
    private void launchRemoteSession(String url){
        XiaohuiApp.getApp().loadPluginManager(PluginHelper.getInstance().pluginManagerFile);
        Bundle bundle = new Bundle();
        bundle.putString("pluginZipPath", PluginHelper.getInstance().pluginZipFile.getAbsolutePath());
        bundle.putString("key_plugin_name","freeRDPCore");
        bundle.putString("KEY_ACTIVITY_CLASSNAME","com.freerdp.freerdpcore.presentation.SessionActivity");
        Bundle activityParam = new Bundle();
        activityParam.putString("DESKTOP_NAME",desktop.getName());
        activityParam.putString("PARAM_PATH",url);
        activityParam.putBoolean("FORCE_LANDSCAPE",true);
        bundle.putBundle("KEY_EXTRAS", activityParam);
        // The three callbacks do nothing, so this screen shows no loading state of its own while
        // the plugin starts.
        XiaohuiApp.getApp().getPluginManager().enter(this, 1002L, bundle,new EnterCallback() {
            @Override
            public void onShowLoadingView(View view) {

            }

            @Override
            public void onCloseLoadingView() {

            }

            @Override
            public void onEnterComplete() {

            }
        });
    }

    /**
     * Opens the scanner for result with request code 100, which onActivityResult checks for. The
     * type list and info map are passed as extras.
     */
    private void openScanQrCode(){
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);

        ArrayList<String> types = ListUtils.asArrayList(new String[]{"3", "10", "37"});
        intent.putExtra("types",types);

        String businessType = "1";
        String roomId = desktop.getId();
        // This local variable shadows the field. The desktop name goes into login_user, and the
        // field's room name goes into business_ref_id.
        String roomName = desktop.getName();
        String roomRefId = this.roomName;
        HashMap<String,String> info = new HashMap<>();
        info.put("business_type",businessType);
        info.put("business_id",roomId);
        info.put("login_user",roomName);
        info.put("business_ref_id",roomRefId);
        intent.putExtra("info",info);
        startActivityForResult(intent,100);
    }


    private void connectRemoteDesktop() {
        String ip;
        int port;
        ip = desktop.getIp();
        port = desktop.getPort();

        String url = "freerdp://";
        String user;
        String pwd;
        user = desktop.getUserName();
        pwd = desktop.getPassword();
        if (TextUtils.isEmpty(desktop.getDomain())){
            user = urlEncode(user);
        }else {
            user = urlEncode(user+"@"+desktop.getDomain());
        }
        pwd = urlEncode(pwd);
        url += user;
        // These session options are fixed and do not depend on the desktop. Only the user, host,
        // port and password vary.
        url += "@" + ip + ":" + port + "/connect?p="+pwd+"&clipboard=%2b&microphone=&audio-mode=0" + "&sound=&size=fitWidth" + "&bitmap-cache=-";

        if (!TextUtils.isEmpty(desktop.getDomain())){
            //是否包含域信息
            url+="&sec=rdp";
        }
        // the url carries the password, so only the target is logged
        Log.d("desktop", "freerdp://" + ip + ":" + port);
        String finalUrl = url;
        // url is reassigned above, so it cannot be captured by the lambda directly; this final
        // copy is captured instead. The launch then runs on the executor rather than the calling
        // thread.
        PluginHelper.getInstance().executor.execute(()->launchRemoteSession(finalUrl));
    }

    /**
     * Hands openScanQrCode to the base-class camera check as its callback, instead of opening the
     * scanner directly.
     */
    private void checkCameraAndConnect(){
        checkMeetingAndVideoCallCameraStatusBridge(()->openScanQrCode());

    }

    private void showHelpDialog(String title, String content) {
        if (helpDialog == null) {
            helpDialog = new GroupCreateHelpDialog();
        }
        helpDialog.setTitle(title);
        helpDialog.setContent(content);
        helpDialog.show(getSupportFragmentManager(), "HelpDialog");
    }

    /**
     * Only scanner result 101 is handled, and it shows the scan-failure dialog. Every other
     * request or result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101){
            showScanFailDialog();
            return;
        }
    }

    public  void onClicks(View v) {
        switch (v.getId()) {
            case R.id.visit_btn:
                this.connectDesktop(); break;
            case R.id.btn_delete:
                showDeleteConfirm(); break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_permissionhint:
                showHelpDialog(getString(R.string.hint_permission_title),getString(R.string.hint_permission_nubind));
                break;
            case R.id.tv_toolbar_finish:
                // Clicks are acted on only while the button is VISIBLE, which follows the
                // allowEdit setting from initView.
                int showEdit = v.getVisibility();
                if (showEdit==View.VISIBLE){
                    Intent intent=new Intent(this,GroupBindShareDeskActivity.class);
                    intent.putExtra("isEdit",true);
                    intent.putExtra("roomName",roomName);
                    intent.putExtra("desktop",desktop);
                    intent.putExtra("privilege",privilege);
                    intent.putExtra("isManager",true);
                    startActivity(intent);
                    // The edit screen reads the keys "desktop" and "privilege", not the "dektop"
                    // and "prilege" keys this screen reads. This screen finishes itself, so
                    // leaving the edit screen does not come back here.
                    finish();
                }
                break;
            case R.id.login_btn:
                checkCameraAndConnect();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grop_bind_desk_detail);
        initView();
        initData();
    }


}
