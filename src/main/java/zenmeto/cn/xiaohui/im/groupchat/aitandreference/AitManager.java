/*
 * Keeps a model of @-mentions and quoted references in step with an editable text field by acting
 * as its TextWatcher. The range of each edit is captured in beforeTextChanged and onTextChanged
 * and processed in afterTextChanged. That step shifts tracked segments, removes a whole segment
 * when a single character at its end is deleted, and notifies the listener when typed text looks
 * like a mention or reference. Insertions the host requests go through the listener to edit the
 * text while the watcher is suppressed, and are then recorded in the model directly.
 */
package zenmeto.cn.xiaohui.im.groupchat.aitandreference;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import zenmeto.cn.xiaohui.utils.StringUtils;

public class AitManager implements TextWatcher {
    /**
     * Set in beforeTextChanged when the edit removes more characters than it adds; a replacement
     * of equal length counts as an insertion.
     */
    private boolean deleting;
    /**
     * Range of the latest edit as reported by onTextChanged; afterTextChanged reads these, so they
     * only matter between the callbacks of one edit.
     */
    private int changeStart;
    private int changeCount;
    private int changeBefore;
    /**
     * True while this class edits the text through the listener, so handleTextChange does not
     * process its own edits a second time.
     */
    private boolean suppressChanges = false;
    /**
     * Where the next inserted segment goes: after an insertion, the end of the inserted text;
     * after a deletion, its start.
     */
    private int cursorPosition;
    private AitContactsModel contactsModel = new AitContactsModel();
    private AitTextChangeListener textChangeListener;

    private void handleTextChange(Editable newEnda, int selectionStart, int count, boolean isDeleteType) {
            // Updated before the suppression check, so it also follows programmatic edits. Typing
            // one character at index 3 gives 4.
            cursorPosition=isDeleteType?selectionStart:selectionStart+count;
        if (suppressChanges) {
            return;
        }
        if (isDeleteType) {
            //删除模式与增加模式互斥
            int deleteStart = selectionStart + count;
            boolean deletedSegment = deleteSegment(deleteStart, count);
            // A whole segment was removed and the model already updated, so the plain shift below
            // is skipped.
            if (deletedSegment) {
                return;
            }
            contactsModel.onDeleteText(deleteStart, count);
        } else {
            // Ignores empty insertions and ranges that no longer fit in the text.
            if (count <= 0 || newEnda.length() < selectionStart + count) {
                return;
            }
            String fullText = newEnda.toString();
            CharSequence newSequence = newEnda.subSequence(selectionStart, selectionStart + count);
            // preStr and endStr hold the characters just before and after the insertion, and stay
            // empty at the start or end of the text.
            String preStr = "";
            if (selectionStart > 0) {
                preStr += fullText.charAt(selectionStart - 1);
            }
            String endStr = "";
            if (selectionStart + count < fullText.length()) {
                endStr += fullText.charAt(selectionStart + count);
            }
            if (newSequence == null) {
                return;
            }
            String insertFullText = newSequence.toString();
            boolean referenceType = StringUtils.isReference(fullText, insertFullText, preStr, endStr);
            if (referenceType) {
                //触发引用操作
                textChangeListener.onReference();
            } else if (StringUtils.isAit(newSequence.toString())) {
                //触发@操作
                textChangeListener.onAit();
            }
            //正常新增文字
            contactsModel.onInsertText(selectionStart, newSequence.toString());
        }
    }

    /**
     * The cursorPosition here is the parameter, which shadows the field, so only the value stored
     * with the segment is adjusted.
     */
    private void insertSegment(String account, String name, int type, int cursorPosition, boolean insertAitInTextFlag) {
        String displayName = name + " ";
        String insertNameText = displayName;
        if (insertAitInTextFlag) {
            insertNameText = "@" + displayName;
        }
        if (textChangeListener != null) {
            // Suppression stops the watcher from treating the listener's edit as typed text; the
            // model is updated directly afterwards.
            suppressChanges = true;
            textChangeListener.onTextAdd(insertNameText, cursorPosition, insertNameText.length());
            suppressChanges = false;
        }
        contactsModel.onInsertText(cursorPosition, insertNameText);
        // Stored start position: a member without the @ prefix starts one before the cursor
        // (cursor 6 stores 5), a member with the prefix starts at the cursor (6), and a reference
        // starts two before it (4).
        if (type == AitContactType.TYPE_MEMBER) {
            if (!insertAitInTextFlag) {
                cursorPosition--;
            }
        } else {
            cursorPosition = cursorPosition - 2;

        }
        contactsModel.addAitMember(account, displayName, type, cursorPosition);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int positionStart = changeStart;
        boolean isDeleteType = deleting;
        // Deletions are measured by the removed length, insertions by the added length.
        int count = isDeleteType ? changeBefore : changeCount;
        handleTextChange(s, positionStart, count, isDeleteType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deleting = count > after;

    }

    public boolean deleteSegment(int cursorPosition, int deleteCount) {
        // Only single-character deletions can remove a whole segment.
        if (deleteCount != 1) {
            return false;
        }
        AitBlock.AitSegment aitSegment = contactsModel.findAitSegmentByEndPos(cursorPosition);
        if (aitSegment != null) {
            int startPos = aitSegment.startPos;
            // The segment is the one ending where the deletion ended. With startPos 2 and position
            // 7, the listener removes 5 characters starting at 2.
            int count = cursorPosition - startPos;
            if (textChangeListener != null) {
                suppressChanges = true;
                textChangeListener.onTextDelete(startPos, count);
                suppressChanges = false;
            }
            contactsModel.onDeleteText(cursorPosition, count);
            return true;
        } else {
            return false;
        }
    }

    public boolean getAitAll() {
        return contactsModel.getHasAitAll();
    }

    public List<String> getAitMembersId() {
        return contactsModel.getAitMembersId();
    }

    /**
     * Joins the ids with commas and no trailing comma: [a, b] gives "a,b", and an empty list gives
     * an empty string.
     */
    public String getAitMembersIdStr() {
        List<String> aitMembersId = getAitMembersId();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aitMembersId.size(); i++) {
            result.append(aitMembersId.get(i));
            if (i != aitMembersId.size() - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    public List<String> getAitMembersText() {
        return contactsModel.getAitMembersText();
    }

    public List<String> getAitTeamMember() {
        return contactsModel.getAitTeamMember();
    }

    public List<String> getReferenceIds() {
        return contactsModel.getReferenceIds();
    }

    /**
     * Inserts the name without an @ prefix.
     */
    public void insertAitMember(String account, String name) {
        insertSegment(account, name, AitContactType.TYPE_MEMBER, cursorPosition, false);
    }

    public void insertAitMember(String account, String name, boolean insertAitInTextFlag) {
        insertSegment(account, name, AitContactType.TYPE_MEMBER, cursorPosition, insertAitInTextFlag);
    }

    public void insertReference(String referenceId, String fullContent) {
        insertSegment(referenceId, fullContent, AitContactType.TYPE_REFERENCE, cursorPosition, false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
        changeBefore = before;
    }

    /**
     * The edit-range fields are not cleared, because the next edit overwrites them before they are
     * read.
     */
    public void reset() {
        contactsModel.reset();
        suppressChanges = false;
        cursorPosition = 0;
    }

    public void setTextChangeListener(AitTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
