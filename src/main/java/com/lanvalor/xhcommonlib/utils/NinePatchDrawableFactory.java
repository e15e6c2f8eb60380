/*
 * Builds a NinePatchDrawable from a bitmap, using the nine-patch chunk already attached to a
 * decoded bitmap or, failing that, the one-pixel marker border of a raw nine-patch image.
 * convertBitmap picks the path. Without a chunk, buildChunk reads black stretch marks on the top
 * and left edges and black padding and red optical-inset runs on the bottom and right edges,
 * samples one color per stretch cell, and packs it all into a native-order chunk before the border
 * is cropped off. Both paths end in newNinePatchDrawable.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchDrawableFactory {

    /**
     * In the border scans, DEFAULT_FLAG means "outside a black run" and NO_FLAGS "inside one"; as
     * cell colors, 1 marks a cell without one uniform color and 0 a fully transparent cell.
     */
    private static final int NO_FLAGS = 0;
    private static final int DEFAULT_FLAG = 1;

    private static final int INT_BYTES = Integer.SIZE / Byte.SIZE;
    private static final int PATCH_VERSION = 1;
    private static final int PAD_COUNT = 4;
    private static final int BORDER_SIZE = 4;

    /**
     * Padding comes from the chunk's header and optical insets from the bitmap, so the bitmap is
     * used as is, without cropping.
     */
    private static NinePatchDrawable createFromChunk(Resources res, Bitmap bitmap, byte[] chunk, String name) {
        Rect padding = readPadding(chunk);
        Rect opticalInsets = readLayoutBounds(bitmap);
        return newNinePatchDrawable(res, bitmap, chunk, padding, opticalInsets, name);
    }

    /**
     * Returns null if a side is under 3 pixels, the top or left edge has no black mark, or more
     * than 127 cells are needed; otherwise buildChunk fills padding and opticalInsets in place.
     */
    private static NinePatchDrawable createFromBorders(Resources res, Bitmap bitmap, String name) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return null;
        }

        Rect padding = new Rect(0, 0, 0, 0);
        Rect opticalInsets = new Rect(0, 0, 0, 0);
        ByteBuffer chunk = buildChunk(bitmap, width, height, padding, opticalInsets);
        if (chunk == null) {
            return null;
        }
        // Drops the marker border so the drawable shows only the content, whose coordinates are
        // the border coordinates minus one.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        if (croppedBitmap == null) {
            return null;
        }
        return newNinePatchDrawable(res, croppedBitmap, chunk.array(), padding, opticalInsets, name);
    }

    private static ByteBuffer buildChunk(Bitmap bitmap, int width, int height,
                                         Rect paddings, Rect opticalInsets) {
        // Marks lie in 1..width-2, so at most width-2 toggles plus one closing entry fit in
        // width-1 slots; the vertical array is sized the same way.
        int[] horizontalStrips = new int[width - BORDER_SIZE / 2 + 1];
        int[] verticalStrips = new int[height - BORDER_SIZE / 2 + 1];
        int[] colors = new int[127];

        int x, y, i, flag;
        int unitSize;
        int horizontalCount, verticalCount;

        // Each switch between non-black and exactly opaque black records a position. Example:
        // width 5 with only x=2 black records 2 (run starts) and 3 (run ends).
        flag = DEFAULT_FLAG;
        unitSize = width;
        horizontalCount = 0;
        for (x = 1; x < width - 1; x++) {
            int color = bitmap.getPixel(x, 0);
            if (flag != NO_FLAGS) {
                if (color == Color.BLACK) {
                    horizontalStrips[horizontalCount++] = x;
                    flag = NO_FLAGS;
                }
            } else if (color != Color.BLACK) {
                horizontalStrips[horizontalCount++] = x;
                flag = DEFAULT_FLAG;
            }
        }
        if (horizontalCount == 0) {
            return null;
        } else if (horizontalCount % 2 == 1) {
            // A black run reaching the last content pixel never records its end, so width-1 closes
            // it. Example: width 5, black from x=3 gives [3, 4].
            horizontalStrips[horizontalCount++] = unitSize - BORDER_SIZE / 2 + 1;
        }

        flag = DEFAULT_FLAG;
        unitSize = height;
        verticalCount = 0;
        for (y = 1; y < height - 1; y++) {
            int color = bitmap.getPixel(0, y);
            if (flag != NO_FLAGS) {
                if (color == Color.BLACK) {
                    verticalStrips[verticalCount++] = y;
                    flag = NO_FLAGS;
                }
            } else if (color != Color.BLACK) {
                verticalStrips[verticalCount++] = y;
                flag = DEFAULT_FLAG;
            }
        }
        if (verticalCount == 0) {
            return null;
        } else if (verticalCount % 2 == 1) {
            verticalStrips[verticalCount++] = unitSize - BORDER_SIZE / 2 + 1;
        }

        // Only the first black run on the bottom edge counts. Example: width 10, black at 3..6 and
        // non-black at 7 gives left 2 and right 2. A run reaching the end leaves right at 0, and
        // no run leaves both at 0.
        flag = DEFAULT_FLAG;
        for (x = 1; x < width - 1; x++) {
            int color = bitmap.getPixel(x, height - 1);
            if (flag != NO_FLAGS) {
                if (color == Color.BLACK) {
                    paddings.left = x - 1;
                    flag = NO_FLAGS;
                }
            } else if (color != Color.BLACK) {
                paddings.right = width - x - 1;
                break;
            }
        }
        flag = DEFAULT_FLAG;
        for (y = 1; y < height - 1; y++) {
            int color = bitmap.getPixel(width - 1, y);
            if (flag != NO_FLAGS) {
                if (color == Color.BLACK) {
                    paddings.top = y - 1;
                    flag = NO_FLAGS;
                }
            } else if (color != Color.BLACK) {
                paddings.bottom = height - y - 1;
                break;
            }
        }

        // Red runs are measured only from the two ends of the bottom and right edges. Example: red
        // at x=1 only gives left inset 1; red at width-2 only gives right inset 1.
        if (bitmap.getPixel(1, height - 1) == Color.RED) {
            for (i = 2; i < width - 1; i++) {
                int color = bitmap.getPixel(i, height - 1);
                if (color != Color.RED) {
                    opticalInsets.left = i - 1;
                    break;
                }
            }
        }
        if (bitmap.getPixel(width - 2, height - 1) == Color.RED) {
            for (i = width - 3; i > 0; i--) {
                int color = bitmap.getPixel(i, height - 1);
                if (color != Color.RED) {
                    opticalInsets.right = width - i - 2;
                    break;
                }
            }
        }

        if (bitmap.getPixel(width - 1, 1) == Color.RED) {
            for (i = 2; i < height - 1; i++) {
                int color = bitmap.getPixel(width - 1, i);
                if (color != Color.RED) {
                    opticalInsets.top = i - 1;
                    break;
                }
            }
        }
        if (bitmap.getPixel(width - 1, height - 2) == Color.RED) {
            for (i = height - 3; i > 0; i--) {
                int color = bitmap.getPixel(width - 1, i);
                if (color != Color.RED) {
                    opticalInsets.bottom = height - i - 2;
                    break;
                }
            }
        }

        // Cells per row equal marks plus one, less one for each edge segment of zero size.
        // Example: width 5 with marks [3, 4] gives 2+1-0-1 = 2, because the last mark equals
        // width-1.
        int horizontalColor = horizontalCount + 1
                - (horizontalStrips[0] > 1 ? 0 : 1)
                - (horizontalStrips[horizontalCount - 1] < width - 1 ? 0 : 1);
        int numRegions = (verticalCount + 1
                - (verticalStrips[0] > 1 ? 0 : 1)
                - (verticalStrips[verticalCount - 1] < height - 1 ? 0 : 1))
                * horizontalColor;
        // The count is stored in a single byte and colors has 127 slots, so larger grids are
        // rejected.
        if (numRegions > 127) {
            return null;
        }

        int lastX, lastY;
        int endX, endY;
        int color;
        int colorIndex = 0;
        // Walks the grid row by row between consecutive marks. Content starts at 1 and ends at
        // width - 2 / height - 2 inclusive. Zero-size cells are skipped, matching the numRegions count.
        for (y = 0, lastY = 0, endY = 0; y <= verticalCount; y++, lastY = endY) {
            if (y == 0) {
                lastY = 1;
            }
            if (y < verticalCount) {
                endY = verticalStrips[y];
            } else {
                endY = height - 1;
            }

            for (x = 0, lastX = 0, endX = 0; x <= horizontalCount; x++, lastX = endX) {
                if (x == 0) {
                    lastX = 1;
                }
                if (x < horizontalCount) {
                    endX = horizontalStrips[x];
                } else {
                    endX = width - 1;
                }
                if (lastX < endX && lastY < endY) {
                    // endX and endY are exclusive mark positions, so the cell's inclusive corner
                    // is one pixel before them.
                    color = getRegionColor(bitmap, lastX, lastY, endX - 1, endY - 1);
                    colors[colorIndex] = color;
                    colorIndex++;
                }
            }
        }
        // Colors were sampled in border coordinates, so the marks are shifted to cropped
        // coordinates only after sampling. Example: [2, 3] becomes [1, 2].
        for (i = 0; i < horizontalCount; i++) {
            horizontalStrips[i]--;
        }
        for (i = 0; i < verticalCount; i++) {
            verticalStrips[i]--;
        }

        // 32 bytes cover the four header bytes and seven ints, followed by one int per mark and
        // per cell color.
        int size = 32
                + horizontalCount * INT_BYTES
                + verticalCount * INT_BYTES
                + numRegions * INT_BYTES;
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buffer.put((byte) PATCH_VERSION);
        buffer.put((byte) horizontalCount);
        buffer.put((byte) verticalCount);
        buffer.put((byte) numRegions);

        // Both offsets and the trailing colors offset are written as zero, and the arrays follow
        // the header directly in x, y, color order.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(paddings.left);
        buffer.putInt(paddings.right);
        buffer.putInt(paddings.top);
        buffer.putInt(paddings.bottom);
        buffer.putInt(0);

        for (i = 0; i < horizontalCount; i++) {
            buffer.putInt(horizontalStrips[i]);
        }
        for (i = 0; i < verticalCount; i++) {
            buffer.putInt(verticalStrips[i]);
        }
        for (i = 0; i < numRegions; i++) {
            buffer.putInt(colors[i]);
        }

        return buffer;
    }

    /**
     * getNinePatchChunk is non-null for bitmaps decoded from a compiled nine-patch; a plain bitmap
     * falls through to border parsing, which may return null.
     */
    public static NinePatchDrawable convertBitmap(Resources res, Bitmap bitmap, String name) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null) {
            return createFromChunk(res, bitmap, chunk, name);
        }
        return createFromBorders(res, bitmap, name);
    }

    /**
     * Every pixel is compared with the top-left one. A difference counts only if either pixel has
     * nonzero alpha, so fully transparent pixels with different RGB still match. The result is 1
     * for mixed cells, 0 when the shared color is fully transparent, and otherwise that color.
     */
    private static int getRegionColor(Bitmap bitmap, int startX, int startY, int endX, int endY) {
        int color = bitmap.getPixel(startX, startY);
        for (int y = startY; y <= endY; y++) {
            for (int x = startX; x <= endX; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel != color && ((color | pixel) & 0xFF000000) != 0) {
                    return DEFAULT_FLAG;
                }
            }
        }
        return ((color & 0xFF000000) == 0) ? NO_FLAGS : color;
    }

    /**
     * getLayoutBounds is called by reflection on API 18 and later; a missing method or a null
     * result leaves all four insets at zero.
     */
    private static Rect readLayoutBounds(Bitmap bitmap) {
        Rect padding = new Rect(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Class bitmapClass = bitmap.getClass();
                Method method = bitmapClass.getMethod("getLayoutBounds");
                int[] bounds = (int[]) (method.invoke(bitmap));
                if (bounds != null) {
                    padding.set(bounds[0], bounds[1], bounds[2], bounds[3]);
                }
            } catch (NoSuchMethodException e) {
                // ignore
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return padding;
    }

    /**
     * Skips the four header bytes and the two offset ints, then reads left, right, top and bottom
     * in native order, matching the layout buildChunk writes.
     */
    private static Rect readPadding(byte[] chunk) {
        Rect padding = new Rect(0, 0, 0, 0);
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        buffer.get();
        buffer.get();
        buffer.get();
        buffer.get();
        buffer.getInt();
        buffer.getInt();
        padding.left = buffer.getInt();
        padding.right = buffer.getInt();
        padding.top = buffer.getInt();
        padding.bottom = buffer.getInt();
        return padding;
    }

    /**
     * On API 18 and later, the six-argument constructor is looked up by reflection so optical
     * insets are kept. If it is missing or fails, the public five-argument constructor is used,
     * and the insets are dropped.
     */
    private static NinePatchDrawable newNinePatchDrawable(Resources res, Bitmap bitmap,
                                                          byte[] chunk, Rect padding, Rect opticalInsets, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Class<NinePatchDrawable> drawableClass = NinePatchDrawable.class;
                Constructor<NinePatchDrawable> constructor = drawableClass.getConstructor(
                        Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class, String.class);
                return constructor.newInstance(res, bitmap, chunk, padding, opticalInsets, name);
            } catch (NoSuchMethodException e) {
                // ignore
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new NinePatchDrawable(res, bitmap, chunk, padding, name);
    }
}
