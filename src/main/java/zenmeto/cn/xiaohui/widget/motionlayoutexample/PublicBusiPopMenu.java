/*
 * Builds a vertical popup menu that uses itself as the content of a focusable PopupWindow. Callers
 * fill it with addMenuItems, which creates one clickable row per non-null item, puts a 1 dp
 * divider between neighbouring items, and sizes the window to the widest row measured so far. Each
 * show method toggles: a call while the window is open only closes it. Otherwise the menu is
 * measured without limits and placed below or centred above an anchor. A row click sends that
 * row's data to the registered listener and closes the window; with no listener, clicks do
 * nothing.
 */
package zenmeto.cn.xiaohui.widget.motionlayoutexample;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.utils.SelectorUtils;

public class PublicBusiPopMenu extends LinearLayout implements View.OnClickListener {
    PopupWindow popupWindow;
    private boolean darkTheme = false;
    private MeumItemOnClickListener listener;
    /**
     * Running maximum of measured row widths across every addMenuItems call; it never shrinks, and
     * stays -1 until a row is added.
     */
    private int maxItemWidth = -1;

    public PublicBusiPopMenu(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        initPopupWindow();
    }

    private void initPopupWindow(){
        // The last argument makes the window focusable, so it takes focus while open.
        popupWindow = new PopupWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sends the background to the popup window instead of this layout, so the window draws it.
     */
    @Override
    public void setBackground(Drawable drawable){
        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * 底部弹出
     */
    public void show(View view, int x) {
        // Acts as a toggle: if the menu is already open, the call closes it and shows nothing.
        if(popupWindow.isShowing()){
            dismiss();
            return;
        }
        int wth = view.getWidth();
        // Measuring without limits gives the menu's natural width before it is on screen.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        // Shifts the menu left so its right edge sits at the anchor's horizontal centre. For
        // example, a 300 px menu and a 100 px anchor give offset 250, so the menu spans from 250
        // px left of the anchor to 50 px inside it.
        int offset = w - (wth / 2);
        // A positive x moves the menu further left by that many pixels.
        popupWindow.showAsDropDown(view, -offset - x, 0);
    }

    /**
     * 底部弹出
     */
    public void show(View view) {
        if(popupWindow.isShowing()){
            dismiss();
            return;
        }
        int wth = view.getWidth();
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        int offset = w - (wth / 2);
        // Same placement as the overload above, with no extra shift.
        popupWindow.showAsDropDown(view, -offset, 0);
    }

    public void showAtCenterTop(View ancher){
        if(popupWindow.isShowing()){
            dismiss();
            return;
        }
        int wDp = ancher.getWidth();
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Screen coordinates of the anchor's top-left corner; showAtLocation takes absolute
        // positions, not ones relative to the anchor.
        int[] coors = new int[2];
        ancher.getLocationOnScreen(coors);
        // place the menu horizontally centered just above the anchor
        int x = coors[0] + wDp / 2 - w / 2;
        // The menu's bottom edge meets the anchor's top. For example, an anchor at x 100 and 200
        // wide with a 120 px menu gives x = 100 + 100 - 60 = 140.
        int y = coors[1] - h;
        popupWindow.showAtLocation(ancher, Gravity.NO_GRAVITY, x, y );
    }

    @Override
    public void onClick(View v) {
        // Only MenuItemView rows are given this listener, so the cast holds. The window closes
        // only when a listener is set.
        if (listener != null) {
            MenuItemView itemView = (MenuItemView) v;
            listener.onMenuItemClick(itemView, itemView.data);
            popupWindow.dismiss();
        }
    }

    /**
     * Appends rows after any that already exist; null entries are skipped and produce no row.
     */
    public void addMenuItems(PopMeumItemData[] data) {
        for (int i = 0; i < data.length; i++) {
            PopMeumItemData d = data[i];
            if (d == null)
                continue;
            MenuItemView v = new MenuItemView(getContext());
            v.setClickable(true);
            v.setOnClickListener(this);
            v.setData(d);
            // Rows get dark styling only if setDarkTheme(true) was called before this.
            if (darkTheme) {
                v.setDarkTheme(darkTheme);
            }
            // Each row is measured without limits so its natural width feeds the running maximum.
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxItemWidth = maxItemWidth > v.getMeasuredWidth() ? maxItemWidth : v.getMeasuredWidth();
            addView(v);
            // Adds a divider only when the next entry exists and is non-null, so none follows the
            // last item. A null between items also drops the divider: [A, null, B] gives A and B
            // with no divider between them.
            if (i <= data.length - 2 && data[i + 1] != null) {
                LinearLayout ll = new LinearLayout(getContext());
                ll.setBackgroundColor(Color.rgb(220, 218, 208));
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 1)));
                addView(ll);
            }
        }
        // The window is as wide as the widest row; narrower rows stretch to it in onLayout.
        popupWindow.setWidth(maxItemWidth);
    }

    /**
     * Works like the array overload, except the theme is applied to every row, so in light theme
     * each row has its selector background set again.
     */
    public void addMenuItems(List<PopMeumItemData> data) {
        for (int i = 0; i < data.size(); i++) {
            PopMeumItemData d = data.get(i);
            if (d == null)
                continue;
            MenuItemView v = new MenuItemView(getContext());
            v.setClickable(true);
            v.setOnClickListener(this);
            v.setData(d);
            v.setDarkTheme(darkTheme);
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxItemWidth = maxItemWidth > v.getMeasuredWidth() ? maxItemWidth : v.getMeasuredWidth();
            addView(v);
            if (i <= data.size() - 2 && data.get(i + 1) != null) {
                LinearLayout ll = new LinearLayout(getContext());
                ll.setBackgroundColor(Color.rgb(220, 218, 208));
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 1)));
                addView(ll);
            }
        }
        popupWindow.setWidth(maxItemWidth);
    }

    public void setMenuItemOnClickListener(MeumItemOnClickListener mClickListener) {
        listener = mClickListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Affects only rows added afterwards. When enabled, the window background becomes fully
     * transparent, replacing any background set through setBackground.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        if (darkTheme) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        }
    }


    /**
     * Called with the clicked row and its item data; the menu closes itself after this returns.
     */
    public interface MeumItemOnClickListener {
        void onMenuItemClick(MenuItemView itemView, PopMeumItemData data);
    }

    public static class MenuItemView extends RelativeLayout {
        private ImageView icon;
        private TextView title;
        private PopMeumItemData data;

        public MenuItemView(Context context) {
            super(context);
            // Weight 1 is read by the vertical LinearLayout that holds the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(getContext(), 40));
            lp.weight = 1;
            setBackgroundDrawable(SelectorUtils.newSelector(getContext(), R.color.white, R.drawable.slidetab_bg_press, -1, -1));
            setLayoutParams(lp);

            icon = new ImageView(context);
            int wh = DisplayUtil.dp2px(getContext(), 26);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(wh, wh);
            llp.addRule(ALIGN_PARENT_LEFT);
            llp.addRule(CENTER_VERTICAL);
            llp.setMargins(DisplayUtil.dp2px(getContext(), 10), 0, 0, 0);
            icon.setLayoutParams(llp);
            addView(icon);
            title = new TextView(context);
            LayoutParams llp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp2.setMargins(DisplayUtil.dp2px(getContext(), 10), 0, 0, 0);
            llp2.addRule(CENTER_VERTICAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setSingleLine(true);
            title.setLayoutParams(llp2);
            title.setPadding(0, 0, DisplayUtil.dp2px(getContext(), 10), 0);
            addView(title);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The exact class-name match accepts only a direct PublicBusiPopMenu parent, not a
            // subclass.
            if (getParent().getClass().getName().equals(PublicBusiPopMenu.class.getName())) {
                PublicBusiPopMenu parent = ((PublicBusiPopMenu) getParent());
                int w = parent.getWidth();
                // Widens the row to the menu's width and asks for another layout pass, so all rows
                // fill the window. Once the row matches the menu's width, this branch stops.
                if (w > getWidth()) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, DisplayUtil.dp2px(getContext(), 40));
                    this.setLayoutParams(lp);
                    requestLayout();
                }
            }
            super.onLayout(changed, l, t, r, b);
        }

        /**
         * Keeps the data so onClick can return it. The drawable wins over the resource id. An id
         * of 0 or -1 with no drawable hides the icon, and a null text leaves the title unchanged.
         */
        public void setData(PopMeumItemData data) {
            this.data = data;
            if (data.iconDrawable != null) {
                icon.setImageDrawable(data.iconDrawable);
            } else {
                if (data.iconResId == 0 || data.iconResId == -1) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageResource(data.iconResId);
                }
            }
            if (data.text != null) {
                title.setText(data.text);
            }
        }

        /**
         * Dark theme only makes the title text white and leaves the background as is; light theme
         * sets the pressed-state selector again.
         */
        public void setDarkTheme(boolean darkTheme) {
            if (darkTheme) {
                title.setTextColor(Color.WHITE);
            } else {
                setBackgroundDrawable(SelectorUtils.newSelector(getContext(), R.color.white, R.drawable.slidetab_bg_press, -1, -1));
            }
        }
    }


    /**
     * Holder for one item. Only iconResId, iconDrawable and text shape the row; the whole object
     * is passed to the listener on click, and the other fields are not read here.
     */
    public static class PopMeumItemData {
        public int iconResId;
        public Drawable iconDrawable;
        public String text;
        public String description;
        public Object extra;
        public int itemCode;
    }
}
