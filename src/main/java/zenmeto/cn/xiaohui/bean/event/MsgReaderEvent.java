/*
 * Serializable holder pairing a dialogue identifier with a set of message strings; both start null
 * until their setters run.
 */
package zenmeto.cn.xiaohui.bean.event;

import java.io.Serializable;
import java.util.Set;

public class MsgReaderEvent implements Serializable {
    private String dialogueId;
    private Set<String> msgSet;

    public String getDialogueId() {
        return dialogueId;
    }

    public Set<String> getMsgSet() {
        return msgSet;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    /**
     * Stores the reference itself, so later changes to the caller's set show through getMsgSet.
     */
    public void setMsgSet(Set<String> msgSet) {
        this.msgSet = msgSet;
    }

    @Override
    public String toString() {
        return "MsgReaderEvent{" +
                "dialogueId='" + dialogueId + '\'' +
                ", msgSet=" + msgSet +
                '}';
    }
}
