/*
 * One entry of a delete command as Gson maps it from JSON: a type, a user, a time window, room
 * names and a request id, with plain getters and setters and no checks.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteCommandItemPojo extends BasePojo{
    private int type;
    private boolean dropAppSend;
    @SerializedName("im_user")
    private String imUser;
    /**
     * Start and end of the time window are raw longs whose unit is not fixed by this class; both
     * stay 0 when their key is absent.
     */
    @SerializedName("time_start")
    private long timeStart;
    @SerializedName("time_end")
    private long timeEnd;
    @SerializedName("im_room_name_arr")
    private List<String> imRoomNameArr;
    @SerializedName("req_id")
    private long reqId;

    public List<String> getImRoomNameArr() {
        return imRoomNameArr;
    }

    public String getImUser() {
        return imUser;
    }

    public long getReqId() {
        return reqId;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public int getType() {
        return type;
    }

    public boolean isDropAppSend() {
        return dropAppSend;
    }

    public void setDropAppSend(boolean dropAppSend) {
        this.dropAppSend = dropAppSend;
    }

    public void setImRoomNameArr(List<String> imRoomNameArr) {
        this.imRoomNameArr = imRoomNameArr;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public void setType(int type) {
        this.type = type;
    }
}
