// Stand-in for dm77 barcodescanner (not served by Maven): the overlay that marks where codes are read.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    Rect getFramingRect();
}
