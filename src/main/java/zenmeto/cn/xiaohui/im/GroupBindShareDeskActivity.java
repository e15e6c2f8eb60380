/*
 * Creates or edits a room's desktop binding. onCreate runs initView, which binds the views and
 * chooses the manager or empty layout. It then runs initData, which builds the six-entry
 * permission list and, if the intent carries a desktop, shows its name and ticks its privilege
 * codes. Tapping the desktop name opens a selector, whose result sets the selected desktop and its
 * ID. The toolbar button joins the ticked codes into a string and sends either an update (edit
 * mode) or a create through GroupBindDeskService, closing the screen on success.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.BindGroupDeskSelectDeskActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.PermissionBean;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SharePermissonAdapter;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class GroupBindShareDeskActivity extends BaseNeedLoginBizActivity {
    LinearLayout toolbarBack;
    ImageView setDeskHintIcon;
    TextView desktopNameText;
    ImageView permissionHintIcon;
    RecyclerView permissionListView;
    TextView finishButton;
    RelativeLayout permissionLayout;
    RelativeLayout createLayout;
    RelativeLayout nullLayout;
    TextView titleText;
    LinearLayout tabBackground;

    /**
     * Sent with both create and update. It comes from the intent's desktop and is replaced
     * whenever a desktop is picked in the selector.
     */
    private String desktopId;
    private String roomName;
    private String privilege;
    private SharePermissonAdapter permissionAdapter;
    private List<PermissionBean> permissionBeans = new ArrayList<>();
    /**
     * Set only by the selector result. Create needs it to be non-null, so a desktop that arrives
     * through the intent is not enough to create a binding.
     */
    private AbstractDesktop selectedDesktop;
    private Desktop desktop;
    /**
     * Request code that identifies the selector's result in onActivityResult.
     */
    private final int requestCodeSelectDesk = 275;
    /**
     * From the extra "isEdit". When true the toolbar button sends an update; when false it sends a
     * create.
     */
    private boolean editMode;
    private List<PermissionBean> selectedPermissions=new ArrayList<>();
    private GroupCreateHelpDialog helpDialog;

    /**
     * Depends on initView having run, because it uses permissionAdapter and desktopNameText.
     */
    private void initData(){
        editMode=getIntent().getBooleanExtra("isEdit",false);
        roomName=getIntent().getStringExtra("roomName");
        desktop=(Desktop)getIntent().getSerializableExtra("desktop");
        privilege=getIntent().getStringExtra("privilege");

        String[] permissionTitle = {getString(R.string.allselect),getString(R.string.usb_permisson),getString(R.string.local_filepemisson), getString(R.string.cut_permisson),
                getString(R.string.music_permisson),getString(R.string.print_permisson)};
        String[] percodes = {"ALL","USB","LOCAL_FILE","CLIPBOARD","AUDIO","PRINTER"};
        for (int i = 0; i<permissionTitle.length;i++){
            PermissionBean permissionBean=new PermissionBean();
            permissionBean.setPermisson(permissionTitle[i]);
            permissionBean.setPerCode(percodes[i]);
            permissionBeans.add(permissionBean);
        }
        // The list is given to the adapter before selectPrivileges, so the codes are ticked
        // against beans the adapter already holds.
        permissionAdapter.setList(permissionBeans);
        permissionAdapter.notifyDataSetChanged();
        // Without an intent desktop, desktopId stays null and no codes are ticked until the user
        // picks a desktop.
        if(desktop!=null){
            desktopId=desktop.getId();
            selectPrivileges(privilege);
            desktopNameText.setText(desktop.getName());
        }
    }

    private void initView(){
        toolbarBack = (LinearLayout)findViewById(R.id.toolbar_back);
        setDeskHintIcon=(ImageView) findViewById(R.id.iv_setdeskhint);
        desktopNameText=(TextView)findViewById(R.id.tv_desktopName);
        permissionHintIcon=(ImageView)findViewById(R.id.iv_permissionhint);
        permissionListView=(RecyclerView) findViewById(R.id.rv_pemissionlist);
        finishButton = (TextView)findViewById(R.id.tv_toolbar_finish);
        permissionLayout = (RelativeLayout)findViewById(R.id.rl_pemission);
        createLayout= (RelativeLayout) findViewById(R.id.rl_create);
        nullLayout=(RelativeLayout)findViewById(R.id.rl_null);
        titleText=(TextView)findViewById(R.id.title_txt);
        tabBackground = (LinearLayout)findViewById(R.id.ll_bg_tab);

        toolbarBack.setOnClickListener(this::onClicks);
        setDeskHintIcon.setOnClickListener(this::onClicks);
        desktopNameText.setOnClickListener(this::onClicks);
        finishButton.setOnClickListener(this::onClicks);
        permissionHintIcon.setOnClickListener(this::onClicks);

        titleText.setText(getString(R.string.groupbinddesk));
        int themeColor=CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabBackground.setBackgroundColor(themeColor);

        // Defaults to false. Non-managers get the empty layout and an INVISIBLE toolbar button, so
        // onClicks never sends a request for them.
        boolean isManager=getIntent().getBooleanExtra("isManager",false);
        if (isManager){
            createLayout.setVisibility(View.VISIBLE);
            nullLayout.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }else {
            finishButton.setVisibility(View.INVISIBLE);
            createLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        permissionListView.setLayoutManager(layoutManager);
        permissionAdapter =new SharePermissonAdapter();
        permissionListView.setAdapter(permissionAdapter);
    }


    /**
     * Joins the ticked codes with a trailing comma. For example, USB and PRINTER give
     * "USB,PRINTER,", and nothing ticked gives "". selectPrivileges reads this format back, since
     * split drops the trailing empty entry.
     */
    private String getCheckedPrivilegeCodes(){
        List<PermissionBean> checkedPermissions = permissionAdapter.getCheckList();
        String privilegeCodes="";
        for (int i=0;i<checkedPermissions.size();i++){
            privilegeCodes += checkedPermissions.get(i).getPerCode()+",";
        }
        return privilegeCodes;
    }
    /**
     * Ticks every bean whose code exactly matches an entry in the comma-separated string, using
     * the same logic as the detail screen. Blank input returns early and selects nothing.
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

    private void onCreateSuccess() {
        this.displayToast(getString(R.string.setgroupdesk_suc));
        this.finish();
    }

    private void onUpdateSuccess() {
        this.displayToast(getString(R.string.update_groupdesk_suc));
        this.finish();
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
     * The codes are collected before the desktop check, but nothing is sent unless a desktop was
     * picked. Server errors are passed to handleBizError.
     */
    private void createBinding() {
        String privilege = getCheckedPrivilegeCodes();
        if (selectedDesktop==null){
            displayToast(getString(R.string.please_select_onedesk));
            return;
        }
        GroupBindDeskService.getInstance().createGroupBindedDesk(desktopId,roomName,privilege, () -> {
            onCreateSuccess();
        }, this::handleBizError);
    }

    private void openDeskSelector() {
        Intent intent = new Intent(this, BindGroupDeskSelectDeskActivity.class);
        startActivityForResult(intent, requestCodeSelectDesk);
    }

    /**
     * Has no desktop check: it sends whatever desktopId holds, which comes from the intent desktop
     * or the last pick.
     */
    private void update() {
        String privilege = getCheckedPrivilegeCodes();
        GroupBindDeskService.getInstance().updateGroupBindedDesk(roomName,desktopId,privilege,() -> {
            onUpdateSuccess();
        }, this::handleBizError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves the previous desktop and ID untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == requestCodeSelectDesk) {
            AbstractDesktop deskTop = (AbstractDesktop) data.getSerializableExtra("deskTop");
            this.selectedDesktop = deskTop;
            // A null pick clears selectedDesktop but keeps the earlier desktopId and name, so
            // create would then ask the user to pick a desktop.
            if (deskTop != null) {
                desktopId=deskTop.getId();
                desktopNameText.setText(deskTop.getName());
            }
        }
    }

    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_setdeskhint:
                showHelpDialog(getString(R.string.setgroupdesk_hint_title),getString(R.string.setgroupdesk_hint));
                break;
            case R.id.iv_permissionhint:
                showHelpDialog(getString(R.string.hint_permission_title),getString(R.string.hint_permission_nubind));
                break;
            case R.id.tv_desktopName:
                openDeskSelector();
                break;
            // Which request is sent depends only on editMode. The visibility test restricts this
            // to managers.
            case R.id.tv_toolbar_finish:
                int visibility = v.getVisibility();
                if (visibility==View.VISIBLE){
                    if (editMode){
                        update();
                    }else {
                        createBinding();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_bind_share_desk);
        initView();
        initData();
    }
}
