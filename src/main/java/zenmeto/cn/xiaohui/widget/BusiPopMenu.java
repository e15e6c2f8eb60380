/*
 * Builds a vertical list of clickable icon-and-text rows and shows it in a PopupWindow whose
 * content view is this layout itself. Callers set the theme and listener first, then add items;
 * adding measures each row and widens the window to the widest row seen so far. The show methods
 * toggle the window, placing it below or above an anchor. A row click hands that row and its item
 * data to the listener, then closes the window. During layout each row stretches to the menu's
 * width, so all rows match the widest.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.utils.SelectorUtils;

/**
 * 类似android.widget.PopupMenu，支持自定义ICON
 */
public class BusiPopMenu extends LinearLayout implements View.OnClickListener{

    /**
     * Created once in the constructor with this view as its content; every show and dismiss call
     * goes through it.
     */
    PopupWindow popupWindow;

    private MeumItemOnClickListener itemClickListener;
    private boolean darkTheme = false;
    /**
     * Starts at -1 and only grows, across all addMenuItems calls. If no non-null item is ever
     * added, the window width stays -1, which equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private int maxItemWidth = -1;
    /**
     * Item data holder. Of its fields this class reads only iconDrawable, iconResId and text; the
     * whole object is handed back to the listener on click.
     */
    public static class PopMeumItemData{
        public int itemId;
        public int iconResId;
        public String text;
        public String description;
        public Drawable iconDrawable;
        public Object tag;

    }

    public BusiPopMenu(Context context) {
        super(context);
        setOrientation(this.VERTICAL);
        initPopupWindow();
    }

