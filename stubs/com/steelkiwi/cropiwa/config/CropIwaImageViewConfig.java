// Stand-in for the CropIwa library (not served by Maven): zoom limits of the image under the crop frame.
package com.steelkiwi.cropiwa.config;

public class CropIwaImageViewConfig {
    private final Runnable onApply;
    public float minScale = 0.7f;

    public CropIwaImageViewConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public void apply() {
        onApply.run();
    }
}
