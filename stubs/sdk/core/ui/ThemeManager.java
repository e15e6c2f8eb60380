// Stand-in for the e-sign SDK core utilities (vendor, not served): holds the title bar colour of the SDK pages.
package sdk.core.ui;

public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private int titleColor;

    public static ThemeManager getInstance() { return INSTANCE; }

    public void setTitleColor(int color) { titleColor = color; }
}
