/*
 * Tracks where one mentioned contact or reference sits in the input text. Each insertion is a
 * segment from its start to just past its end, whose length is the marker plus the text. Edits
 * either shift a segment or drop it.
 */
package zenmeto.cn.xiaohui.im.groupchat.aitandreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitBlock {
    final String text;
    final int type;
    final List<AitSegment> segments = new ArrayList<>();

    AitBlock(String text, int type) {
        this.text = text;
        this.type = type;
    }

    void addSegment(int start) {
        // A member segment is "@" + text, a reference segment is the two-character marker + text.
        segments.add(new AitSegment(start, start + (type == AitContactType.TYPE_MEMBER ? 1 : 2) + text.length()));
    }

    /**
     * Text inserted at or before a segment's start shifts it, e.g. [4, 8) with 2 chars at 4
     * becomes [6, 10). Text inserted strictly inside drops it, e.g. at 6. Text inserted at or
     * after its end leaves it alone.
     */
    void onInsertText(int start, int length) {
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (start <= segment.startPos) {
                segment.shift(length);
            } else if (start < segment.endPos) {
                it.remove();
            }
        }
    }

    /**
     * The deleted range is [end - length, end). Segment [4, 8) with end 10 and length 2 deletes
     * [8, 10), so it stays. With end 8 and length 1 it deletes [7, 8), which overlaps, so the
     * segment is dropped. A deletion wholly before the segment shifts it back.
     */
    void onDeleteText(int end, int length) {
        int start = end - length;
        for (Iterator<AitSegment> it = segments.iterator(); it.hasNext(); ) {
            AitSegment segment = it.next();
            if (end <= segment.startPos) {
                segment.shift(-length);
            } else if (start < segment.endPos) {
                it.remove();
            }
        }
    }

    /**
     * Returns the first segment ending exactly at the given position, or null.
     */
    AitSegment findSegmentByEndPos(int end) {
        for (AitSegment segment : segments) {
            if (segment.endPos == end) {
                return segment;
            }
        }
        return null;
    }

    public static class AitSegment {
        public int startPos;
        public int endPos;

        AitSegment(int startPos, int endPos) {
            this.startPos = startPos;
            this.endPos = endPos;
        }

        void shift(int offset) {
            startPos += offset;
            endPos += offset;
        }
    }
}
