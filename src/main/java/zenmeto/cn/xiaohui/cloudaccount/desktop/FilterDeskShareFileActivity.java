/*
 * Lets the user pick one of their desktops to save a shared file into. onCreate builds the views
 * and listeners, then initData reads a JSON string from the intent extra "d" for user name, domain
 * and file path, hands name and domain to DesktopService and requests the desktop list. User and
 * group desktops are merged into the adapter; tapping one asks for confirmation, and on confirm a
 * Desktop's id, catalog and the source path go to CloundDeskFileService. On success it broadcasts
 * a local event, shows a toast and closes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterDeskShareFileActivity extends BaseNeedLoginBizActivity {
    private  String TAG = "FilterDeskShareFileActivity";
    private DesktopService desktopService = DesktopService.getInstance();
    private CloundDeskFileService deskFileService = CloundDeskFileService.getInstance();
    private FilterDeskListAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout backButton;
    private  String userName, domain, filePath, sourcePath;
    /**
     * An empty extra only writes a log entry and leaves the list empty; malformed JSON or a
     * missing key throws before the list request, so nothing is loaded.
     */
    private  void initData(){
        try {
            String str= getIntent().getStringExtra("d");
            if(!TextUtils.isEmpty(str)){
                JSONObject jsonObject = new JSONObject(str);
                 userName = jsonObject.getString("username");
                 domain = jsonObject.getString("domain");
                 // filePath feeds the confirmation text and sourcePath the save request; both get
                 // the same value here.
                 filePath =  sourcePath = jsonObject.getString("filepath");
                desktopService.setUserNameAndDomain(userName, domain);
                desktopService.listWithoutShared1(this::showDesktops, this::handleBizError);
            }else{
                LogUtils.e(TAG, "str is empty:"+str);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private  void initListener(){
        backButton.setOnClickListener(this::onClicks);
        adapter.setDeskClickListener(this::confirmSave);
    }
    private  void initView(){
        recyclerView = findViewById(R.id.rv_filterdesklist);
        backButton = findViewById(R.id.toolbar_back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FilterDeskListAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Raw List parameters match the callback shape of listWithoutShared1; user desktops come
     * first, then group desktops, and lists CommonUtils reports as empty are skipped.
     */
    private void showDesktops(List userDesktops, List groupDesktopsWithMiniIcons) {
        List<AbstractDesktop> desktops = new ArrayList<>();
        if (!CommonUtils.isListEmpty(userDesktops)) {
            desktops.addAll(userDesktops);
        }
        if (!CommonUtils.isListEmpty(groupDesktopsWithMiniIcons)) {
            desktops.addAll(groupDesktopsWithMiniIcons);
        }
        adapter.setList(desktops);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only Desktop instances are saved, because the catalog is read from Desktop; confirming on
     * any other kind does nothing.
     */
    private void onSaveConfirmed(AbstractDesktop desktop ,DialogInterface dialog, int which) {
       if(desktop instanceof Desktop){
            saveDeskFile(desktop, ((Desktop) desktop).getCatalog());
        }
    }

    private void confirmSave(AbstractDesktop desktop) {
        DialogAlertUtil.confirm(this, R.string.save_cloundfile, getString(R.string.save_cloundfile_hint, desktop.getName(), filePath),(dialog,which)-> onSaveConfirmed(desktop ,dialog,which));
    }

    private void onSaveSuccess() {
        // Sent through LocalBroadcastManager on the application context, so receivers in the same
        // process get the event even though this activity finishes right after.
        Intent intent = new Intent("zenmeto.cn.xiaohui.ACTION_UMENG_EVENT_ADD_CLOUD_ACCOUNT");
        intent.putExtra("event", "L2TopAddCloudAccountDeskDeskFile");
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp()).sendBroadcast(intent);
        displayToast(getString(R.string.deskfile_addsuc));
        finish();
    }

    /**
     * Success and failure arrive as method references; failures go to handleBizError from the base
     * activity, and the screen stays open.
     */
    private void saveDeskFile(AbstractDesktop desktop,int catalog) {
        deskFileService.addDeskFile(desktop.getId(), sourcePath, catalog, this::onSaveSuccess, this::handleBizError);
    }

    public  void onClicks(View v){
        if(v.getId() == R.id.toolbar_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterdesk_sharefile2);
        // Order matters: initListener uses the adapter and back button created by initView, and
        // initData's callback fills that adapter.
        initView();
        initListener();
        initData();
    }
}
