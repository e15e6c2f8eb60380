/*
 * Builds the long-press menu popup for chat messages and pages its visible entries three at a time
 * behind left and right arrows. The order of setVisible calls fixes the paging order in
 * visibleItemIds. setOnMenuItemClickListener then computes the page count and renders the current
 * page, so it must come after those calls. show places the popup above, below or centred on the
 * anchor, and each menu click goes to the listener before the popup closes.
 */
package zenmeto.com.xhbizlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MsgLongclickPopUtil implements View.OnClickListener {
    /**
     * Derived from visibleItemIds in updatePageCount; it stays 0 until that method runs with a
     * non-empty list.
     */
    private int pageCount;
    private int currentPage = 1;
    private int itemCount;
    private int itemsPerPage = 3;
    private View contentView;
    private PopupWindow popupWindow = new PopupWindow();
    private final View rightArrow;
    private final View leftArrow;
    //记录当前popupwindow 哪些菜单项可见，已经子view的顺序
    private List<Integer> visibleItemIds;

    public MsgLongclickPopUtil(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.chatmsgadapter_msgpopwindow, null, false);
        rightArrow = contentView.findViewById(R.id.li_irrowright);
        rightArrow.setOnClickListener(this::nextPage);
        leftArrow = contentView.findViewById(R.id.li_irrowleft);
        leftArrow.setOnClickListener(this::previousPage);
        visibleItemIds = new ArrayList<>();


        // These fixed entries route to onClick here, which forwards them to the registered
        // listener.
        contentView.findViewById(R.id.copy).setOnClickListener(this);
        contentView.findViewById(R.id.add2Board).setOnClickListener(this);
        contentView.findViewById(R.id.removeFromBoard).setOnClickListener(this);
        contentView.findViewById(R.id.deleteOneMsg).setOnClickListener(this);
        contentView.findViewById(R.id.forwardingOneMsg).setOnClickListener(this);
        contentView.findViewById(R.id.withdraw).setOnClickListener(this);
        contentView.findViewById(R.id.tv_addTodo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_parse_qrcode).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_video_meeting).setOnClickListener(this);
        contentView.findViewById(R.id.tv_relay_to_space).setOnClickListener(this);
        contentView.findViewById(R.id.forwardToSingleMsg).setOnClickListener(this);
        contentView.findViewById(R.id.multi_select).setOnClickListener(this);

        contentView.findViewById(R.id.resendMsg).setOnClickListener(this);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
    }

    private MenuItemClickListener menuItemClickListener;

    private void updatePageCount() {
        // An empty list returns early and leaves itemCount and pageCount at their earlier values.
        if (visibleItemIds == null || visibleItemIds.size() == 0) {
            return;
        }
        this.itemCount = visibleItemIds.size();
        // This is ceiling division: 7 entries give 7 / 3 + 1 = 3 pages, and 6 entries give exactly
        // 2.
        if (itemCount % itemsPerPage == 0) {
            pageCount = itemCount / itemsPerPage;
        } else {
            pageCount = itemCount / itemsPerPage + 1;
        }
    }

    /**
     * 列表项显示控制，以及左右箭头的显示控制
     */
    private void updatePageVisibility() {
        // Each arrow is hidden at its end of the range, so a single page shows neither arrow.
        if (currentPage == pageCount) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        //首先确保itemCount >(currentPage - 1) * itemsPerPage
        int visibleItemCount = itemCount < currentPage * itemsPerPage ? itemCount % itemsPerPage : itemsPerPage;
        for (int i = 0; i < itemCount; i++) {
            if (i >= itemsPerPage * (currentPage - 1) && i < itemsPerPage * (currentPage - 1) + visibleItemCount) {
                TextView view = contentView.findViewById(visibleItemIds.get(i));
                Drawable divider = contentView.getResources().getDrawable(R.drawable.divide);
                // setCompoundDrawables draws at the bounds it is given, so they are set here to
                // 1dp wide and 16dp tall.
                divider.setBounds(0, 0,
                        DensityUtils.dp2px(contentView.getContext(), 1),
                        DensityUtils.dp2px(contentView.getContext(), 16));
                view.setCompoundDrawables(null, null, divider, null);
                view.setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(visibleItemIds.get(i)).setVisibility(View.GONE);
            }
        }

    }

    private void setMenuText(String txt, TextView textView) {
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    /**
     * Fills up to three custom slots in array order from each element's menu_name, and any further
     * elements are ignored. A JSONException stops at the failing element and keeps the slots
     * already set. These slots are not added to visibleItemIds, so paging never hides them.
     */
    public void prependMenu(JSONArray customMenuArray) {
        if (customMenuArray != null && customMenuArray.length() > 0) {
            try {
                String text = customMenuArray.getJSONObject(0).optString("menu_name");
                setMenuText(text, (TextView) contentView.findViewById(R.id.tv_custom_action1));
                if (customMenuArray.length() > 1) {
                    text = customMenuArray.getJSONObject(1).optString("menu_name");
                    setMenuText(text, (TextView) contentView.findViewById(R.id.tv_custom_action2));
                    if (customMenuArray.length() > 2) {
                        text = customMenuArray.getJSONObject(2).optString("menu_name");
                        setMenuText(text, (TextView) contentView.findViewById(R.id.tv_custom_action3));
                    }
                }
            } catch (JSONException e) {
                Log.e("MsgLongclickPopUtil", e.getMessage(), e);
            }
        }
    }

    /**
     * Because paging is set up here, calling this before setVisible computes pages from an earlier
     * or empty list.
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        updatePageCount();
        updatePageVisibility();
        this.menuItemClickListener = listener;
    }

    private void nextPage(View view) {
        if (currentPage < pageCount) {
            currentPage++;
        } else {
            return;
        }
        updatePageVisibility();
    }

    private void previousPage(View view) {
        if (currentPage > 1) {
            currentPage--;
        } else {
            return;
        }
        updatePageVisibility();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a click does nothing and the popup stays open.
        if (menuItemClickListener != null) {
            menuItemClickListener.itemClickListener(v);
            popupWindow.dismiss();
        }
    }

    public interface MenuItemClickListener {
        void itemClickListener(View v);
    }

    /**
     * 控制某个选项可见还是隐藏
     *
     * @param itemId  如R.id.copy
     * @param visible 是否可见
     */
    public void setVisible(int itemId, boolean visible) {
        //这里对加入代办进行特殊处理；如果添加代办可见，那么需要判断当前版本是否支持加入代办
        if (visible && ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).isSalableVersionEnable() && itemId == R.id.tv_addTodo) {
            // The to-do entry is forced hidden whenever the user service reports
            // isSalableVersionEnable as true.
            visible = false;
        }

        if (visible) {
            // Each id is kept only once, so a repeated call neither duplicates an entry nor moves
            // it.
            if (!visibleItemIds.contains(itemId)) {
                visibleItemIds.add(itemId);
            }
            contentView.findViewById(itemId).setVisibility(View.VISIBLE);
        } else {
            // Integer.valueOf selects remove(Object); a bare int would be taken as a list index.
            visibleItemIds.remove(Integer.valueOf(itemId));
            contentView.findViewById(itemId).setVisibility(View.GONE);
        }

    }

    public void show(View anchor) {

        float screenHeight = anchor.getContext().getResources().getDisplayMetrics().heightPixels;
        double halfHei = screenHeight * 0.6d;
        if (anchor.getHeight() > 0.5d * screenHeight) {
            //高度超过屏幕一半时，直接显示在屏幕中间
            popupWindow.showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int y = location[1];
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height
            // before it is shown.
            popupWindow.getContentView().measure(0, 0);
            int popupHeight = popupWindow.getContentView().getMeasuredHeight();
            // With a 2000px screen the limit is 1200, so an anchor whose top is at y = 1500 gets
            // the popup above it.
            if (y >= halfHei) {
                // showAsDropDown starts at the anchor's bottom, so this offset puts the popup's
                // bottom 5dp above the anchor's top.
                popupWindow.showAsDropDown(anchor, 0, -(popupHeight + anchor.getHeight() + DensityUtils.dp2px(contentView.getContext(), 5)));
            } else {
                popupWindow.showAsDropDown(anchor, 0, DensityUtils.dp2px(contentView.getContext(), 5));
            }
        }

    }
}
