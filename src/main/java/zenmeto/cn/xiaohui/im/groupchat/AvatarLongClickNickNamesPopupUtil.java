/*
 * Builds a reusable popup that lists a member's true name and nicknames, used to pick which name
 * to mention after a long press on an avatar. The content view, list adapter and PopupWindow are
 * created once and refilled on each show call. Tapping the true name or any nickname hands that
 * string to the optional listener and dismisses the popup. show picks a position from the anchor's
 * size and place on screen: centered, above or below it.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class AvatarLongClickNickNamesPopupUtil {
    private final PopupWindow popupWindow;
    private final View contentView;
    private @Nullable NickNameClickListener clickListener;
    private final TextView trueNameView;
    private String trueName;
    private final RecyclerView nickNamesList;
    private final NickNamesAdapter adapter;

    public AvatarLongClickNickNamesPopupUtil(Context ctx) {
        popupWindow = new PopupWindow();
        contentView = LayoutInflater.from(ctx).inflate(R.layout.popwindow_at_nickname_list, null, false);
        trueNameView = contentView.findViewById(R.id.tv_trueName);
        // Reads the trueName field at click time, so it reflects the most recent show call.
        trueNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.callback(trueName);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        nickNamesList = contentView.findViewById(R.id.rv_nickNames);
        nickNamesList.setLayoutManager(layoutManager);
        adapter = new NickNamesAdapter();
        adapter.setNickNameClickListener(this::onNickNameClicked);
        nickNamesList.setAdapter(adapter);

        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        // A transparent background lets outside touches dismiss the window without drawing
        // anything behind the layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
    }

    private void onNickNameClicked(String nickname) {
        if (clickListener != null) {
            clickListener.callback(nickname);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setNickNameClickListener(@Nullable NickNameClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The true name is formatted through a string resource for display, but a tap returns the raw
     * value.
     */
    public void show(View anchor, String trueName, List<String> nickNames) {
        this.trueName = trueName;
        String string = XiaohuiApp.getApp().getString(R.string.user_im_group_at_someone, this.trueName);
        trueNameView.setText(string);

        adapter.setNickNames(nickNames);
        adapter.notifyDataSetChanged();

        DisplayMetrics displayMetrics = anchor.getContext().getResources().getDisplayMetrics();
        double screenHeight = displayMetrics.heightPixels;
        // An anchor taller than half the screen is treated as leaving no room above or below it,
        // so the popup is centered vertically instead.
        if (anchor.getHeight() > displayMetrics.heightPixels * .5) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int location2 = location[1];
            // Measuring with zero specs, which means UNSPECIFIED, gives natural heights even
            // before a layout pass.
            anchor.measure(0, 0);
            int emptyHeight = anchor.getMeasuredHeight();
            popupWindow.getContentView().measure(0, 0);
            int windowHeight = popupWindow.getContentView().getMeasuredHeight();
            int dp2px = ConvertUtils.dp2px(48);
            // Opens above the anchor when its top is within popup height plus 48dp plus anchor
            // height of the screen bottom. Example: with a 2000px screen, a 400px popup, 48dp as
            // 144px and a 150px anchor, the threshold is 1306, so an anchor top at 1400 flips the
            // popup upward.
            if (location2 >= (int) (screenHeight - (windowHeight + dp2px+ emptyHeight))) {
                int offsetX = ConvertUtils.dp2px(-100);
                // The negative y shifts the drop-down up by the popup's and the anchor's heights
                // plus a 5dp gap.
                int offsetY = -(windowHeight + anchor.getHeight() + ConvertUtils.dp2px(5));
                popupWindow.showAsDropDown(anchor, offsetX, offsetY, Gravity.RIGHT);
            } else {
                popupWindow.showAsDropDown(anchor, ConvertUtils.dp2px(-100), ConvertUtils.dp2px(5), Gravity.RIGHT);
            }
        }
    }

    public interface NickNameClickListener {
        void callback(String nickName);
    }
}
