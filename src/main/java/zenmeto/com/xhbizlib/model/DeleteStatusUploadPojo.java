/*
 * Outer status upload body: a chat server id string and the list of per-request status items.
 */
package zenmeto.com.xhbizlib.model;

import java.util.ArrayList;
import java.util.List;

public class DeleteStatusUploadPojo extends BasePojo {
    private String chatserverId;

    /**
     * Initialised empty, so getStatusList().add(...) works on a new instance without a null check.
     */
    private List<DeleteStatusUploadItemPojo> statusList = new ArrayList<>();

    public String getChatserverId() {
        return chatserverId;
    }

    public List<DeleteStatusUploadItemPojo> getStatusList() {
        return statusList;
    }

    public void setChatserverId(String chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setStatusList(List<DeleteStatusUploadItemPojo> statusList) {
        this.statusList = statusList;
    }
}
