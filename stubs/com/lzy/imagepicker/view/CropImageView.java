// Stand-in for the ImagePicker library, modified fork (not served by Maven): crop-frame shapes (this picker offers no cropping).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE }
}
