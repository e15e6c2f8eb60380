/*
 * Shows a titled two-option radio dialog, built through newInstance so its title, option labels
 * and preselected position travel in the fragment arguments that initView reads back. Checking a
 * radio stores its position in selectedPos. OK hands that position to the callback given to
 * setCallBack and closes the dialog; when the second option is the custom-count entry, it hands
 * over a typed count instead. Cancel just closes the dialog.
 */
package zenmeto.cn.xiaohui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.com.xhbizlib.widget.BaseDialogFragment;

public class ItemsCheckDialog extends BaseDialogFragment {

    RadioGroup radioGroup;
    TextView cancelButton;
    TextView okButton;
    RadioButton radioOne;
    RadioButton radioTwo;
    EditText numberInput;

    String title;
    List<String> items;
    CallBack<Integer> callBack;

    /**
     * Position of the checked option, or -1 when none is checked; after a valid custom count is
     * parsed it holds that count instead.
     */
    int selectedPos = -1;


    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onOkClick(View view) {

        // Covers -1, which remains when the caller passed -1 and the user checked nothing.
        if (selectedPos < 0) {
            ToastUtil.getInstance().showToast("请选择");
            return;
        }

        // For the custom-count option the entered count (capped at 1000) is passed instead of the position
        if (items.get(1).equals("自定义次数") && selectedPos == 1) {
            if (TextUtils.isEmpty(numberInput.getText().toString())) {
                ToastUtil.getInstance().showToast("请输入次数");
                return;
            }
            String num = numberInput.getText().toString().trim();
            // For example "25" yields 25, and "2000" parses and is then capped to 1000.
            // "99999999999" overflows int and throws, passes the digits-only check and also
            // becomes 1000. Text such as "1a" shows the prompt and keeps the dialog open.
            try {
                selectedPos = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                if (num.isEmpty() || !TextUtils.isDigitsOnly(num)) {
                    ToastUtil.getInstance().showToast("请输入次数");
                    return;
                }
                selectedPos = 1000;
            }

            if (selectedPos > 1000) {
                selectedPos = 1000;
            }
        }

        // The callback is not kept across fragment recreation, so it may be null here.
        if (callBack != null) {
            callBack.onCallBack(selectedPos);
        }
        this.dismiss();
    }

    /**
     * The argument keys written here must match the ones initView reads; a selectPos other than 0
     * or 1 leaves both options unchecked.
     */
    public static ItemsCheckDialog newInstance(String title, int selectPos, ArrayList<String> items) {
        Bundle args = new Bundle();
        args.putStringArrayList("info", items);
        args.putString("head", title);
        args.putInt("KEY_POS", selectPos);

        ItemsCheckDialog fragment = new ItemsCheckDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        if (getArguments() == null) {
            return;
        }

        title = getArguments().getString("head");
        items = getArguments().getStringArrayList("info");
        selectedPos = getArguments().getInt("KEY_POS", -1);

        ((TextView) v.findViewById(R.id.tv_title)).setText(title);
        radioGroup = v.findViewById(R.id.rg_container);
        radioOne = v.findViewById(R.id.rb_one);
        radioTwo = v.findViewById(R.id.rb_two);
        cancelButton = v.findViewById(R.id.tv_cancel);
        okButton = v.findViewById(R.id.tv_ok);
        numberInput = v.findViewById(R.id.et_num);
        // Expects at least two items, since index 1 is read unconditionally; the count input is
        // shown only when the second label is the custom-count entry.
        if(items.get(1).equals("自定义次数")) {
            numberInput.setVisibility(View.VISIBLE);
        }

        radioOne.setText(items.get(0));
        // Ids 0 and 1 make the group's checkedId equal to the option position, which the listener
        // below stores directly.
        radioOne.setId(0);
        radioTwo.setText(items.get(1));
        radioTwo.setId(1);

        if (selectedPos == 0) {
            radioOne.setChecked(true);
        }
        if (selectedPos == 1) {
            radioTwo.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedPos = checkedId;
            }
        });


        cancelButton.setOnClickListener(view -> onCancelClick(view));
        okButton.setOnClickListener(view -> onOkClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_item_check;
    }

    public ItemsCheckDialog setCallBack(CallBack<Integer> callBack) {
        this.callBack = callBack;
        return this;
    }
}
