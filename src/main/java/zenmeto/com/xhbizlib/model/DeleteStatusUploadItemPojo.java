/*
 * Groups per-message results under one request id.
 */
package zenmeto.com.xhbizlib.model;

import java.util.ArrayList;
import java.util.List;

public class DeleteStatusUploadItemPojo extends BasePojo{

    /**
     * Begins as an empty list so entries can be added straight away; setMessage replaces it with
     * the caller's list.
     */
    private List<DeleteStatusUploadItemMessagePojo> message = new ArrayList<>();

    private Long reqId;

    public List<DeleteStatusUploadItemMessagePojo> getMessage() {
        return message;
    }

    public Long getReqId() {
        return reqId;
    }

    public void setMessage(List<DeleteStatusUploadItemMessagePojo> message) {
        this.message = message;
    }

    public void setReqId(Long reqId) {
        this.reqId = reqId;
    }
}
