// Stand-in for the RichText library (not served by Maven): colour and underline of one link.
package com.zzhoujay.richtext;

public class LinkHolder {
    private final String url;
    int color = 0xFF4E89AE;
    boolean underLine = true;

    LinkHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }
}
