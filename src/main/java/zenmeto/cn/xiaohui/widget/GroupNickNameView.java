/*
 * Shows one checkbox per GroupNickNamePojo inside the wrapping FlowLinearLayout, and checking a
 * box unchecks every other box. setData rebuilds the boxes and keeps a copy of the list for
 * getData. getCheckId reports the checked box's id, which is the pojo's tag id.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;

public class GroupNickNameView extends FlowLinearLayout {
    private List<CheckBox> checkBoxes=new ArrayList<>();
    private ArrayList<GroupNickNamePojo> nickNameBeans = new ArrayList<>();


    public GroupNickNameView(Context context) {
        super(context);
    }

    public GroupNickNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void addCheckBox(GroupNickNamePojo bean){
        CheckBox cb_name=(CheckBox) LayoutInflater.from(XiaohuiApp.getApp()
                .getApplicationContext()).inflate(R.layout.group_rick_name,null)
                .findViewById(R.id.cb_name);
        cb_name.setText(bean.getTagName());
        // The initial checked state is set before the listener is attached, so several pojos
        // marked current can all start out checked.
        cb_name.setChecked(bean.getCurrent());
        // The view id also serves as the tag id; uncheckOthers and getCheckId both rely on it, so
        // two pojos sharing a tag id would not uncheck each other.
        cb_name.setId(bean.getTagId());
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin= DensityUtil.dp2px(14.0F);
        cb_name.setLayoutParams(layoutParams);
        checkBoxes.add(cb_name);
        this.addView(cb_name);
        cb_name.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOthers(buttonView,isChecked));
        setCheckBoxBackground(cb_name);
    }

    private void uncheckOthers(CompoundButton buttonView, boolean isChecked) {
        int checkedId=buttonView.getId();
        for (int i = 0; i < checkBoxes.size(); i++) {
            // Unchecking a box changes nothing else, so the group can end up with no box checked.
            if (isChecked){
                if(checkBoxes.get(i).getId()!=checkedId){
                    // Each setChecked(false) fires that box's own listener with isChecked false,
                    // which returns without further changes.
                    checkBoxes.get(i).setChecked(false);
                }
            }
        }
    }


    private  void setCheckBoxBackground(CheckBox checkBox){
        StateListDrawable drawable=new StateListDrawable();
        // The checked state uses the rounded drawable recoloured to the skin's title bar colour;
        // the unchecked state uses a fixed drawable.
        GradientDrawable bg=(GradientDrawable) checkBox.getContext().getResources().getDrawable(R.drawable.bg_rectangle_rickname_checked);
        bg.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        drawable.addState(new int[]{android.R.attr.state_checked},bg);
        drawable.addState(new int[]{-android.R.attr.state_checked},checkBox.getResources().getDrawable(R.drawable.corners_bg_f1f1f1));
        checkBox.setBackground(drawable);
    }

    /**
     * 获取当前选中控件id
     */
    public int getCheckId(){
        for (CheckBox box: checkBoxes) {
            if (box.isChecked()){
                return box.getId();
            }
        }
        // -1 means that no box is checked.
        return -1;
    }

    public ArrayList<GroupNickNamePojo> getData(){
        return nickNameBeans;
    }

    public void setData(ArrayList<GroupNickNamePojo> allNickNameBeans) {
        checkBoxes.clear();
        this.removeAllViews();
        for (GroupNickNamePojo pojo : allNickNameBeans) {
            addCheckBox(pojo);
        }
        // The list is copied after the boxes are built, so later changes to the caller's list
        // don't affect getData, though the pojo objects themselves are shared.
        nickNameBeans.clear();
        nickNameBeans.addAll(allNickNameBeans);

    }
}
