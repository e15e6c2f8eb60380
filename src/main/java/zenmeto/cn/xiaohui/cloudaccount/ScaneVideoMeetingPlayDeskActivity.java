/*
 * Lets the user pick a desktop for a scan-based login. Available desktops come from OnLookService
 * and are shown through a FilterDeskListAdapter. Tapping one sends login1 with the scan key from
 * the "k" extra, business type "16", the desktop id and a type code. Success shows a toast and
 * closes the screen, and errors go to handleBizError.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.FilterDeskListAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class ScaneVideoMeetingPlayDeskActivity extends BaseNeedLoginBizActivity {

    private final String businessType = "16";
    RecyclerView deskList;
    private String scanKey;
    private FilterDeskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scane_video_meeting_play_desk);
        deskList = (RecyclerView) findViewById(R.id.desktop_list);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onclicks);
        // initView must run before initListener, because the listener is set on the adapter that
        // initView creates.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        scanKey = getIntent().getStringExtra("k");
        List<AbstractDesktop> desktopList = new ArrayList<>();
        // Results are copied into a new list, so each load hands the adapter a new list object.
        OnLookService.getInstance().getAbleScereenDeskList(desktopList1 -> updateDeskList(desktopList, desktopList1), this::handleBizError);
    }

    private void initListener() {
        adapter.setDeskClickListener(this::onDeskSelected);
    }

    private void initView() {
        deskList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FilterDeskListAdapter();
        deskList.setAdapter(adapter);
    }

    private void updateDeskList(List<AbstractDesktop> desktopList, List<AbstractDesktop> desktopList1) {
        desktopList.addAll(desktopList1);
        adapter.setList(desktopList);
        adapter.notifyDataSetChanged();
    }

    private void onDeskSelected(AbstractDesktop item) {
        // Type codes are Desktop 1, SshDesktop 2 and VncDesktop 3; any other subclass sends null.
        String desktopType = null;
        if (item instanceof Desktop) {
            desktopType = "1";
        } else if (item instanceof SshDesktop) {
            desktopType = "2";
        } else if (item instanceof VncDesktop) {
            desktopType = "3";
        }
        loginToDesk(item.getId(), desktopType);
    }

    private void onLoginSuccess() {
        displayToast(getString(R.string.videomeeting_playdesk_loginsuc));
        finish();
    }

    /**
     * The fifth argument is always null here.
     */
    private void loginToDesk(String selectDeskId, String deskType) {
        SendScanDataService.getInstance().login1(scanKey, businessType, selectDeskId, deskType, null, this::onLoginSuccess, this::handleBizError);

    }

    public void onclicks(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }
}
