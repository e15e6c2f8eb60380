/*
 * Shows a list of nickname tags as checkboxes that act as a single-choice group. setData rebuilds
 * the list; each checkbox gets its tag id as its view id, and checking one unchecks the others.
 * getCheckId reports the first checked id, or -1 when none is checked.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;

public class RickNameView extends FlowLinearLayout {
    /**
     * Keeps the same checkboxes, in the same order, as the child views, so that selection can be
     * scanned without walking the children.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    public RickNameView(Context context) {
        super(context);
    }

    public RickNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }
    /**
     * The checked state is set before the listener is attached, so several items marked current at
     * load time all stay checked. In that case getCheckId returns the first of them.
     */
    private void addNameBox(GroupNickNamePojo bean) {
        LayoutInflater inflater = LayoutInflater.from(XiaohuiApp.getApp().getApplicationContext());
        View view = inflater.inflate(R.layout.group_rick_name, null);
        CheckBox cbName = view.findViewById(R.id.cb_name);

        cbName.setText(bean.getTagName());
        cbName.setChecked(bean.getCurrent());
        cbName.setId(bean.getTagId());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).leftMargin=DensityUtil.dp2px(14.0f);
        cbName.setLayoutParams(layoutParams);
        checkBoxes.add(cbName);
        addView(cbName);
        cbName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onNameCheckedChanged(buttonView,isChecked);
        });
    }

    /**
     * Only checking has an effect: every box with a different id is unchecked. Unchecking
     * re-enters this method with isChecked false and stops there, so zero selected boxes is
     * possible. Boxes that share a tag id do not uncheck each other.
     */
    private void onNameCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if(isChecked&&checkBoxes.get(i).getId()!=id){
                checkBoxes.get(i).setChecked(false);
            }
        }

    }
    /**
     * The scan follows insertion order and returns the first checked id. It returns -1 for an
     * empty list or when nothing is checked.
     */
    public int getCheckId(){
        for (CheckBox cb:checkBoxes){
            if(cb.isChecked()){
                return cb.getId();
            }
        }
        return -1;
    }
    public void setData(LinkedList<GroupNickNamePojo> allNickNameBeans) {
        // The list and the child views are cleared together, so stale boxes never take part in
        // exclusion or in getCheckId.
        checkBoxes.clear();
        removeAllViews();
        for (GroupNickNamePojo item:allNickNameBeans){
            addNameBox(item);
        }
    }
}