    private void initPopupWindow(){
        // The final true makes the window focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null entries are skipped. The theme must be set before this call, because each row reads
     * darkTheme only when it is created.
     */
    public void addMenuItems(PopMeumItemData[] menuitems){
        for(int i=0;i<menuitems.length;i++){
            PopMeumItemData pmd = menuitems[i];
            if(pmd!=null) {
                MenuItemView miv = new MenuItemView(getContext());
                miv.setClickable(true);
                miv.setOnClickListener(this);
                miv.setData(pmd);
                // Unlike the List overload, a row is only themed when dark, so the light selector
                // from the row's constructor stays otherwise.
                if(darkTheme)miv.setDarkTheme(darkTheme);

                // Measuring with UNSPECIFIED specs gives the row's natural width, for example 180
                // px, before it has a parent.
                miv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                maxItemWidth = maxItemWidth>miv.getMeasuredWidth() ? maxItemWidth : miv.getMeasuredWidth();

                this.addView(miv);

                //add a divider line between items
                if (i <= menuitems.length - 2 && menuitems[i + 1] != null) {
                    LinearLayout vdivice = new LinearLayout(getContext());
                    vdivice.setBackgroundColor(Color.rgb(0xdc, 0xda, 0xd0));
                    vdivice.setOrientation(LinearLayout.HORIZONTAL);
                    vdivice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 1f)));
                    addView(vdivice);
                }
            }
        }

        popupWindow.setWidth(maxItemWidth);
    }

    /**
     * Same steps as the array overload, except the theme is always pushed to each row.
     */
    public void addMenuItems(List<PopMeumItemData> menuitems){
        for(int i=0;i<menuitems.size();i++){
            PopMeumItemData pmd = menuitems.get(i);

            if(pmd!=null){
                MenuItemView miv = new MenuItemView(getContext());
                miv.setClickable(true);
                miv.setOnClickListener(this);
                miv.setData(pmd);
                // With darkTheme false this re-applies the same light selector the row set in its
                // constructor.
                miv.setDarkTheme(darkTheme);

                miv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                maxItemWidth = maxItemWidth>miv.getMeasuredWidth() ? maxItemWidth : miv.getMeasuredWidth();

                this.addView(miv);

                //add a divider line between items
                if (i <= menuitems.size() - 2 && menuitems.get(i + 1) != null) {
                    LinearLayout vdivice = new LinearLayout(getContext());
                    //DCDAD0
                    vdivice.setBackgroundColor(Color.rgb(220, 218, 208));
                    vdivice.setOrientation(LinearLayout.HORIZONTAL);
                    vdivice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 1f)));
                    addView(vdivice);
                }
            }
        }

        popupWindow.setWidth(maxItemWidth);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    /**
     * Only MenuItemViews are registered with this listener, so the cast holds. Without a listener
     * a click does nothing and the window stays open.
     */
    @Override
    public void onClick(View v) {
        if(itemClickListener!=null){
            MenuItemView mv = (MenuItemView)v;
            itemClickListener.onMenuItemClick(mv, mv.data);

            popupWindow.dismiss();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
    }

    public void setDarkTheme(boolean darkTheme){
        this.darkTheme = darkTheme;
        if(darkTheme){
            // Alpha 0 makes the window background fully transparent. Rows already added keep their
            // old theme.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0xff, 0xff, 0xff)));
        }
    }

    public void setMenuItemOnClickListener(MeumItemOnClickListener listener){
        this.itemClickListener  = listener;
    }

    /**
     * Toggles the menu: a second call while it is shown closes it.
     */
    public void show(View anchor){
        if(popupWindow.isShowing()){
            this.dismiss();
        }else{
            int anchorWidth = anchor.getWidth();
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Shifting left by offset puts the popup's right edge at the anchor's horizontal
            // center. Popup 300 px and anchor 100 px give offset 250, so the popup spans from 250
            // px left of the anchor's left edge to 50 px right of it.
            int offset = this.getMeasuredWidth()-anchorWidth/2;

            popupWindow.showAsDropDown(anchor, -offset, 0);
        }
    }


    /**
     * Centers the popup horizontally over the anchor, with its bottom edge on the anchor's top.
     */
    public void showAtCenterTop(View anchor){
        if(popupWindow.isShowing()){
            this.dismiss();
        }else{
            int anchorWidth = anchor.getWidth();
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupWidth = this.getMeasuredWidth();
            int popupHeight = this.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Anchor at screen (200, 800), 100 px wide, and popup 300x120 give x = 200 + 50 - 150
            // = 100 and y = 800 - 120 = 680.
            int x = location[0] + anchorWidth / 2 - popupWidth / 2;
            int y = location[1] - popupHeight;
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Same placement as show(anchor), moved a further widthOffset pixels left; a negative value
     * moves it right.
     */
    public void show(View anchor, int widthOffset){
        if(popupWindow.isShowing()){
            this.dismiss();
        }else{
            int anchorWidth = anchor.getWidth();
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int offset = this.getMeasuredWidth()-anchorWidth/2;

            popupWindow.showAsDropDown(anchor, -offset - widthOffset, 0);
        }
    }


    public interface MeumItemOnClickListener{
         void onMenuItemClick(MenuItemView itemview, PopMeumItemData data);
    }

    public static class MenuItemView extends RelativeLayout {
        private PopMeumItemData data;
        private ImageView icon;
        private TextView title;

        public MenuItemView(Context context) {
            super(context);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(getContext(), 40f));
            llParams.weight = 1f;

            this.setBackgroundDrawable(SelectorUtils.newSelector(getContext(), R.color.white, R.drawable.slidetab_bg_press,-1,-1));

            this.setLayoutParams(llParams);

            icon = new ImageView(context);
            int w = DisplayUtil.dp2px(getContext(), 26f);
            RelativeLayout.LayoutParams iconlp = new RelativeLayout.LayoutParams(w, w);
            iconlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconlp.addRule(RelativeLayout.CENTER_VERTICAL);
            iconlp.setMargins(DisplayUtil.dp2px(getContext(), 10f), 0 , 0, 0);
            icon.setLayoutParams(iconlp);
            this.addView(icon);

            title = new TextView(context);
            RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textlp.setMargins(DisplayUtil.dp2px(getContext(), 10f), 0 , 0, 0);
            textlp.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            title.setSingleLine(true);
            title.setLayoutParams(textlp);
            title.setPadding(0, 0 , DisplayUtil.dp2px(getContext(), 10f), 0);
            this.addView(title);
        }


        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The exact class name is compared, so a subclass of BusiPopMenu as parent does not
            // trigger the stretch.
            if(this.getParent().getClass().getName().equals(BusiPopMenu.class.getName())){
                int pwidth = ((BusiPopMenu)this.getParent()).getWidth();

                // When the menu is wider than this row, the row gets fixed params at the menu's
                // width and asks for a new layout, so narrower rows fill the width of the widest.
                if(pwidth>this.getWidth()){
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(pwidth, DisplayUtil.dp2px(getContext(), 40f));
                    this.setLayoutParams(llParams);
                    this.requestLayout();
                }
            }
            super.onLayout(changed, l, t, r, b);
        }

        public void setDarkTheme(boolean darkTheme){

            // Dark only turns the title white; the background set in the constructor stays.
            if(darkTheme){
                title.setTextColor(Color.WHITE);
            }else{
                this.setBackgroundDrawable(SelectorUtils.newSelector(getContext(), R.color.white, R.drawable.slidetab_bg_press,-1,-1));
            }
        }

        public void setData(PopMeumItemData data){
            this.data = data;
            if(data.iconDrawable!=null){
                icon.setImageDrawable(data.iconDrawable);
            }else{
                // Both 0 and -1 mean no icon resource. With no drawable either, the icon is hidden
                // with GONE, so it takes no space.
                if(data.iconResId!=0 && data.iconResId!=-1){
                    icon.setImageResource(data.iconResId);
                }else{
                    icon.setVisibility(View.GONE);
                }
            }

            // A null text leaves the title empty.
            if(data.text!=null){
                title.setText(data.text);
            }
        }

    }

}
