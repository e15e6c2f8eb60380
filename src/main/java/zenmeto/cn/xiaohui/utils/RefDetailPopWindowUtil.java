/*
 * Shows a bottom-anchored popup with the details of one reference answer. The constructor inflates
 * the layout once, caches its child views and sets up a single PopupWindow. Each showEssenceWindow
 * call refills those cached views from the given answer, then shows that same window. A close
 * control inside the layout dismisses it.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.ReferenceAnswerObj;

// 参考答案详情弹窗
public class RefDetailPopWindowUtil {
    /**
     * Created once in the constructor and reused for every show, so the cached views below always
     * belong to this window.
     */
    private PopupWindow popupWindow;
    private final Context context;
    private View view;

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView contentView;
    private final TextView idView;


    public RefDetailPopWindowUtil(Context context) {
        this.context = context;

        popupWindow = new PopupWindow();
        view = LayoutInflater.from(context).inflate(R.layout.popup_essence_detail, null, false);
        // Dismisses only while the window is showing, so an extra tap after it has closed does
        // nothing.
        view.findViewById(R.id.tv_dimisspop).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        avatarView = view.findViewById(R.id.ivHead);
        nameView = view.findViewById(R.id.tvName);
        timeView = view.findViewById(R.id.tvTime);
        contentView = view.findViewById(R.id.tvContent);
        idView = view.findViewById(R.id.tvId);

        // Lets long answer text scroll inside its own TextView instead of growing the window.
        contentView.setMovementMethod(new ScrollingMovementMethod());

        popupWindow.setContentView(view);
        // The transparent background and outside-touchable setting let a tap outside the popup
        // dismiss it. Being focusable lets the popup take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
    }

    public void showEssenceWindow(ReferenceAnswerObj essence, View parentView){
        // Every field is refilled before showing, so a reused window never keeps the previous
        // answer's text. getAnswerer() must be non-null or these calls throw.
        idView.setText(context.getString(R.string.idtitle, essence.getIncreId()));
        nameView.setText(essence.getAnswerer().getNickName());
        timeView.setText(StringUtils.longToDateStr(essence.getCreatedAt()));
        Glide.with(context).load(essence.getAnswerer().getAvatar()).into(avatarView);
        contentView.setText(essence.getContent());
        // Anchors to the bottom of the window that holds parentView, at full width and only as
        // tall as its content.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
}
