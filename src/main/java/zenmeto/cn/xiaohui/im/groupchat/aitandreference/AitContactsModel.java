/*
 * Keeps mentions keyed by account in the order they were first added, each key owning one AitBlock
 * of positions. Callers must report every text insertion and deletion so positions stay in step.
 * After each edit, blocks whose segments are all gone are dropped, so deleted mentions vanish from
 * the lists built by collect.
 */
package zenmeto.cn.xiaohui.im.groupchat.aitandreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AitContactsModel {
    /**
     * Account key that stands for mentioning everyone.
     */
    private static final String AIT_ALL = "all";
    private final Map<String, AitBlock> blocks = new LinkedHashMap<>();

    public void reset() {
        blocks.clear();
    }

    /**
     * An account already present keeps its first name and type; only a new segment is added.
     */
    public void addAitMember(String account, String name, int type, int start) {
        AitBlock block = blocks.get(account);
        if (block == null) {
            block = new AitBlock(name, type);
            blocks.put(account, block);
        }
        block.addSegment(start);
    }

    public void onInsertText(int start, String text) {
        for (AitBlock block : blocks.values()) {
            block.onInsertText(start, text.length());
        }
        removeEmptyBlocks();
    }

    public void onDeleteText(int end, int length) {
        for (AitBlock block : blocks.values()) {
            block.onDeleteText(end, length);
        }
        removeEmptyBlocks();
    }

    private void removeEmptyBlocks() {
        for (Iterator<AitBlock> it = blocks.values().iterator(); it.hasNext(); ) {
            if (it.next().segments.isEmpty()) {
                it.remove();
            }
        }
    }

    public AitBlock.AitSegment findAitSegmentByEndPos(int end) {
        for (AitBlock block : blocks.values()) {
            AitBlock.AitSegment segment = block.findSegmentByEndPos(end);
            if (segment != null) {
                return segment;
            }
        }
        return null;
    }

    /**
     * True only when the "all" key exists as a member mention.
     */
    public boolean getHasAitAll() {
        AitBlock block = blocks.get(AIT_ALL);
        return block != null && block.type == AitContactType.TYPE_MEMBER;
    }

    public List<String> getAitMembersId() {
        return collect(AitContactType.TYPE_MEMBER, true, false);
    }

    public List<String> getAitMembersText() {
        return collect(AitContactType.TYPE_MEMBER, true, true);
    }

    public List<String> getAitTeamMember() {
        return collect(AitContactType.TYPE_MEMBER, false, false);
    }

    public List<String> getReferenceIds() {
        return collect(AitContactType.TYPE_REFERENCE, true, false);
    }

    /**
     * withAll false skips the "all" key, and text true returns the block's name instead of its
     * key. For example, with {"u1": member "Tom", "all": member "All"}, ids give [u1, all], texts
     * give [Tom, All] and team members give [u1].
     */
    private List<String> collect(int type, boolean withAll, boolean text) {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, AitBlock> entry : blocks.entrySet()) {
            if (entry.getValue().type == type && (withAll || !AIT_ALL.equals(entry.getKey()))) {
                result.add(text ? entry.getValue().text : entry.getKey());
            }
        }
        return result;
    }
}
