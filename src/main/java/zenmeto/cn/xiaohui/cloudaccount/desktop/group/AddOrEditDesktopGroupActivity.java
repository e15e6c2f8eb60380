/*
 * Lets the user create a new desktop group or edit one passed in the intent, choosing two to five
 * of their own non-shared desktops. onCreate copies the passed group's desktops into
 * selectedDesktops, gives that list to the adapter, loads every candidate desktop asynchronously
 * into a local full list, and re-filters the shown list by name whenever the filter text changes.
 * The finish button runs save, which checks the name and the desktop count and then creates or
 * updates through DesktopGroupService. A successful edit returns the updated group as the activity
 * result; a successful create only closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.google.android.material.textfield.TextInputEditText;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class AddOrEditDesktopGroupActivity extends BaseTitleActivity {

    public static final String DESKTOP_GROUP = "desktop_group";
    /**
     * Upper bound that save enforces on group size; it is also the list length above which the
     * name filter row is shown.
     */
    private static final int MAX_DESKTOP_COUNT = 5;
    /**
     * The same instance goes to the adapter's constructor and to the create and update requests,
     * so save reads whatever is in it at the moment of the click.
     */
    private List<Desktop> selectedDesktops = new LinkedList<>();
    private TextView noDesktopTips;
    private Button finishButton;
    /**
     * Null when creating and set from the intent extra when editing; save checks it for null to
     * choose between create and update.
     */
    private DesktopGroup desktopGroup;
    private SelectDesktopListItemAdapter adapter;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.desktop_group_add_title), R.layout.activity_add_or_edit_desktop_group));
        finishButton = findViewById(R.id.tv_finish);
        clearButton = findViewById(R.id.clear_txt_btn);
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        finishButton.setBackgroundColor(titleBarColor);
        ClipViewCornerUtil.clipViewCornerByDp(finishButton, DensityUtils.dp2px(4.0F));
        if (getIntent().hasExtra(DESKTOP_GROUP)) {
            desktopGroup = (DesktopGroup) getIntent().getSerializableExtra(DESKTOP_GROUP);
            ((TextView) findViewById(R.id.desktop_group_name)).setText(desktopGroup.getName());
            setTitleTxt(getString(R.string.desktop_group_edit_title));
            // Edit mode starts with the group's existing desktops already selected.
            selectedDesktops.addAll(desktopGroup.getDesktops());
        }
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.cloud_help).setOnClickListener(AddOrEditDesktopGroupActivity::onHelpClick);
        noDesktopTips =findViewById(R.id.desktop_group_no_desktop_tips);
        noDesktopTips.setVisibility(View.GONE);
        finishButton.setOnClickListener(this::onFinishClick);
        RecyclerView recyclerView = findViewById(R.id.desktop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDesktopListItemAdapter(selectedDesktops,this);
        recyclerView.setAdapter(adapter);
        // Full candidate list, shared by the load callback and the filter watcher. Each filter
        // pass starts from this list, not from the adapter's current list. It stays empty until
        // the load callback runs, so filtering before then shows nothing.
        List<Desktop> allDesktops = new LinkedList<>();
        DesktopService.getInstance().listWithoutShared("1,2", desktops -> {
            ((TextView)findViewById(R.id.desktop_group_select_filter)).setText("");
            allDesktops.addAll(desktops);
            adapter.setList(desktops);
            adapter.notifyDataSetChanged();
            // With six desktops the filter row appears. With one to five neither branch runs. With
            // none, finish is disabled and the empty tip is shown.
            if (desktops.size() > MAX_DESKTOP_COUNT) {
                findViewById(R.id.desktop_list_filter).setVisibility(View.VISIBLE);
            } else if (desktops.isEmpty()) {
                finishButton.setEnabled(false);
                noDesktopTips.setVisibility(View.VISIBLE);
            }
        }, this::handleBizError);
        ((TextView) findViewById(R.id.desktop_group_select_filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while the filter holds a non-whitespace character.
                clearButton.setVisibility(StringUtils.isNotBlank(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden first so that it stays visible only when this pass hides a
                // selected desktop.
                findViewById(R.id.desktop_not_in_filtered_result_hint).setVisibility(View.GONE);
                String filter = s.toString();
                List<Desktop> filtered = new ArrayList<>();
                // A blank or whitespace-only filter restores the full list and skips the
                // hidden-selection check.
                if (TextUtils.isEmpty(filter.trim())) {
                    filtered.addAll(allDesktops);
                } else {
                    for (Desktop desktop : allDesktops) {
                        // Case-sensitive substring match on the untrimmed filter: "Office" matches
                        // "My Office" but not "office".
                        if (desktop.getName().contains(filter)) {
                            filtered.add(desktop);
                        }
                    }
                    // Desktops are compared by id, so a selected desktop counts as visible even
                    // when it is a different object from the one in the filtered list.
                    final List<String> desktopIds = new LinkedList<>();
                    for (Desktop desktop : filtered) {
                        desktopIds.add(desktop.getId());
                    }
                    final List<String> selectedIds = new LinkedList<>();
                    for (Desktop desktop : selectedDesktops) {
                        selectedIds.add(desktop.getId());
                    }
                    // warn when some selected desktops are hidden by the filter
                    if (!desktopIds.containsAll(selectedIds)) {
                        findViewById(R.id.desktop_not_in_filtered_result_hint).setVisibility(View.VISIBLE);
                    }
                }
                adapter.setList(filtered);
                adapter.notifyDataSetChanged();
            }
        });
        // Setting the text to empty runs afterTextChanged, which brings back the full list.
        clearButton.setOnClickListener(this::onClearFilterClick);
        ((TextInputEditText) findViewById(R.id.desktop_group_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static void onHelpClick(View view) {
        ARouter.getInstance().build("/h5/webview").withString("url", "https://help.example/html/help/yunzhuomz.html").withString("title", " ").navigation();
    }

    private void onFinishClick(View view) {
        save();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearFilterClick(View view) {
        ((TextView) findViewById(R.id.desktop_group_select_filter)).setText("");
    }

    private void save() {
        // The name is not trimmed, so only a completely empty name is rejected.
        String name = ((TextView) findViewById(R.id.desktop_group_name)).getText().toString();
        if (TextUtils.isEmpty(name)) {
            displayToast(R.string.desktop_group_error_name);
        } else if (selectedDesktops.size() < 2) {
            displayToast(R.string.desktop_group_error_desktop_size_min);
        } else if (selectedDesktops.size() > MAX_DESKTOP_COUNT) {
            displayToast(R.string.desktop_group_error_desktop_size_max);
        } else if (desktopGroup == null) {
            createGroup(name);
        } else {
            updateGroup(name);
        }
    }

    private void updateGroup(String name) {
        desktopGroup.setName(name);
        // The group is changed in place so that onUpdateSuccess can return the same object in the
        // result intent.
        desktopGroup.setDesktops(selectedDesktops);
        DesktopGroupService.getInstance().update(desktopGroup, this::onUpdateSuccess, this::onUpdateError);
    }

    private void onUpdateSuccess() {
        Intent respIntent = new Intent();
        respIntent.putExtra(DESKTOP_GROUP, desktopGroup);
        setResult(RESULT_OK, respIntent);
        ImageTextToast.showSuccess(this, getString(R.string.update_successful));
        finish();
    }

    /**
     * After the error is reported, the screen closes without setting a result.
     */
    private void onUpdateError(int code, String msg) {
        handleBizError(code, msg);
        finish();
    }

    private void createGroup(String name) {
        // On failure only the error handler runs, and the screen stays open with the selection
        // intact.
        DesktopGroupService.getInstance().save(name, selectedDesktops, this::onCreateSuccess, this::handleBizError);
    }

    private void onCreateSuccess() {
        // The analytics event is recorded on create only, not on update.
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(),"L2TopAddCloudAccountDeskGroup");
        ImageTextToast.showSuccess(this, getString(R.string.add_success));
        finish();
    }
}
