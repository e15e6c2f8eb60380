// Stand-in for the RichText library (not served by Maven): one image of the text, as handed to the placeholder getter.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType { fit_center }

    private final String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
