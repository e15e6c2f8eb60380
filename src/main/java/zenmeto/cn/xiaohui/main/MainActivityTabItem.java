/*
 * Mutable description of one bottom tab of MainActivity: its label, icons, text colors, icon
 * animation loop counts, routing data, layout flags and the way to obtain its fragment. The
 * fragment tag ties the item to the fragment manager. getFragment and getCurrentFragment look up
 * the fragment under that tag, and when getFragment finds none it builds a new one through the
 * INewFragment factory, which must be set by then. Most members are plain getters and setters;
 * getTextColor maps an unset color to 0.
 */
package zenmeto.cn.xiaohui.main;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import zenmeto.cn.xiaohui.skin.IconUriListener;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class MainActivityTabItem {

    /**
     * Returns true when the activity's fragment manager holds no fragment under fragmentTag.
     */
    public boolean fragmentIsExist(MainActivity mainActivity){
        return mainActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag) == null;
    }

    /**
     * Boxed so it can stay unset; getTextColor reports null as 0.
     */
    private Integer textColor;

    private boolean homePage;
    // 当前tab icon
    private IconUriListener tabIconRes;
    // 激活的tab icon
    private IconUriListener activedTabIconRes;

    /**
     * 未选中时的颜色
     */
    @ColorInt
    private int unSelectedTextColor;

    /**
     * 选中时的颜色
     */
    @ColorInt
    private int selectedTextColor;
    private String navStyle;    // 首页header的样式
    @Nullable
    private String popupCode;     // 跳转的业务
    /**
     * The key for both fragment lookups, so two items with the same tag would resolve to the same
     * fragment.
     */
    private String fragmentTag;

    /**
     * Used only when no fragment exists under the tag.
     */
    private INewFragment newFragment;

    private boolean isRedirectToSubPage;    // 是否有子路由
    private String subPageRoute;            // 子路由

    // tab icon 切换时 未选中时的动画
    private int unSelectedIconLoops;
    // tab icon 切换时 选中时的动画
    private int selectedIconLoops;

    // 是否有侧滑菜单
    private boolean hasSlideMenu = true;
    // 是否有底部tab 栏
    private boolean bottomLayoutVisible = true;

    // 整体布局的背景图片和颜色
    @Nullable
    private String bgPictureOfWholeLayout;
    /**
     * Null means no background color is set.
     */
    @Nullable
    private Integer bgColorOfWholeLayout;

    /**
     * Returns the existing fragment under the tag or, when there is none, a new one from the
     * factory. The new fragment is not added to the manager here, so a second call before it is
     * added builds another instance.
     */
    public Fragment getFragment(MainActivity mainActivity) {
        Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return fragment == null ? newFragment.newFragment() : fragment;
    }

    /**
     * Unlike getFragment, this never creates a fragment and returns null when none is registered
     * under the tag.
     */
    public Fragment getCurrentFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(fragmentTag);
    }

    /**
     * Factory for a tab's fragment, which getFragment calls only when the tag lookup misses.
     */
    interface INewFragment {
        public Fragment newFragment();
    }

    public boolean isRedirectToSubPage() {
        return isRedirectToSubPage;
    }

    public void setRedirectToSubPage(boolean isRedirectToSubPage) {
        this.isRedirectToSubPage = isRedirectToSubPage;
    }

    public String getSubPageRoute() {
        return subPageRoute;
    }

    public void setSubPageRoute(String subPageRoute) {
        this.subPageRoute = subPageRoute;
    }

    public boolean isHomePage() {
        return homePage;
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public IconUriListener getTabIconRes() {
        return tabIconRes;
    }

    public void setTabIconRes(IconUriListener tabIconRes) {
        this.tabIconRes = tabIconRes;
    }

    public IconUriListener getActivedTabIconRes() {
        return activedTabIconRes;
    }

    public void setActivedTabIconRes(IconUriListener activedTabIconRes) {
        this.activedTabIconRes = activedTabIconRes;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * The string is resolved once at call time and stored, so tabName keeps the text for the
     * locale the app had at that moment.
     */
    public void setTabNameResId(int resId){
        this.tabName = XiaohuiApp.getApp().getString(resId);
    }

    private String tabName;

    public void setNewFragment(INewFragment newFragment) {
        this.newFragment = newFragment;
    }


    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public int getUnSelectedIconLoops() {
        return unSelectedIconLoops;
    }

    public void setUnSelectedIconLoops(int unSelectedIconLoops) {
        this.unSelectedIconLoops = unSelectedIconLoops;
    }

    public int getSelectedIconLoops() {
        return selectedIconLoops;
    }

    public void setSelectedIconLoops(int selectedIconLoops) {
        this.selectedIconLoops = selectedIconLoops;
    }


    public boolean isHasSlideMenu() {
        return hasSlideMenu;
    }

    public void setHasSlideMenu(boolean hasSlideMenu) {
        this.hasSlideMenu = hasSlideMenu;
    }

    public boolean isBottomLayoutVisible() {
        return bottomLayoutVisible;
    }

    public void setBottomLayoutVisible(boolean bottomLayoutVisible) {
        this.bottomLayoutVisible = bottomLayoutVisible;
    }

    /**
     * Calls getPath on both icon listeners, so both icons must be set before this is called.
     */
    @Override
    public String toString() {
        return "MainActivityTabItem{" +
                "homePage=" + homePage +
                ", tabName='" + tabName + '\'' +
                ", tabIconRes=" + tabIconRes.getPath() +
                ", activedTabIconRes=" + activedTabIconRes.getPath() +
                ", textColor=" + textColor +
                ", unSelectedTextColor=" + unSelectedTextColor +
                ", selectedTextColor=" + selectedTextColor +
                ", navStyle='" + navStyle + '\'' +
                ", popupCode='" + popupCode + '\'' +
                ", fragmentTag='" + fragmentTag + '\'' +
                ", newFragment=" + newFragment +
                ", isRedirectToSubPage=" + isRedirectToSubPage +
                ", subPageRoute='" + subPageRoute + '\'' +
                ", unSelectedIconLoops=" + unSelectedIconLoops +
                ", selectedIconLoops=" + selectedIconLoops +
                ", bgPictureOfWholeLayout='" + bgPictureOfWholeLayout + '\'' +
                ", bgColorOfWholeLayout=" + bgColorOfWholeLayout +
                '}';
    }

    @Nullable
    public String getBgPictureOfWholeLayout() {
        return bgPictureOfWholeLayout;
    }

    public void setBgPictureOfWholeLayout(@Nullable String bgPictureOfWholeLayout) {
        this.bgPictureOfWholeLayout = bgPictureOfWholeLayout;
    }

    @Nullable
    public Integer getBgColorOfWholeLayout() {
        return bgColorOfWholeLayout;
    }

    public void setBgColorOfWholeLayout(@Nullable Integer bgColorOfWholeLayout) {
        this.bgColorOfWholeLayout = bgColorOfWholeLayout;
    }

    public String getNavStyle() {
        return navStyle;
    }

    public void setNavStyle(String navStyle) {
        this.navStyle = navStyle;
    }

    @Nullable
    public String getPopupCode() {
        return popupCode;
    }

    public void setPopupCode(String popupCode) {
        this.popupCode = popupCode;
    }

    /**
     * An unset color comes back as 0.
     */
    public int getTextColor() {
        return textColor == null ? 0 : textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }
}
