/*
 * Holds one DAO for each of the twenty entity types, all bound to one database and one session.
 * The constructor takes the per-DAO configs that DaoMaster registered and clones each one. It
 * gives each clone an identity scope of the requested type, builds the DAO on it, and registers
 * the DAO under its entity class so generic session calls can route an entity to its DAO. clear
 * empties those identity scopes, and the getters return the DAOs built here. Because the configs
 * are cloned, each session caches entities apart from every other session made by the same master.
 */
package zenmeto.cn.xiaohui.im.smack.dao;

import java.util.Map;

import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;
import zenmeto.com.xhdatabaselib.entity.im.AVCallHistory;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;
import zenmeto.com.xhdatabaselib.entity.im.GroupChatUserInfo;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardDataInfo;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfSenderEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;
import zenmeto.com.xhdatabaselib.entity.im.SyncDeleteEntity;
import zenmeto.com.xhdatabaselib.entity.im.XmppAccountStream;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * get the DAO of any table
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each one owns the identity scope that its
     * matching DAO uses for caching, which is why clear works on these and not on the DAOs.
     */
    private final DaoConfig dataAnalystBeanDaoConfig;
    private final DaoConfig emojiEntityDaoConfig;
    private final DaoConfig emojiPacketEntityDaoConfig;
    private final DaoConfig aVCallHistoryDaoConfig;
    private final DaoConfig associateAccountDaoConfig;
    private final DaoConfig chatConversationDaoConfig;
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig chatRoomEntityDaoConfig;
    private final DaoConfig destoryChatMsgDaoConfig;
    private final DaoConfig domainHistoryInfoDaoConfig;
    private final DaoConfig emailInfoDaoConfig;
    private final DaoConfig groupChatUserInfoDaoConfig;
    private final DaoConfig iMContactDaoConfig;
    private final DaoConfig multiMsgForwardDataInfoDaoConfig;
    private final DaoConfig multiMsgForwardInfoDaoConfig;
    private final DaoConfig readerOfReaderEntityDaoConfig;
    private final DaoConfig readerOfSenderEntityDaoConfig;
    private final DaoConfig roomMemberDaoConfig;
    private final DaoConfig syncDeleteEntityDaoConfig;
    private final DaoConfig xmppAccountStreamDaoConfig;

    /**
     * Built once in the constructor and never replaced, so every getter call on one session
     * returns the same DAO instance.
     */
    private final DataAnalystBeanDao dataAnalystBeanDao;
    private final EmojiEntityDao emojiEntityDao;
    private final EmojiPacketEntityDao emojiPacketEntityDao;
    private final AVCallHistoryDao aVCallHistoryDao;
    private final AssociateAccountDao associateAccountDao;
    private final ChatConversationDao chatConversationDao;
    private final ChatHistoryDao chatHistoryDao;
    private final ChatRoomEntityDao chatRoomEntityDao;
    private final DestoryChatMsgDao destoryChatMsgDao;
    private final DomainHistoryInfoDao domainHistoryInfoDao;
    private final EmailInfoDao emailInfoDao;
    private final GroupChatUserInfoDao groupChatUserInfoDao;
    private final IMContactDao iMContactDao;
    private final MultiMsgForwardDataInfoDao multiMsgForwardDataInfoDao;
    private final MultiMsgForwardInfoDao multiMsgForwardInfoDao;
    private final ReaderOfReaderEntityDao readerOfReaderEntityDao;
    private final ReaderOfSenderEntityDao readerOfSenderEntityDao;
    private final RoomMemberDao roomMemberDao;
    private final SyncDeleteEntityDao syncDeleteEntityDao;
    private final XmppAccountStreamDao xmppAccountStreamDao;

    /**
     * daoConfigMap must hold every DAO class looked up below. If a class is missing, get returns
     * null and the clone call throws NullPointerException. A map built by DaoMaster's constructor
     * registers all twenty.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the entity-to-DAO registry that registerDao fills below.
        super(db);

        // Cloning means initIdentityScope on the next line sets a scope on this session's copy
        // only, leaving the master's config and other sessions untouched.
        dataAnalystBeanDaoConfig = daoConfigMap.get(DataAnalystBeanDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by primary key, so loading the
        // same row twice returns the same object. With None no cache is created.
        dataAnalystBeanDaoConfig.initIdentityScope(type);

        // The same clone-and-scope pair repeats for every DAO. A new entity type needs its own
        // pair here, a config field, a DAO field, a DAO built below and a registerDao line, plus
        // its registration and table calls in DaoMaster.
        emojiEntityDaoConfig = daoConfigMap.get(EmojiEntityDao.class).clone();
        emojiEntityDaoConfig.initIdentityScope(type);

        emojiPacketEntityDaoConfig = daoConfigMap.get(EmojiPacketEntityDao.class).clone();
        emojiPacketEntityDaoConfig.initIdentityScope(type);

        aVCallHistoryDaoConfig = daoConfigMap.get(AVCallHistoryDao.class).clone();
        aVCallHistoryDaoConfig.initIdentityScope(type);

        associateAccountDaoConfig = daoConfigMap.get(AssociateAccountDao.class).clone();
        associateAccountDaoConfig.initIdentityScope(type);

        chatConversationDaoConfig = daoConfigMap.get(ChatConversationDao.class).clone();
        chatConversationDaoConfig.initIdentityScope(type);

        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        chatRoomEntityDaoConfig = daoConfigMap.get(ChatRoomEntityDao.class).clone();
        chatRoomEntityDaoConfig.initIdentityScope(type);

        destoryChatMsgDaoConfig = daoConfigMap.get(DestoryChatMsgDao.class).clone();
        destoryChatMsgDaoConfig.initIdentityScope(type);

        domainHistoryInfoDaoConfig = daoConfigMap.get(DomainHistoryInfoDao.class).clone();
        domainHistoryInfoDaoConfig.initIdentityScope(type);

        emailInfoDaoConfig = daoConfigMap.get(EmailInfoDao.class).clone();
        emailInfoDaoConfig.initIdentityScope(type);

        groupChatUserInfoDaoConfig = daoConfigMap.get(GroupChatUserInfoDao.class).clone();
        groupChatUserInfoDaoConfig.initIdentityScope(type);

        iMContactDaoConfig = daoConfigMap.get(IMContactDao.class).clone();
        iMContactDaoConfig.initIdentityScope(type);

        multiMsgForwardDataInfoDaoConfig = daoConfigMap.get(MultiMsgForwardDataInfoDao.class).clone();
        multiMsgForwardDataInfoDaoConfig.initIdentityScope(type);

        multiMsgForwardInfoDaoConfig = daoConfigMap.get(MultiMsgForwardInfoDao.class).clone();
        multiMsgForwardInfoDaoConfig.initIdentityScope(type);

        readerOfReaderEntityDaoConfig = daoConfigMap.get(ReaderOfReaderEntityDao.class).clone();
        readerOfReaderEntityDaoConfig.initIdentityScope(type);

        readerOfSenderEntityDaoConfig = daoConfigMap.get(ReaderOfSenderEntityDao.class).clone();
        readerOfSenderEntityDaoConfig.initIdentityScope(type);

        roomMemberDaoConfig = daoConfigMap.get(RoomMemberDao.class).clone();
        roomMemberDaoConfig.initIdentityScope(type);

        syncDeleteEntityDaoConfig = daoConfigMap.get(SyncDeleteEntityDao.class).clone();
        syncDeleteEntityDaoConfig.initIdentityScope(type);

        xmppAccountStreamDaoConfig = daoConfigMap.get(XmppAccountStreamDao.class).clone();
        xmppAccountStreamDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are scoped, because each DAO takes its
        // identity scope from the config it is given. Passing this gives each DAO a link back to
        // its session.
        dataAnalystBeanDao = new DataAnalystBeanDao(dataAnalystBeanDaoConfig, this);
        emojiEntityDao = new EmojiEntityDao(emojiEntityDaoConfig, this);
        emojiPacketEntityDao = new EmojiPacketEntityDao(emojiPacketEntityDaoConfig, this);
        aVCallHistoryDao = new AVCallHistoryDao(aVCallHistoryDaoConfig, this);
        associateAccountDao = new AssociateAccountDao(associateAccountDaoConfig, this);
        chatConversationDao = new ChatConversationDao(chatConversationDaoConfig, this);
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        chatRoomEntityDao = new ChatRoomEntityDao(chatRoomEntityDaoConfig, this);
        destoryChatMsgDao = new DestoryChatMsgDao(destoryChatMsgDaoConfig, this);
        domainHistoryInfoDao = new DomainHistoryInfoDao(domainHistoryInfoDaoConfig, this);
        emailInfoDao = new EmailInfoDao(emailInfoDaoConfig, this);
        groupChatUserInfoDao = new GroupChatUserInfoDao(groupChatUserInfoDaoConfig, this);
        iMContactDao = new IMContactDao(iMContactDaoConfig, this);
        multiMsgForwardDataInfoDao = new MultiMsgForwardDataInfoDao(multiMsgForwardDataInfoDaoConfig, this);
        multiMsgForwardInfoDao = new MultiMsgForwardInfoDao(multiMsgForwardInfoDaoConfig, this);
        readerOfReaderEntityDao = new ReaderOfReaderEntityDao(readerOfReaderEntityDaoConfig, this);
        readerOfSenderEntityDao = new ReaderOfSenderEntityDao(readerOfSenderEntityDaoConfig, this);
        roomMemberDao = new RoomMemberDao(roomMemberDaoConfig, this);
        syncDeleteEntityDao = new SyncDeleteEntityDao(syncDeleteEntityDaoConfig, this);
        xmppAccountStreamDao = new XmppAccountStreamDao(xmppAccountStreamDaoConfig, this);

        // registerDao maps an entity class to its DAO so that base session methods taking an
        // entity, such as insert or delete, can find the DAO from the entity's class. An entity
        // type not registered here cannot be used through those methods.
        registerDao(DataAnalystBean.class, dataAnalystBeanDao);
        registerDao(EmojiEntity.class, emojiEntityDao);
        registerDao(EmojiPacketEntity.class, emojiPacketEntityDao);
        registerDao(AVCallHistory.class, aVCallHistoryDao);
        registerDao(AssociateAccount.class, associateAccountDao);
        registerDao(ChatConversation.class, chatConversationDao);
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(ChatRoomEntity.class, chatRoomEntityDao);
        registerDao(DestoryChatMsg.class, destoryChatMsgDao);
        registerDao(DomainHistoryInfo.class, domainHistoryInfoDao);
        registerDao(EmailInfo.class, emailInfoDao);
        registerDao(GroupChatUserInfo.class, groupChatUserInfoDao);
        registerDao(IMContact.class, iMContactDao);
        registerDao(MultiMsgForwardDataInfo.class, multiMsgForwardDataInfoDao);
        registerDao(MultiMsgForwardInfo.class, multiMsgForwardInfoDao);
        registerDao(ReaderOfReaderEntity.class, readerOfReaderEntityDao);
        registerDao(ReaderOfSenderEntity.class, readerOfSenderEntityDao);
        registerDao(RoomMember.class, roomMemberDao);
        registerDao(SyncDeleteEntity.class, syncDeleteEntityDao);
        registerDao(XmppAccountStream.class, xmppAccountStreamDao);
    }

    /**
     * Empties the entity caches of all twenty configs without touching the database, so later
     * loads build fresh objects from the stored rows. Objects already handed out keep their values
     * but are no longer the instances this session returns for those keys.
     */
    public void clear() {
        dataAnalystBeanDaoConfig.clearIdentityScope();
        emojiEntityDaoConfig.clearIdentityScope();
        emojiPacketEntityDaoConfig.clearIdentityScope();
        aVCallHistoryDaoConfig.clearIdentityScope();
        associateAccountDaoConfig.clearIdentityScope();
        chatConversationDaoConfig.clearIdentityScope();
        chatHistoryDaoConfig.clearIdentityScope();
        chatRoomEntityDaoConfig.clearIdentityScope();
        destoryChatMsgDaoConfig.clearIdentityScope();
        domainHistoryInfoDaoConfig.clearIdentityScope();
        emailInfoDaoConfig.clearIdentityScope();
        groupChatUserInfoDaoConfig.clearIdentityScope();
        iMContactDaoConfig.clearIdentityScope();
        multiMsgForwardDataInfoDaoConfig.clearIdentityScope();
        multiMsgForwardInfoDaoConfig.clearIdentityScope();
        readerOfReaderEntityDaoConfig.clearIdentityScope();
        readerOfSenderEntityDaoConfig.clearIdentityScope();
        roomMemberDaoConfig.clearIdentityScope();
        syncDeleteEntityDaoConfig.clearIdentityScope();
        xmppAccountStreamDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor for this session. DAOs from different
     * sessions keep separate caches, so the same row loaded through two sessions yields two
     * distinct objects.
     */
    public AVCallHistoryDao getAVCallHistoryDao() {
        return aVCallHistoryDao;
    }

    public AssociateAccountDao getAssociateAccountDao() {
        return associateAccountDao;
    }

    public ChatConversationDao getChatConversationDao() {
        return chatConversationDao;
    }

    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public ChatRoomEntityDao getChatRoomEntityDao() {
        return chatRoomEntityDao;
    }

    public DataAnalystBeanDao getDataAnalystBeanDao() {
        return dataAnalystBeanDao;
    }

    public DestoryChatMsgDao getDestoryChatMsgDao() {
        return destoryChatMsgDao;
    }

    public DomainHistoryInfoDao getDomainHistoryInfoDao() {
        return domainHistoryInfoDao;
    }

    public EmailInfoDao getEmailInfoDao() {
        return emailInfoDao;
    }

    public EmojiEntityDao getEmojiEntityDao() {
        return emojiEntityDao;
    }

    public EmojiPacketEntityDao getEmojiPacketEntityDao() {
        return emojiPacketEntityDao;
    }

    public GroupChatUserInfoDao getGroupChatUserInfoDao() {
        return groupChatUserInfoDao;
    }

    public IMContactDao getIMContactDao() {
        return iMContactDao;
    }

    public MultiMsgForwardDataInfoDao getMultiMsgForwardDataInfoDao() {
        return multiMsgForwardDataInfoDao;
    }

    public MultiMsgForwardInfoDao getMultiMsgForwardInfoDao() {
        return multiMsgForwardInfoDao;
    }

    public ReaderOfReaderEntityDao getReaderOfReaderEntityDao() {
        return readerOfReaderEntityDao;
    }

    public ReaderOfSenderEntityDao getReaderOfSenderEntityDao() {
        return readerOfSenderEntityDao;
    }

    public RoomMemberDao getRoomMemberDao() {
        return roomMemberDao;
    }

    public SyncDeleteEntityDao getSyncDeleteEntityDao() {
        return syncDeleteEntityDao;
    }

    public XmppAccountStreamDao getXmppAccountStreamDao() {
        return xmppAccountStreamDao;
    }
}
