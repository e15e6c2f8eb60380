/*
 * Declares share-material operations: listing, adding and removing files, desktops and projected
 * screens in the meeting's share list, opening or deactivating an item by shareId, QR code sharing
 * and desktop privilege requests. Requests answer through ICallback<String>. Opened material is
 * read back as JSONObjects: the list of opened items, the one currently open, one looked up by
 * shareId, or the last opened one taken off.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

import java.util.List;

import org.json.JSONObject;

public interface IShareMaterial {
    void sendShareMaterial(String shareId, ICallback<String> callback);
    void sendShareMaterialInactive(String shareId, ICallback<String> callback);
    /**
     * Desktop, projected-screen and file materials each have their own first-open call, all keyed
     * by shareId.
     */
    void fristOpenDesktopMaterial(String shareId, ICallback<String> callback);
    void firstOpenProjectScreenMaterial(String shareId, ICallback<String> callback);
    void sendScreenShareLocal(ICallback<String> callback);
    void sendScreenCloseLocal(ICallback<String> callback);
    List<JSONObject> getOpenedShareMaterialList();
    JSONObject getOpeningShareMaterial();
    JSONObject getShareMaterial(String shareId);
    /**
     * Unlike getOpeningShareMaterial, the name marks this as removing the returned record rather
     * than only reading it.
     */
    JSONObject popLastOpenedShareMaterial();
    void searchShareFileByKeyWord(String keyWord, ICallback<String> callback);
    void getShareQrcode(ICallback<String> callback);
    void openShareQrcode(boolean isOpen, ICallback<String> callback);
    void fristOpenFileMaterial(String shareId, ICallback<String> callback);
    void removeMyShareFileFromShareList(String hashId, ICallback<String> callback);
    void getShareFileList(ICallback<String> callback);
    void getShareDesktopList(ICallback<String> callback);
    void getShareProjectScreenList(ICallback<String> callback);
    void removeMyShareDesktopFromShareList(String hashId, ICallback<String> callback);
    void getMyShareFileList(ICallback<String> callback);
    void sendMyShareFileToShareList(String fileHashID, ICallback<String> callback);
    /**
     * The boolean adds a choice to open the file right after sharing it. The shorter overload
     * takes no such flag.
     */
    void sendMyShareFileToShareList(String fileHashID,boolean ifOpenFileAfterShare, ICallback<String> callback);
    /**
     * parentId and pageNumber narrow the listing, which getMyShareFileList cannot do.
     */
    void getMyShareFileListV2(String parentId, int pageNumber, ICallback<String> callback);
    void getMyShareDesktopList(ICallback<String> callback);
    void removeMyShareProjectScreenFromShareList(String hashId, ICallback<String> callback);
    void getMyShareProjectScreenList(ICallback<String> callback);
    void sendMyShareProjectScreenToShareList(String hashId, ICallback<String> callback);
    void sendMyShareDesktopToShareList(String hashId, ICallback<String> callback);
    /**
     * Adds an isActive flag to the shorter overload above.
     */
    void sendMyShareDesktopToShareList(String hashId, boolean isActive, ICallback<String> callback);
    /**
     * This method and the result method below return booleans rather than using a callback. Both
     * carry isToScreenShare, so a reply matches its request.
     */
    boolean sendDesktopGrantPrivilege(String toUserName,String desktopUserName,boolean isToScreenShare);
    /**
     * The result adds desktopPassword to the fields of the request.
     */
    boolean sendDesktopGrantPrivilegeResult(String toUserName,String desktopUserName,String desktopPassword,boolean isToScreenShare);
    void getMeetingInfo(ICallback<String> callback);


}
