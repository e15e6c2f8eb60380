/*
 * Top-level delete command payload: the inherited code and message plus a list of item commands
 * under cmd_list and two string identifiers.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteCommandPojo extends BasePojo{

    /**
     * Left null rather than empty when cmd_list is missing from the JSON, so callers iterating it
     * must check first.
     */
    @SerializedName("cmd_list")
    private List<DeleteCommandItemPojo> cmdList;

    @SerializedName("chatserverId")
    private String chatserverId;

    @SerializedName("muc_name")
    private String mucName;

    public String getChatserverId() {
        return chatserverId;
    }

    public List<DeleteCommandItemPojo> getCmdList() {
        return cmdList;
    }

    public String getMucName() {
        return mucName;
    }

    public void setChatserverId(String chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setCmdList(List<DeleteCommandItemPojo> cmdList) {
        this.cmdList = cmdList;
    }

    public void setMucName(String mucName) {
        this.mucName = mucName;
    }
}
