/*
 * Lets the user pick one desktop to bind to a group. It lists desktops through
 * DesktopService.listWithoutShared with "1,2" and hides type 4. After the user confirms in a
 * dialog, it returns the choice with RESULT_OK as the "deskTop" extra. Load errors go to
 * handleBizError from the base activity.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.FilterDeskListAdapter;
import zenmeto.cn.xiaohui.im.groupchat.widget.SureAndCancelDialog;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;

public class BindGroupDeskSelectDeskActivity extends BaseTitleActivity {

    RecyclerView desktopList;
    View emptyView;
    LinearLayout contentLayout;
    TextView emptyText;

    private FilterDeskListAdapter adapter;
    private SureAndCancelDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.selectdesk), R.layout.activity_filterdesk_sharefile));
        // initView must run first, because initListener attaches to the adapter it creates.
        // initData runs last so results land in a ready adapter.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        desktopList = findViewById(R.id.rv_filterdesklist);
        emptyView = findViewById(R.id.include_empty);
        contentLayout = findViewById(R.id.ll_content);
        emptyText = findViewById(R.id.tv_empty);
        emptyText.setText(getText(R.string.not_data));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        desktopList.setLayoutManager(manager);
        adapter = new FilterDeskListAdapter();
        desktopList.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setDeskClickListener(desktop -> {
            confirmBind(desktop);
        });
    }

    private void initData() {
        DesktopService.getInstance()
                .listWithoutShared("1,2", desktops -> {
                    showDesktops(desktops);
                }, this::handleBizError);


    }

    /**
     * The size check uses the unfiltered list. If every desktop has type 4, the content shows an
     * empty list instead of the empty view.
     */
    private void showDesktops(List desktops) {
        if (desktops.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            desktops = filterDesktops(desktops);
            adapter.setList(desktops);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    // Drops desktops of type 4
    private List<AbstractDesktop> filterDesktops(List<Desktop> actualList) {
        List<AbstractDesktop> filteredList = new ArrayList<>();
        if (actualList == null || actualList.size() == 0) {
            return filteredList;
        }
        for (Desktop desktop : actualList) {
            if (desktop.getType() == 4) {
                continue;
            }
            filteredList.add(desktop);
        }
        return filteredList;
    }

    private void confirmBind(AbstractDesktop desktop) {
        // The dialog is reused. Title, content and listener are set again on every tap, so
        // confirming binds the most recently tapped desktop.
        if (confirmDialog == null) {
            confirmDialog = new SureAndCancelDialog();
        }
        confirmDialog.setTitle(getString(R.string.app_tip));
        confirmDialog.setContent(getString(R.string.groupbindesk_selectdesk_bind_tip));
        confirmDialog.setCenteVertical(true);
        confirmDialog.show(getSupportFragmentManager(), "SureAndCancelDialog");
        confirmDialog.setOnSureClickListener(() -> {
            returnDesktop(desktop);
        });
    }

    private void returnDesktop(AbstractDesktop desktop) {
        Intent data = new Intent();
        // This putExtra overload needs the desktop to be Parcelable or Serializable.
        data.putExtra("deskTop", desktop);
        setResult(RESULT_OK, data);
        finish();
    }


}
