/*
 * Shows a popup of actions for a chat message: a list of buttons built from maps, plus fixed
 * actions for withdraw, forward, delete, multi-select, quote and two forward targets. The
 * constructor inflates the layout, wires every fixed action to one shared click listener and
 * routes list-item taps from the adapter to handleItemClick. show then chooses which actions are
 * visible, fills the list and places the popup near the anchor. Each action tap calls the matching
 * MenuItemClickListener method if one is set and then dismisses the popup, while the more icon
 * only toggles the extra area. The quote action reads the message stored by the latest show.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.chatlet.ChatLetBtnListAdapter;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;

/**
 * 聊天提示框
 */
public class ChatLetBtnListPopUtil {
    private ChatLetBtnListAdapter adapter;
    private View anchorView;
    /**
     * True while the extra action area is open; the more icon toggles it, and show forces it to
     * true when the message allows delete, forward or withdraw.
     */
    private boolean isExpanded;
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private LinearLayout moreLayout;
    /**
     * 展开按钮区域
     */
    private LinearLayout moreContainer;
    private ImageView moreIcon;
    /**
     * Shared by all fixed action views and the more icon; it dispatches on the clicked view's id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            if (v.getId() == R.id.iv_more) {
                // Collapsing hides only the extra area; the main content stays visible in both
                // branches, so only the icon image shows the state.
                if (isExpanded) {
                    isExpanded = false;
                    contentLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                    moreIcon.setImageResource(R.drawable.pop_down);
                } else {
                    isExpanded = true;
                    contentLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.VISIBLE);
                    moreIcon.setImageResource(R.drawable.pop_up);
                }
            } else if (v.getId() == R.id.tv_withdrawChatletMsg) {
                // With no listener set the callback is skipped, but the popup is still dismissed,
                // as in every action branch below.
                if (menuItemClickListener != null) {
                    menuItemClickListener.withdrawChatlet(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.tv_forwardChatletMsg) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.forwardChatlet();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.tv_deleteChatletMsg) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.deleteMessage(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.tv_forward_to_new_space) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.forwardToNewSpace(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.multi_select) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.multiSelectMode(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.forwardToSingleMsg) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.forwardToSingle(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } else if (v.getId() == R.id.tvQuote) {
                if (menuItemClickListener != null) {
                    // Passes the message saved by the latest show call, which is still null if
                    // show has never run.
                    menuItemClickListener.onQuoteChatLetMsg(v, imMessage);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    };

    /**
     * 撤回chatlet
     */
    private final View withdrawView;
    /**
     * 转发chatlet
     */
    private View forwardView;
    /**
     * 删除chatlet
     */
    private View deleteView;
    /**
     * 多选
     */
    private View multiSelectView;
    /**
     * 引用
     */
    private View quoteView;
    /**
     * 转发到好友对话
     */
    private View forwardToSingleView;
    /**
     * 转发到新空间
     */
    private final View forwardToNewSpaceView;

    /**
     * Optional; every use checks it for null.
     */
    private MenuItemClickListener menuItemClickListener;

