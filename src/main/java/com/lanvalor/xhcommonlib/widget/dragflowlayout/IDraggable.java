/*
 * Lets an item refuse reordering in DragFlowLayout by returning false.
 */
package com.lanvalor.xhcommonlib.widget.dragflowlayout;

public interface IDraggable {
    boolean isDraggable();
}
