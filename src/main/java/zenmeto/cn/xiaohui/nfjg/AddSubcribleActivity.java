/*
 * Screen where a logged-in user adds a subscription by typing a name and picking a data source.
 * The sources come from the "info" intent extra and are shown in a dialog. Picking one stores it
 * in selectedType and shows its name. Submit checks both inputs, shows a loading dialog and calls
 * AddSubscribleSerivice.addSubcrible with the chosen type's link, icon path and type. Success sets
 * RESULT_OK and finishes. Failure shows the server message, or a default text, and also finishes,
 * leaving the default result.
 */
package zenmeto.cn.xiaohui.nfjg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.SubcribleTypeInfo;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.home.SubcribeListDialog;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;

public class AddSubcribleActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    LinearLayout toolbarBack;
    EditText nameEdit;
    TextView dataFromText;
    Button submitButton;
    TextView titleText;
    Toolbar toolbar;
    /**
     * Taken as-is from the intent extra, so it is null when the caller sent no "info" list; it is
     * passed unchanged to the dialog.
     */
    private ArrayList<SubcribleTypeInfo> subcribleTypes;
    private SubcribleTypeInfo selectedType;
    SubcribeListDialog typeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsubcrible);
        toolbarBack = (LinearLayout) findViewById(R.id.toolbar_back);
        titleText = (TextView) findViewById(R.id.title_txt);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        nameEdit = (EditText) findViewById(R.id.et_name);
        dataFromText = (TextView) findViewById(R.id.tv_select_data_from);
        submitButton = (Button) findViewById(R.id.btn_submit);

        subcribleTypes = getIntent().getParcelableArrayListExtra("info");

        setDefaultBack(toolbarBack);
        submitButton.setOnClickListener(this);
        dataFromText.setOnClickListener(this);
    }

    /**
     * Only the dialog's item callback calls this, so selectedType stays null until the user picks
     * an entry.
     */
    private void selectType(SubcribleTypeInfo info) {
        this.selectedType = info;
        dataFromText.setText(info.name);
    }

    private void onAddSuccess(LoadingDialog loadingDialog) {
        loadingDialog.close();
        // Lets the launching screen tell, in onActivityResult, that an entry was really added; the
        // failure path never sets it.
        this.setResult(Activity.RESULT_OK);
        ToastUtil.getInstance().showToast("添加成功！");
        this.finish();
    }

    private void submitSubcrible() {
        String name = nameEdit.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a name of spaces passes and
        // is sent as typed.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().showToast("请输入自定义名称");
            return;
        }
        if (selectedType == null) {
            ToastUtil.getInstance().showToast("请选择自定义数据来源");
            return;
        }
        // Each submit makes its own dialog, and both the success and failure callbacks close it
        // before showing a toast.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The lambda runs only when the service sees response code 0. The fail callback gets a
        // non-zero server code with its message, or a request-level failure.
        AddSubscribleSerivice.getInstance().addSubcrible(name, selectedType.subscribeLink, selectedType.iconPath, selectedType.subscribeType, () -> onAddSuccess(loadingDialog), new ReqCallBackFail() {
            @Override
            public void callback(int code, String data) {
                loadingDialog.close();
                ToastUtil.getInstance().showToast(TextUtils.isEmpty(data) ? "添加失败" : data);
                // The screen closes on failure too, so a retry means opening it again and
                // re-entering the name.
                AddSubcribleActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitSubcrible();
                break;
            case R.id.tv_select_data_from:
                // The dialog is built once, on first tap, and then reused, so it keeps the list it
                // was built with.
                if (typeDialog == null) {
                    typeDialog = SubcribeListDialog.newInstance(subcribleTypes).setOnItemClickCallBack((item) -> selectType(item));
                }
                typeDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }
}
