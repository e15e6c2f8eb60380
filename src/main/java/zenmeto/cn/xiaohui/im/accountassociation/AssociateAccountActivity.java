/*
 * Lists the accounts associated with the current user and lets the user add, remove or switch to
 * one. onCreate inflates the layout and init wires the views and the AssociatedAccountAdapter.
 * update then asks AssociateAccountService for the list, and onAccountsLoaded fills in avatars and
 * chooses between the list, the empty view and the default-account hint. A toolbar button opens an
 * overlay menu through toDisplayFunctions. Add and remove open other screens for a result and
 * reload on return, while a switch made in the adapter ends in finishWithSwitch. finish returns
 * RESULT_OK with actionCode under "action_code".
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.event.CloseNewSpaceEvent;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.AddAssociateActivity;
import zenmeto.cn.xiaohui.main.BaseDomainActivity;
import zenmeto.cn.xiaohui.main.DomainAssociateImpl;
import zenmeto.cn.xiaohui.main.RecommendLoginAdapter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/cloud/associate_account")
public class AssociateAccountActivity extends BaseNeedLoginBizActivity {

    View functionList;

    RelativeLayout emptyView;

    RecyclerView userList;

    Button associateButton;

    GridView recommendGrid;

    TextView setDefaultText;

    /**
     * Request codes for startActivityForResult. onActivityResult treats 1 and 2 the same way, and
     * any other code, such as the 12 used for the domain search, gets no handling here.
     */
    private final static int REQUEST_CODE_ADD_ACCOUNT = 1;
    private final static int REQUEST_CODE_DEL_ACCOUNT = 2;
    private final static int REQUEST_CODE_EXTRA = 3;
    /**
     * Values sent back as action_code: 11 after a successful switch, 22 when the add or delete
     * screen answers with that result code.
     */
    public static final int RES_CODE_RETURN_HOME = 11;
    public static final int RES_CODE_UPDATE = 22;

    /**
     * Sent back by finish; it stays 0 unless a switch or a child screen's result sets it.
     */
    private int actionCode;

    private AssociatedAccountAdapter accountAdapter;
    private UserService userService = UserService.getInstance();
    private String logTag=AssociateAccountActivity.class.getSimpleName();


    /**
     * 错误日志打印
     */
    private void logError(int code,String msg){
        // Has the (code, msg) shape of an error callback, so it can be passed as this::logError.
        LogUtils.e(logTag,"code:"+code+" msg:"+msg);
    }

    /**
     * Receives the accounts from update. An empty list hides the list, shows the empty view and
     * loads recommended domains to fill it. Each entry then takes its avatar URL from the matching
     * User in UserService. The set-default hint is hidden as soon as any entry is tacit: three
     * accounts with one tacit hide it, none tacit shows it.
     */
    private void onAccountsLoaded(List<AssociatedUserPo> accounts,long calls){
        if(accounts.size()==0){
            setDefaultText.setVisibility(View.GONE);
            userList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshRecommend();
        }else{
            userList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        boolean hasDefaultAccount=false;
        for (int i = 0; i < accounts.size(); i++) {
            AssociatedUserPo associatedUserPo = accounts.get(i);
            User user=userService.getUser(userService.getUserId(associatedUserPo));
            associatedUserPo.setAvatar(user.getAvatarURL());
            if(associatedUserPo.isTacit()){
                hasDefaultAccount=true;
            }
        }
        setDefaultText.setVisibility(hasDefaultAccount?View.GONE:View.VISIBLE);

        // The adapter stores this same list object, not a copy; notifyDataSetChanged rebinds every
        // row.
        accountAdapter.setList(accounts);
        accountAdapter.notifyDataSetChanged();
    }

    private void searchRecommendDomains(){
        ChatServerService.getInstance().searchByDomain(null,true,false,false,
                this::onRecommendDomainsResult,this::logError);
    }

    private void refreshRecommend() {
        searchRecommendDomains();
    }

    /**
     * Builds a new adapter on each call. The column count equals the item count, capped at three:
     * 2 domains give 2 columns, and 5 give 3 columns over two rows.
     */
    private void showRecommendDomains(List<ChatServerInfo> chatServerInfoList) {
        RecommendLoginAdapter adapter = new RecommendLoginAdapter(this,new DomainAssociateImpl());
        recommendGrid.setNumColumns(chatServerInfoList.size() <= 3?chatServerInfoList.size():3);
        adapter.setList(chatServerInfoList);
        recommendGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns off touch, focus and the activated state of a view behind the overlay menu, so taps
     * reach only the menu; passing true restores them.
     */
    private void enableBackground(View v, boolean enable) {
        v.setEnabled(enable);
        v.setActivated(enable);
        v.setClickable(enable);
        v.setFocusable(enable);
    }

    /**
     * Must run after setContentView because it looks up every view. It also creates
     * accountAdapter, which onAccountsLoaded and toDisplayFunctions use, so update has to come
     * after it.
     */
    private void init() {
        functionList = findViewById(R.id.function_list);
        emptyView = (RelativeLayout) findViewById(R.id.none);
        userList = (RecyclerView) findViewById(R.id.associated_user_list);
        associateButton = (Button) findViewById(R.id.associate);
        recommendGrid = (GridView) findViewById(R.id.gv_recommend);
        setDefaultText = findViewById(R.id.tv_set_default);
        findViewById(R.id.function_list).setOnClickListener(this::onClick);
        findViewById(R.id.llBack).setOnClickListener(this::onClick);
        findViewById(R.id.ivSubAction).setOnClickListener(this::onClick);
        associateButton.setOnClickListener(this::onClick);
        findViewById(R.id.func_associate).setOnClickListener(this::onClick);
        findViewById(R.id.func_disassociate).setOnClickListener(this::onClick);
        findViewById(R.id.func_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.tv_search_more_domain).setOnClickListener(this::onClick);
        setDefaultText.setOnClickListener(this::onClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userList.setLayoutManager(layoutManager);

        accountAdapter = new AssociatedAccountAdapter(this);

        userList.setAdapter(accountAdapter);


        // The add button takes the skin's title bar color so it matches the toolbar.
        int associateButtonColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());

        associateButton.setBackgroundColor(associateButtonColor);
        accountAdapter.setClickSwitchAccountListener(this::finishWithSwitch);

        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText(getString(R.string.associate_account_title));

        ImageView ivSubAction = (ImageView) findViewById(R.id.ivSubAction);
        ivSubAction.setVisibility(View.VISIBLE);
        ivSubAction.setImageResource(R.drawable.toolbar_more);
    }

    /**
     * Shows a confirmation dialog. Only on confirm does it call clearAccounts, which receives the
     * dialog so it can close it once the service answers.
     */
    private void confirmClear() {
        DialogAlertUtil.confirm(this, R.string.associate_account_clear_title, R.string.associate_account_clear_content, this::clearAccounts);
    }

    /**
     * Shows or hides the overlay menu. When showing, the entry tagged extra_1 is hidden if the
     * adapter holds no accounts, and whichever of the empty view or the list is visible gets
     * disabled. Hiding enables it again. The loop visits only the tag extra_1.
     */
    private void toDisplayFunctions(boolean display) {
        if (display) {
            int visibility = (accountAdapter.getItemCount()) == 0 ? View.GONE : View.VISIBLE;
            for (int i = 1; i <= 1; i++) {
                functionList.findViewWithTag("extra_" + i).setVisibility(visibility);
            }

            functionList.setVisibility(View.VISIBLE);
            if (emptyView.getVisibility() == View.VISIBLE)
                enableBackground(emptyView, false);
            if (userList.getVisibility() == View.VISIBLE)
                enableBackground(userList, false);
        } else {
            functionList.setVisibility(View.GONE);
            if (emptyView.getVisibility() == View.VISIBLE)
                enableBackground(emptyView, true);
            if (userList.getVisibility() == View.VISIBLE)
                enableBackground(userList, true);
        }
    }

    /**
     * Reloads the list before closing the dialog and showing the success toast.
     */
    private void onClearSuccess(DialogInterface dialog){
        update();
        dialog.dismiss();
        displayToast(getString(R.string.associate_account_clear_success));
    }

    /**
     * Shows the service's message, or the generic clear-failed text when that message is null or
     * blank.
     */
    private void onClearFailed(DialogInterface dialog,int code, String msg){
        dialog.dismiss();
        if (StringUtils.isBlank(msg)) {
            msg = getString(R.string.associate_account_clear_fail);
        }
        displayToast(msg);
    }

    /**
     * Asks AssociateAccountService to clear for the current user; the dialog stays open until one
     * of the two callbacks closes it.
     */
    private void clearAccounts(DialogInterface dialog, int which) {
        AssociateAccountService.getInstance().clear(userService.getCurrentUser(),
                ()->onClearSuccess(dialog),
                (code, errMsg) -> onClearFailed(dialog,code,errMsg));
    }

    /**
     * Runs after the adapter reports a successful switch. It reloads the list, records 11 as the
     * action code, posts CloseNewSpaceEvent and closes, so the caller receives 11.
     */
    private void finishWithSwitch(){
        SwitchAccountLog.i("切换关联域名后，这里需要再调一次关联域名接口");
        update();

        actionCode = AssociateAccountActivity.RES_CODE_RETURN_HOME;
        SwitchAccountLog.i("finish关联帐号页面");
        EventBus.getDefault().post(new CloseNewSpaceEvent());
        finish();
    }

    private void onRecommendDomainsReady(List<ChatServerInfo> chatServerInfoList){
        showRecommendDomains(chatServerInfoList);
    }

    /**
     * The search callback may arrive off the main thread, so the grid is updated through
     * runOnUiThread.
     */
    private void onRecommendDomainsResult(List<ChatServerInfo> chatServerInfoList){
        runOnUiThread(()->onRecommendDomainsReady(chatServerInfoList));
    }

    /**
     * llBack and the NEED_FINISH path both end here. The caller gets RESULT_OK with the current
     * actionCode, which is 0 if nothing happened.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("action_code", actionCode);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_ACCOUNT:
            case REQUEST_CODE_DEL_ACCOUNT:
                update();
                if (resultCode == RES_CODE_UPDATE) {
                    actionCode = RES_CODE_UPDATE;
                }
                if (data != null && data.getBooleanExtra("NEED_FINISH", false)) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (functionList.getVisibility() == View.VISIBLE) {
            toDisplayFunctions(false);
            return;
        }
        super.onBackPressed();
    }

    void onClick(View view) { 
        switch (view.getId()) {
            case R.id.function_list:
                toDisplayFunctions(false);

                break;

            case R.id.associate:
            case R.id.func_associate:
                toDisplayFunctions(false);
                Intent intent = new Intent(this, AddAssociateActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_ACCOUNT);
                break;
            case R.id.tv_set_default:
            case R.id.func_disassociate:
                toDisplayFunctions(false);

                // The delete screen opens only after a list has been loaded, because setList is
                // called only from onAccountsLoaded.
                if (accountAdapter.getList() != null) {
                    Intent delAccountIntent = new Intent(this, DelAccountActivity.class);
                    startActivityForResult(delAccountIntent, REQUEST_CODE_DEL_ACCOUNT);
                }
                break;
            case R.id.func_cancel:
                toDisplayFunctions(false);
                break;
            case R.id.ivSubAction:
                boolean display = functionList.getVisibility() != View.VISIBLE;
                toDisplayFunctions(display);
                break;
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_search_more_domain:
                // Opens the domain search with a DomainAssociateImpl as its action and request
                // code 12, then hides the menu directly.
                ARouter.getInstance().build("/main/searchRecommendActivity").
                        withSerializable(BaseDomainActivity.DOMAIN_ACTION, new DomainAssociateImpl()).
                        navigation(this, 12);
                functionList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_associate_account);

        init();

        update();
    }

    /**
     * Loads the current user's associated accounts into onAccountsLoaded. The error callback
     * touches no view, so a failure leaves the previous list on screen.
     */
    public void update() {
        AssociateAccountService.getInstance().list(userService.getCurrentUser(),true,true,this::onAccountsLoaded,
                (code, msg) -> Nil.doNothing(code, msg));
    }

}
