/*
 * Builds the current user's list of associated-account conversation entries from IM chat data, and
 * can hide one entry or fetch the latest visible associated account. Each public method first
 * reads the current user from UserService, then queries IMChatDataDao with that user's IM user
 * name. getCacheList copies each AssociateAccount record field by field into an AssociatedUserPo,
 * and wraps it in an AssociatedAccountConversation. One lazily created instance is shared through
 * getInstance.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;

public class LatestAssociatedAccountConversation extends Conversation {
    private KeyValueDao dao;
    /**
     * Lazily created singleton: the first getInstance call creates it, and later calls return the
     * same object.
     */
    private static LatestAssociatedAccountConversation instance;
    private static final String DAO = "associated_account_conversation";

    /**
     * Private so that instances come only from getInstance; it opens the key-value store named by
     * DAO.
     */
    private LatestAssociatedAccountConversation() {
        dao = KeyValueDao.getDao(DAO);
    }

    public static LatestAssociatedAccountConversation getInstance() {
        if (instance == null) {
            instance = new LatestAssociatedAccountConversation();
        }
        return instance;
    }

    /**
     * Defaults to leaving out the entry for the current user's own IM account.
     */
    public List<AssociatedAccountConversation> getCacheList() {
        return getCacheList(false);
    }

    /**
     * May return null when the DAO finds no visible associated account for the current IM user.
     */
    @Nullable
    public AssociateAccount getLatest() {
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        return IMChatDataDao.getInstance().getLatestVisibleAssociateAccount(imUser);
    }

    /**
     * The parameter is a conversation, not an id: the hidden account is its user's IM name, scoped
     * to the current user's group id and IM user.
     */
    public void hideAccount(AssociatedAccountConversation accountId){
        User currentUser = UserService.getInstance().getCurrentUser();
        long groupId = currentUser.getGroupId();
        String imUser = currentUser.getImUser();
        String otherImUser = accountId.getUser().getImUser();
        IMChatDataDao.getInstance().setHideAccount(groupId,imUser,otherImUser);
    }

    /**
     * With forceShowCurrent false, the current user's own account is skipped. For example, if the
     * current IM user is "a" and the DAO returns accounts a and b, false yields only b and true
     * yields a and b.
     */
    public List<AssociatedAccountConversation> getCacheList(boolean forceShowCurrent){
        List<AssociatedAccountConversation> accountList = new LinkedList<>();
        User currentUser = UserService.getInstance().getCurrentUser();
        String imUser = currentUser.getImUser();
        List<AssociateAccount> associateAccountList = IMChatDataDao.getInstance().getAssociateAccountList(imUser);
        // A null list from the DAO gives an empty result instead of an exception.
        if (null != associateAccountList){
            for (int i = 0; i < associateAccountList.size(); i++) {
                AssociateAccount associateAccount = associateAccountList.get(i);
                // Both objects are created for every record, but they are filled and added only
                // when the filter below passes.
                AssociatedAccountConversation accountConversation = new AssociatedAccountConversation();
                AssociatedUserPo po = new AssociatedUserPo();
                String associateImUser = associateAccount.getImUser();
                if (forceShowCurrent || !Objects.equals(imUser,associateImUser)){
                    po.setImUser(associateImUser);
                    po.setVisible(associateAccount.getVisible());
                    po.setXiaohuiHao(associateAccount.getXiaohuiHao());
                    po.setTrueName(associateAccount.getTrueName());
                    po.setAvatar(associateAccount.getAvatar());
                    po.setAvatarURL(associateAccount.getAvatarUrl());
                    Date updateTime = associateAccount.getUpdateTime();
                    // A record with no update time gets the current time, so every entry has a
                    // non-null time for sorting and display.
                    if (null == updateTime){
                        updateTime = new Date();
                    }
                    po.setUpdateTime(updateTime);
                    po.setHasMsg(associateAccount.getHasUnread());
                    po.setUnReadMsgCount(associateAccount.getUnReadMsgCount());
                    po.setChatServerApi(associateAccount.getChatServerApi());
                    po.setChatServerId(associateAccount.getChatServerId());
                    po.setImPwd(associateAccount.getImPwd());
                    po.setCompanyName(associateAccount.getCompanyName());
                    po.setCompanyLogo(associateAccount.getCompanyLogo());
                    po.setTop(associateAccount.getTop());
                    accountConversation.setUser(po);
                    // The company id comes from the current user's chat server id, not from the
                    // account's own chatServerId, which is stored on the po instead.
                    accountConversation.setCompanyId(String.valueOf(currentUser.getChatServerId()));
                    accountList.add(accountConversation);
                }
            }
        }
        // Returns a new list on each call; changing it does not affect the DAO data.
        return accountList;
    }
}
