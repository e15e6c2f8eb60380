/*
 * Shows a desktop group shared through a token and lets the user add it to their own account.
 * onCreate first rejects intents that isCurrentServerIntent does not accept, then wires the back
 * and save buttons and loads the group using the token from the "k" extra. Save sends that same
 * token to addShareDesktopGroup. The token is set during onCreate, so it is already in place when
 * the save button can first be tapped.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractAddShareCloudAccountActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class AddShareDesktopGroupActivity extends AbstractAddShareCloudAccountActivity {
    private UserService userService = UserService.getInstance();
    private String shareToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_desktop_group);
        // This check runs before any views are wired, so a rejected intent only shows a toast and
        // closes.
        if (!isCurrentServerIntent(getIntent())){
            displayToast(R.string.scan_cannot_share_outer_desktop_group);
            finish();
            return;
        }
        initBackButton();
        initSaveButton();
        loadShareGroup();
    }

    private void addShareGroup() {
        DesktopGroupService.getInstance().addShareDesktopGroup(shareToken, this::onAddShareSuccess, this::onAddShareError);
    }

    private void onAddShareSuccess() {
        displayToast(R.string.desktop_group_share_add_success);
        finish();
    }

    private void onAddShareError(int code, String msg) {
        // The server's message is replaced by a fixed failure text; only the code is passed
        // through.
        handleBizError(code, getString(R.string.desktop_group_share_add_fail));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        addShareGroup();
    }

    private void showShareGroup(SelectDesktopListItemAdapter adapter, DesktopGroup group) {
        ((TextView) findViewById(R.id.desktop_group_name)).setText(group.getName());
        ((TextView) findViewById(R.id.desktop_group_share_from)).setText(group.getFromNickName());
        // getValidUntil is read as epoch milliseconds and formatted down to minutes; Locale.CHINA
        // fixes the symbols while the zone stays the device default.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time=sdf.format(new Date(group.getValidUntil()));
        ((TextView) findViewById(R.id.desktop_group_valid_until)).setText(time);

        adapter.setList(group.getDesktops());
        adapter.notifyDataSetChanged();
    }

    private void initBackButton() {
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
    }

    private void initSaveButton() {
        findViewById(R.id.toolbar_save).setOnClickListener(this::onSaveClick);
    }

    private void loadShareGroup() {
        RecyclerView recyclerView = findViewById(R.id.desktop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The no-argument adapter is used here only to display the group's desktops.
        SelectDesktopListItemAdapter adapter = new SelectDesktopListItemAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // addShareGroup later reuses this token, so the group that was viewed is the one that gets
        // added.
        shareToken = getIntent().getStringExtra("k");
        DesktopGroupService.getInstance().getShareDesktopGroup(shareToken, (DesktopGroup group) -> {
            showShareGroup(adapter,group);
        }, this::handleBizError);
    }


}