    /**
     * Set by show and read only by the quote action.
     */
    private AbstractIMMessage imMessage;

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * imMessage must be non-null because its capability flags are read first; withdraw visibility
     * follows isWithdrawOp, not canWithdraw.
     */
    public void show(View anchor, List<Map<String, Serializable>> sourceList, AbstractIMMessage imMessage, boolean canForwardToNewSpace, boolean canForwardToSingleChat, boolean isWithdrawOp, String vmUid) {
        this.imMessage = imMessage;
        // When delete, forward or withdraw is allowed, the main content is hidden and the extra
        // area is opened with its toggle disabled and hidden; otherwise these views keep whatever
        // visibility they had from the layout or an earlier show.
        if(imMessage.canDelete()||imMessage.canForward()||imMessage.canWithdraw()){
            contentLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
            isExpanded = true;
            moreIcon.setEnabled(false);
            moreContainer.setVisibility(View.GONE);

            withdrawView.setVisibility(isWithdrawOp ? View.VISIBLE : View.GONE);
            forwardView.setVisibility(imMessage.canForward() ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(imMessage.canDelete() ? View.VISIBLE : View.GONE);
            // Multi-select depends on the same canForward flag as forward.
            multiSelectView.setVisibility(imMessage.canForward() ? View.VISIBLE : View.GONE);
        }
        forwardToSingleView.setVisibility(canForwardToSingleChat?View.VISIBLE:View.GONE);
        forwardToNewSpaceView.setVisibility(canForwardToNewSpace?View.VISIBLE:View.GONE);
        // Quote needs a non-empty vmUid and a passing chatlet check; inside an
        // AbstractChatActivity it must also pass the activity-level quote switch, elsewhere the
        // first check alone decides.
        boolean vmCanQuote = !TextUtils.isEmpty(vmUid) && IMMsgQuoteHelper.isChatLetCanQuote(vmUid, this.imMessage);
        if (vmCanQuote && context instanceof AbstractChatActivity) {
            vmCanQuote = IMMsgQuoteHelper.isQuoteFunctionEnable(imMessage, ((AbstractChatActivity) context));
        }
        if (vmCanQuote) {
            quoteView.setVisibility(View.VISIBLE);
        } else {
            quoteView.setVisibility(View.GONE);
        }
        adapter.setList(sourceList);
        //原 Android 中屏幕尺寸的高即为真实的 PX
        DisplayMetrics dm = anchor.getContext().getResources().getDisplayMetrics();
        double screenHeight = dm.heightPixels;

        // An anchor taller than half the screen is not placed above or below; the popup is
        // centered vertically instead.
        if (anchor.getHeight() > dm.heightPixels * 0.5d) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            //获取 Anchor 在当前视图的绝对 Y 位置
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            //算出离屏幕底部的距离，如果不足弹出一个 Popup Window 的高度，就把 Popup Window 显示在 Anchor 的上边,多出一个底部导航条高度
            int y = location[1];
            //弹出气泡的高度
            anchor.measure(0, 0);
            int anchorHeight = anchor.getMeasuredHeight();
            popupWindow.getContentView().measure(0, 0);
            int pW = popupWindow.getContentView().getMeasuredHeight();
            // Example: screen 2000 px, popup 300, anchor 200, and 48dp taken as 144 px give a
            // threshold of 1356; an anchor whose top is at y 1400 gets the popup above it.
            if (y >= (int) (screenHeight - (pW + anchorHeight+ ConvertUtils.dp2px(48)))) {
                //显示在Anchor上方
                popupWindow.showAsDropDown(anchor, ConvertUtils.dp2px(-100), -(pW + anchor.getHeight()+ConvertUtils.dp2px(5)), 5);
            } else {
                //显示在Anchor下方
                popupWindow.showAsDropDown(anchor, ConvertUtils.dp2px(-100),ConvertUtils.dp2px(5), 5);
            }
        }
    }

    /**
     * Adapter taps land here; the listener gets the tapped item's map, then the popup closes.
     */
    private void handleItemClick(Map map) {
        if (menuItemClickListener != null) {
            menuItemClickListener.itemClickListener(map);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    public ChatLetBtnListPopUtil(Context context) {
        this.context = context;
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_chatletbtn_list, null, false);
        contentLayout= contentView.findViewById(R.id.li_content);
        moreIcon = contentView.findViewById(R.id.iv_more);
        contentView.findViewById(R.id.iv_more).setOnClickListener(clickListener);
        recyclerView = contentView.findViewById(R.id.rv_btnlist);
        moreLayout = contentView.findViewById(R.id.li_more);
        moreContainer = contentView.findViewById(R.id.li_containerIvMore);
        withdrawView = contentView.findViewById(R.id.tv_withdrawChatletMsg);
        withdrawView.setOnClickListener(clickListener);
        forwardView = contentView.findViewById(R.id.tv_forwardChatletMsg);
        forwardView.setOnClickListener(clickListener);
        deleteView = contentView.findViewById(R.id.tv_deleteChatletMsg);
        deleteView.setOnClickListener(clickListener);
        multiSelectView = contentView.findViewById(R.id.multi_select);
        multiSelectView.setOnClickListener(clickListener);
        quoteView = contentView.findViewById(R.id.tvQuote);
        quoteView.setOnClickListener(clickListener);
        forwardToSingleView = contentView.findViewById(R.id.forwardToSingleMsg);
        forwardToSingleView.setOnClickListener(clickListener);
        forwardToNewSpaceView = contentView.findViewById(R.id.tv_forward_to_new_space);
        forwardToNewSpaceView.setOnClickListener(clickListener);
        //设置弹框内容
        popupWindow.setContentView(contentView);
        // A background together with outside-touchable and focusable lets a tap outside the popup
        // or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        adapter = new ChatLetBtnListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration divider = new DividerItemDecoration(context, manager.getOrientation());
        recyclerView.addItemDecoration(divider);
        // Setting the drawable after adding the decoration still takes effect, because the
        // decoration reads it when drawing.
        divider.setDrawable(context.getResources().getDrawable(R.drawable.message_list_divider));
        adapter.setListener(map -> handleItemClick(map));
        recyclerView.setAdapter(adapter);


    }

    /**
     * Each method is called for one tap, before the popup is dismissed; itemClickListener receives
     * the map of the tapped list entry.
     */
    public interface MenuItemClickListener {
        void itemClickListener(Map<String, Serializable> map);

        void withdrawChatlet(View view);

        void forwardChatlet();

        void deleteMessage(View v);

        void onQuoteChatLetMsg(View v, AbstractIMMessage imMessage);

        void forwardToNewSpace(View view);

        void multiSelectMode(View view);

        void forwardToSingle(View view);

    }
}
