/*
 * Sends the group room desktop-binding requests (create, delete, get detail, update) to the chat
 * server and turns each reply into listener callbacks. Every request posts the current user's
 * token along with the room and desktop parameters. On success, create, delete and update call a
 * no-result callback, and detail builds a Desktop from the reply. Every failure reports the
 * response code and message to a BizFailListener.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class GroupBindDeskService {

    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile GroupBindDeskService instance;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static GroupBindDeskService getInstance(){
        if (instance==null){
            synchronized (GroupBindDeskService.class){
                if (instance==null){
                    instance=new GroupBindDeskService();
                }
            }
        }
        return instance;
    }

    /**
     * Captured once when the singleton is built. The token, however, is read fresh on every
     * request.
     */
    private UserService userService = UserService.getInstance();

    /**
     * Callback for a successful detail request, receiving the desktop built from the reply and its
     * raw privilege string.
     */
    public interface GetGroupBindDeskListener{
        void callBack(Desktop desktop,String privilege);
    }


    /**
     * Binds a desktop to a room with the given privilege codes. The server reply body is not used,
     * and success only triggers the callback.
     */
    public void createGroupBindedDesk(String desktopId,String roomName,String privilege, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener){
        ChatServerRequest.build().url("/business/user/chat/room/desktop/add")
                .param("token",userService.getCurrentUserToken())
                .param("desktop_id",desktopId)
                .param("room_name",roomName)
                .param("privilege",privilege)
                .success(response -> {
                    onCreateSuccess(bizIgnoreResultListener, response);
                }).fail(response -> {
            onCreateFail(bizFailListener, response);
        }).post();
    }
    /**
     * The room name alone identifies the binding to remove.
     */
    public void deleteGroupBindedDesk(String roomName,BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener){
        ChatServerRequest.build().url("/business/user/chat/room/desktop/delete")
                .param("token",userService.getCurrentUserToken())
                .param("room_name",roomName)
                .success(response -> {
                    onDeleteSuccess(bizIgnoreResultListener, response);
                }).fail(response -> {
            onDeleteFail(bizFailListener, response);
        }).post();
    }

    /**
     * Fetches the binding for a room. On success, onDetailSuccess maps the flat reply fields into
     * a Desktop.
     */
    public void getGroupBindedDeskDetail(String roomName,GetGroupBindDeskListener getGroupBindDeskListener, BizFailListener bizFailListener){
        ChatServerRequest.build().url("/business/user/chat/room/desktop/get")
                .param("token",userService.getCurrentUserToken())
                .param("room_name",roomName)
                .success(response -> {
                    onDetailSuccess(getGroupBindDeskListener, response);
                }).fail(response -> {
            onDetailFail(bizFailListener, response);
        }).post();
    }

    /**
     * Replaces the desktop and privilege codes of an existing room binding, keyed by room name.
     */
    public void updateGroupBindedDesk(String roomName,String desktopId,String privilege, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener){
        ChatServerRequest.build().url("/business/user/chat/room/desktop/update")
                .param("token",userService.getCurrentUserToken())
                .param("room_name",roomName)
                .param("desktop_id",desktopId)
                .param("privilege",privilege)
                .success(response -> {
                    onUpdateSuccess(bizIgnoreResultListener, response);
                }).fail(response -> {
            onUpdateFail(bizFailListener, response);
        }).post();
    }


    private static void onCreateSuccess(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onCreateFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }


    private static void onDeleteSuccess(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onDeleteFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Reads each desktop field by its key directly from the reply. Note that the reply key
     * "serial_code" maps to serial_id and "name" maps to the desktop name. The privilege string is
     * passed through without parsing.
     */
    private static void onDetailSuccess(GetGroupBindDeskListener bizIgnoreResultListener, JsonRestResponse response) {
        String privilege=response.optString("privilege");
        String resourceName=response.optString("name");

        Desktop desktop=new Desktop();
        desktop.setId(response.optString("id"));
        desktop.setDomain(response.optString("domain"));
        desktop.setUserName(response.optString("username"));
        desktop.setPassword(response.optString("password"));
        desktop.setIp(response.optString("ip"));
        desktop.setPort(response.optInt("port"));
        desktop.setP2p_id(response.optString("p2p_id"));
        desktop.setName(resourceName);
        desktop.setType(response.optInt("type"));
        desktop.setSerial_id(response.optString("serial_code"));

        bizIgnoreResultListener.callBack(desktop,privilege);

    }

    private static void onDetailFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    private static void onUpdateSuccess(BizIgnoreResultListener bizIgnoreResultListener, JsonRestResponse response) {
        bizIgnoreResultListener.callback();
    }

    private static void onUpdateFail(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }
}
