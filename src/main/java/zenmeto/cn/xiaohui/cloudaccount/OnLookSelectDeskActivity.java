/*
 * Lets the user pick a desktop to share and hands it back to the calling screen as an activity
 * result. onCreate must run initView first, because initListener and initData both use the adapter
 * it creates. initData asks OnLookService for the shareable desktops, and applyDesktopList filters
 * that reply and shows either the list or the empty view. A tap on a row goes to
 * onDesktopSelected, which puts the desktop and its catalog number into the result intent and
 * finishes.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.FilterDeskListAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;

/**
 * 选择可共享的桌面，结果中 catalog 为 1 普通桌面，2 SSH 桌面，3 VNC 桌面
 */
public class OnLookSelectDeskActivity extends BaseTitleActivity {

    /**
     * Created in initView; the click listener and the list data both go through it, so it must
     * exist before either is set.
     */
    private FilterDeskListAdapter deskAdapter;
    private View include_empty;
    private LinearLayout ll_content;
    private RecyclerView rvFilterDesk;

    /**
     * The empty list collects the filtered server entries in applyDesktopList; request or parse
     * failures go to handleBizError instead, and the list is then never shown.
     */
    private void initData() {
        List<AbstractDesktop> list = new ArrayList<>();
        OnLookService.getInstance().getAbleScereenDeskList(
                l -> applyDesktopList(list, l),
                this::handleBizError);
    }

    private void initListener() {
        deskAdapter.setDeskClickListener(desktop -> onDesktopSelected(desktop));

    }

    private void initView() {
        rvFilterDesk = findViewById(R.id.rv_filterdesklist);
        include_empty = findViewById(R.id.include_empty);
        ll_content = findViewById(R.id.ll_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFilterDesk.setLayoutManager(linearLayoutManager);
        deskAdapter = new FilterDeskListAdapter();
        rvFilterDesk.setAdapter(deskAdapter);

    }

    /**
     * Copies the server list, minus Desktop entries of type 4, into deskList and toggles the views
     * by its size. A null list leaves deskList empty, so the empty view is shown. Example: three
     * entries where one Desktop has type 4 gives two rows and the content view.
     */
    private void applyDesktopList(List<AbstractDesktop> deskList, List<AbstractDesktop> list) {
        if (list != null) {
            Iterator<AbstractDesktop> iterator = list.iterator();
            while (iterator.hasNext()) {
                AbstractDesktop desktop = iterator.next();
                if (desktop instanceof Desktop) {
                    if(((Desktop)  desktop).getType() == 4){
                        // The iterator's remove is used because removing inside a for-each loop
                        // would throw ConcurrentModificationException; this changes the list the
                        // service passed in.
                        iterator.remove();
                    }
                }
            }

            deskList.addAll(list);

        }
        deskAdapter.setList(deskList);
        if (deskList.size() > 0) {
            include_empty.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            deskAdapter.notifyDataSetChanged();
        } else {
            include_empty.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }

    private void onDesktopSelected(AbstractDesktop desktop) {
        Intent intent = new Intent(  );
        intent.putExtra("deskTop",desktop);
        long catalog;
        // The numbers match the catalog values parseDesktops reads from the server: 1 Desktop, 2
        // SshDesktop, 3 VncDesktop; any other subtype is sent as 0.
        if(desktop instanceof Desktop){
            catalog = 1;
        }else if (desktop instanceof SshDesktop){
            catalog = 2;
        }else if (desktop instanceof VncDesktop){
            catalog = 3;
        }else {
            catalog = 0;
        }
        intent.putExtra("catalog",catalog);
        // The caller reads "deskTop" and "catalog" from this intent when the result is RESULT_OK.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(initContentView(getString(R.string.screen_filterdesk_title), R.layout.activity_filterdesk_sharefile));
        initView();
        initListener();
        initData();
    }
}
