/*
 * Singleton access to the emoji and emoji-packet tables, through two DAOs fetched from
 * IMChatDataDao's session on every call. The insert, replace and entity-delete methods pass
 * straight through to the DAO. The lookups and id-based deletes also filter by the current user's
 * IM user name and chat server id, so one account never sees another account's rows. When several
 * rows match, single-row methods act on the first one only. List queries return an empty list
 * instead of null.
 */
package zenmeto.cn.xiaohui.im.emoji.db;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.EmojiEntityDao;
import zenmeto.cn.xiaohui.im.smack.dao.EmojiPacketEntityDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;

public class EmojiDbUtil {
    /**
     * The instance is created when the class loads, so getInstance needs no locking or null check.
     */
    private volatile static EmojiDbUtil instance = new EmojiDbUtil();

    public static EmojiDbUtil getInstance() {
        return instance;
    }

    private EmojiDbUtil() {
    }

    /**
     * The DAO is not cached, so it always comes from whatever session IMChatDataDao.getInstance()
     * returns at call time.
     */
    public EmojiEntityDao getEmojiEntityDao() {
        return IMChatDataDao.getInstance().getDaoSession().getEmojiEntityDao();
    }

    public EmojiPacketEntityDao getEmojiPacketEntityDao() {
        return IMChatDataDao.getInstance().getDaoSession().getEmojiPacketEntityDao();
    }


    /**
     * Returns the row id of the new row. Unlike the queries below, this is not scoped to the
     * current user, so the entity's own user name and server id fields decide whether later scoped
     * queries can find it.
     */
    public long insert(EmojiPacketEntity entity) {
        return getEmojiPacketEntityDao().insert(entity);
    }

    public long insertOrReplace(EmojiPacketEntity entity) {
        return getEmojiPacketEntityDao().insertOrReplace(entity);
    }

    public void delete(EmojiPacketEntity entity) {
        getEmojiPacketEntityDao().delete(entity);
    }

    public long insert(EmojiEntity entity) {
        return getEmojiEntityDao().insert(entity);
    }

    public long insertOrReplace(EmojiEntity entity) {
        return getEmojiEntityDao().insertOrReplace(entity);
    }

    public void deleteEmoji(EmojiEntity entity) {
        getEmojiEntityDao().delete(entity);
    }

    /**
     * Removes at most one row, the first match for this packet id under the current user and
     * server. Returns true when a row was found and false when none matched.
     */
    public boolean deleteEmojiPacket(int packetId) {
        List<EmojiPacketEntity> list = getEmojiPacketEntityDao().queryBuilder()
                .where(EmojiPacketEntityDao.Properties.PacketId.eq(packetId)
                        , EmojiPacketEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                        , EmojiPacketEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                ).list();
        if (list != null && list.size() > 0) {
            getEmojiPacketEntityDao().delete(list.get(0));
            return true;
        }
        return false;
    }


    /**
     * Like deleteEmojiPacket, but it returns nothing, so a caller cannot tell whether a row was
     * removed.
     */
    public void deleteEmoji(int emojiId) {
        List<EmojiEntity> list = getEmojiEntityDao().queryBuilder()
                .where(EmojiEntityDao.Properties.Id.eq(emojiId)
                        , EmojiEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).list();
        if (list != null && list.size() > 0) {
            getEmojiEntityDao().delete(list.get(0));
        }
    }


    /**
     * Returns null when no emoji with this id belongs to the current user and chat server.
     */
    public EmojiEntity queryEmoji(long emojiId) {
        List<EmojiEntity> list = getEmojiEntityDao().queryBuilder()
                .where(EmojiEntityDao.Properties.Id.eq(emojiId)
                        , EmojiEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Gives the emojis of one packet, ordered by SortId ascending, so the display order follows
     * the stored sort ids.
     */
    public List<EmojiEntity> queryEmojiList(long packetId) {
        List<EmojiEntity> list = getEmojiEntityDao().queryBuilder()
                .where(EmojiEntityDao.Properties.PacketId.eq(packetId)
                        , EmojiEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).orderAsc(EmojiEntityDao.Properties.SortId).list();
        // Returns the queried list itself when it has items, and otherwise a fresh empty list, so
        // callers can iterate without a null check.
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<>();
    }

    public EmojiPacketEntity queryEmojiPacket(long packetId) {
        List<EmojiPacketEntity> list = getEmojiPacketEntityDao()
                .queryBuilder()
                .where(EmojiPacketEntityDao.Properties.PacketId.eq(packetId)
                        , EmojiPacketEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiPacketEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Existence uses the same user- and server-scoped query, so a packet stored under another
     * account counts as absent.
     */
    public boolean queryEmojiPacketExists(long packetId) {
        return queryEmojiPacket(packetId) != null;
    }

    /**
     * Filters on Source "0". There is no orderAsc here, so unlike queryNetPacket the row order is
     * whatever the database returns.
     */
    public List<EmojiPacketEntity> queryLocalPacket() {
        List<EmojiPacketEntity> list = getEmojiPacketEntityDao()
                .queryBuilder()
                .where(EmojiPacketEntityDao.Properties.Source.eq("0")
                        , EmojiPacketEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiPacketEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).list();
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Filters on Source "1", sorted by LoadId ascending.
     */
    public List<EmojiPacketEntity> queryNetPacket() {
        List<EmojiPacketEntity> list = getEmojiPacketEntityDao()
                .queryBuilder()
                .where(EmojiPacketEntityDao.Properties.Source.eq("1")
                        , EmojiPacketEntityDao.Properties.UserName.eq(UserService.getInstance().getCurrentImUserName())
                        , EmojiPacketEntityDao.Properties.ChatServerId.eq(UserService.getInstance().getCurrentUser().getChatServerId())
                ).orderAsc(EmojiPacketEntityDao.Properties.LoadId).list();
        if (list != null && list.size() > 0) {
            return list;
        }
        return new ArrayList<>();
    }
}
