/*
 * Shows group nickname tags as checkboxes in a flow layout, where checking one box unchecks the
 * others. setData rebuilds the boxes from the given pojos. Each box takes the tag name as its
 * text, the tag's current flag as its initial state and the tag id as its view id. A shared
 * checkBoxes list feeds both the uncheck-others listener and getCheckId, which reports the checked
 * tag's id.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhbizlib.model.GroupNickNamePojo;

public class GroupRickNameView  extends FlowLinearLayout {

    /**
     * Mirrors the boxes added as children, in data order. setData clears it together with the
     * child views, so the two stay in step.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    public GroupRickNameView(Context context) {
        super(context);
    }

    public GroupRickNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical centering is set only when the view is built from XML attributes. The
        // one-argument constructor leaves the default gravity.
        setGravity(Gravity.CENTER_VERTICAL);
    }


    private void addNameBox(GroupNickNamePojo groupNickName){
        LayoutInflater layoutInflater = LayoutInflater.from(XiaohuiApp.getApp().getApplicationContext());
        View itemView = layoutInflater.inflate(R.layout.group_rick_name,null);

        CheckBox checkBox = itemView.findViewById(R.id.cb_name);
        checkBox.setText(groupNickName.getTagName());
        // Set before the listener is attached below, so initial states from the data do not
        // uncheck other boxes. Several tags marked current stay checked together.
        checkBox.setChecked(groupNickName.getCurrent());
        // The tag id becomes the view id, which uncheckOthers and getCheckId rely on to tell boxes
        // apart.
        checkBox.setId(groupNickName.getTagId());

        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2px converts 14dp to pixels for the current screen density.
        layoutParams.leftMargin = DensityUtil.dp2px(14);
        checkBox.setLayoutParams(layoutParams);
        checkBoxes.add(checkBox);
        addView(checkBox);

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> uncheckOthers(buttonView, isChecked));
        setCheckBoxBackground(checkBox);
    }

    /**
     * Acts only when a box becomes checked: every other box with a different id is unchecked.
     * Those boxes' own listener calls arrive with isChecked false and do nothing, so no loop
     * occurs. Unchecking a box by hand leaves none checked, and two tags sharing an id would both
     * stay checked.
     */
    private void uncheckOthers(CompoundButton buttonView, boolean isChecked){
        int checkId = buttonView.getId();

        for (int i = 0; i < checkBoxes.size(); i++) {
            if(isChecked && checkBoxes.get(i).getId() != checkId){
                checkBoxes.get(i).setChecked(false);
            }
        }
    }

    private void setCheckBoxBackground(CheckBox checkBox){
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable unChecked = (GradientDrawable) checkBox.getContext().getResources().getDrawable(R.drawable.bg_rectangle_rickname_checked);
        unChecked.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        // The state list uses the first matching entry, so the checked entry, tinted with the
        // skin's title bar color, is tried before the unchecked one.
        drawable.addState(new int[]{android.R.attr.state_checked}, unChecked);
        drawable.addState(new int[]{-android.R.attr.state_checked}, checkBox.getResources().getDrawable(R.drawable.bg_rectangle_rickname_check));
        checkBox.setBackground(drawable);
    }

    /**
     * Replaces the boxes rather than appending to them. An empty list leaves no boxes, and
     * getCheckId then returns -1.
     */
    public void setData(LinkedList<GroupNickNamePojo> groupNickNams ){
        checkBoxes.clear();
        removeAllViews();

        for (GroupNickNamePojo groupNickNamePojo:groupNickNams){
            addNameBox(groupNickNamePojo);
        }
    }


    /**
     * Returns the id of the first checked box in data order, or -1 when none is checked. For tags
     * with ids 3 and 7 where only 7 is checked, it returns 7.
     */
    public int getCheckId() {
        for (CheckBox checkBox:checkBoxes){
            if(checkBox.isChecked()){
                return checkBox.getId();
            }
        }

        return -1;
    }
}
