/*
 * Lazily created singleton for the associated accounts of the current user's group. getCacheList
 * reads the account rows from IMChatDataDao on every call and builds a new
 * AssociatedAccountConversation, with a freshly filled AssociatedUserPo, for each row; nothing is
 * kept between calls. hideAccount searches that rebuilt list and saves the hidden state through
 * the DAO. getLatest and clearAssocitedAccountByGroupId pass the group id straight to the DAO.
 * Each method except clearAssocitedAccountByGroupId needs UserService to have a current user.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.Conversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;

/**
 * @desc  最近已关联的账号会话
 */
public class LatestAssociatedAccountConversation extends Conversation {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LatestAssociatedAccountConversation instance;
    private static final String DAO = "associated_account_conversation";
    /**
     * Key-value store opened once in the constructor under the DAO name.
     */
    private KeyValueDao dao;

    private LatestAssociatedAccountConversation() {
        dao = KeyValueDao.getDao(DAO);
    }

    public static LatestAssociatedAccountConversation getInstance() {
        if (instance == null) {
            instance = new LatestAssociatedAccountConversation();
        }
        return instance;
    }

    public List<AssociatedAccountConversation> getCacheList() {
        return getCacheList(false);
    }

    public int clearAssocitedAccountByGroupId(long groupId) {
       // Returns the DAO's int result unchanged for the given group, which need not be the current
       // user's group.
       return IMChatDataDao.getInstance().deleteAssociateAccountListByGroupId(groupId);
    }

    /**
     * When incudeCurrentUser is false, rows whose imUser equals the current user's imUser are
     * skipped. The test uses Objects.equals, so a row with a null imUser is also skipped when the
     * current user's imUser is null. For example, three rows, one of them belonging to the current
     * user, give two conversations for false and three for true.
     */
    public List<AssociatedAccountConversation> getCacheList(boolean incudeCurrentUser) {
        List<AssociatedAccountConversation> associatedAccountConversations = new LinkedList<>();
        User me = UserService.getInstance().getCurrentUser();
        String myImUser = me.getImUser();
        long groupId = me.getGroupId();
        List<AssociateAccount> list = IMChatDataDao.getInstance().getAssociateAccountList(groupId);
        // A null list from the DAO yields an empty list, so callers never receive null.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AssociateAccount associateAccount = list.get(i);
                // Both objects are created before the skip test, and for skipped rows they are
                // simply dropped.
                AssociatedAccountConversation aiConversation = new AssociatedAccountConversation();
                AssociatedUserPo associatedUserPo = new AssociatedUserPo();
                String targetImUser = associateAccount.getImUser();
                if (!incudeCurrentUser && Objects.equals(myImUser, targetImUser)) {
                    continue;
                }
                associatedUserPo.setImUser(targetImUser);
                associatedUserPo.setVisible(associateAccount.getVisible());
                associatedUserPo.setXiaohuiHao(associateAccount.getXiaohuiHao());
                associatedUserPo.setTrueName(associateAccount.getTrueName());
                associatedUserPo.setAvatar(associateAccount.getAvatar());
                associatedUserPo.setAvatarURL(associateAccount.getAvatarUrl());
                Date updateTime = associateAccount.getUpdateTime();
                // A missing update time is replaced by the current time, so getTime never returns
                // null for these entries. Because the substitute changes from call to call, the
                // same row read twice compares unequal under equals.
                if (updateTime == null) {
                    updateTime = new Date();
                }
                associatedUserPo.setUpdateTime(updateTime);
                associatedUserPo.setHasMsg(associateAccount.getHasUnread());
                associatedUserPo.setUnReadMsgCount(associateAccount.getUnReadMsgCount());
                associatedUserPo.setChatServerApi(associateAccount.getChatServerApi());
                associatedUserPo.setChatServerId(associateAccount.getChatServerId());
                associatedUserPo.setImPwd(associateAccount.getImPwd());
                associatedUserPo.setCompanyName(associateAccount.getCompanyName());
                associatedUserPo.setCompanyLogo(associateAccount.getCompanyLogo());
                associatedUserPo.setTop(associateAccount.getTop());
                aiConversation.setUser(associatedUserPo);
                associatedAccountConversations.add(aiConversation);
            }
        }
        return associatedAccountConversations;
    }

    public void hideAccount(AssociatedAccountConversation accountConversation) {
        UserService userService = UserService.getInstance();
        long groupId = userService.getCurrentUser().getGroupId();
        // Accounts are matched by UserService.getUserId, not by imUser.
        String associatedAccountUserId = userService.getUserId(accountConversation.getUser());
        // The no-argument getCacheList leaves out the current user's own account, so asking to
        // hide that account finds no match and changes nothing.
        List<AssociatedAccountConversation> cachedList = getCacheList();
        for (AssociatedAccountConversation tempAccountConversation : cachedList) {
            AssociatedUserPo tempUser = tempAccountConversation.getUser();
            String tempUserId = userService.getUserId(tempUser);
            if (associatedAccountUserId.equals(tempUserId)) {
                // This changes only the freshly built copy, not the caller's accountConversation.
                // The lasting change is the setHideAccount call, and the loop stops at the first
                // match.
                tempUser.setVisible(false);
                IMChatDataDao.getInstance().setHideAccount(groupId, tempUser.getImUser());
                return;
            }
        }
    }

    @Nullable
    public AssociateAccount getLatest() {
        // Can return null, as the annotation allows, when the DAO finds no visible associated
        // account for the current group.
        long groupId = UserService.getInstance().getCurrentUser().getGroupId();
        return IMChatDataDao.getInstance().getLatestVisibleAssociateAccount(groupId);
    }
}
