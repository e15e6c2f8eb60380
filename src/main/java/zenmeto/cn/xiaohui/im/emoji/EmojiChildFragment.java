/*
 * Shows one network sticker packet as a five-column grid and sends a tapped sticker into the
 * hosting chat. The packet is chosen by position: index picks an entry from the database's
 * network-packet list, and that entry's id becomes packetId. Loading runs on an IO thread. It
 * shows the cached stickers unless the packet is flagged for sync or has none. In that case it
 * fetches the server detail, deletes stale rows, downloads the new stickers and redraws the grid
 * as each download reports. Every grid update goes through showEmojis, which posts to the UI
 * thread.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiSendMsgBean;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiDownLoadCallBack;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.widget.EmojiItemDecoration;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;

public class EmojiChildFragment extends Fragment implements EmojiItemAdapter.onItemClickLinstener {

    RecyclerView recyclerView;
    /**
     * Grid position of the packet; -1 means no packet was given and initData loads nothing.
     */
    private int index = -1;
    private EmojiItemAdapter adapter;
    private List<EmojiItemInfo> itemInfos;
    private EmojiDbUtil dbUtil;
    /**
     * Stays 0 when index is past the end of the packet list, and the queries then run with 0.
     */
    private int packetId;
    /**
     * Sent along with each sticker; empty unless the room has current anonymity info.
     */
    private Map<String, Serializable> anonymityMap;
    private EmojiApiHelper apiHelper = EmojiApiHelper.getInstance();
    /**
     * -1 means no chat room, so no anonymity info is looked up.
     */
    private long imRoomId = -1L;

    public EmojiChildFragment() {
    }

    public EmojiChildFragment(int index) {
        this(index, -1L);
    }

    /**
     * Values go into the arguments bundle rather than fields; onCreate reads them back before
     * onCreateView runs initData.
     */
    public EmojiChildFragment(int index, long imRoomId) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putLong("imRoomId", imRoomId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system recreates this fragment with the no-argument constructor; the position and
        // room come back from the arguments.
        if (getArguments() != null) {
            index = getArguments().getInt("index", -1);
            imRoomId = getArguments().getLong("imRoomId", -1L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_emoji_child, container, false);
        initView(inflate);
        initData();
        return inflate;
    }

    private void initData() {
        itemInfos = new ArrayList<>();
        dbUtil = EmojiDbUtil.getInstance();
        // itemInfos and dbUtil are set before this check so showEmojis and onItemClick have them
        // even with no packet.
        if( index == -1) return;
        anonymityMap = new HashMap<>();
        if (imRoomId != -1) {
            AnonymityInfo anonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(imRoomId);
            if (anonymityInfo != null) {
                anonymityMap = anonymityInfo.getAnonymityMap();
            }
        }
        List<EmojiPacketEntity> packetEntities = dbUtil.queryNetPacket();
        if (index < packetEntities.size()) {
            packetId = packetEntities.get(index).getPacketId().intValue();
        }
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                EmojiPacketEntity packetEntity = dbUtil.queryEmojiPacket(packetId);
                List<EmojiEntity> entities = dbUtil.queryEmojiList(packetId);
                // Uses the cache only when it is non-empty and not flagged. For example, 12 cached
                // stickers with isNeedSync false are shown with no network call. An empty cache,
                // or a true flag, goes to the server.
                if ((packetEntity != null && packetEntity.getIsNeedSync()) || entities.size() == 0) {
                    //更新表情列表
                    fetchPacketDetail(entities);
                } else {
                    showEmojis(entities);
                }
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new EmojiItemDecoration());
        adapter = new EmojiItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLinstener(this);
    }

    /**
     * entities is the cache read before the request; on error it is shown unchanged, but a reply
     * with a null or empty list returns without redrawing anything.
     */
    private void fetchPacketDetail(List<EmojiEntity> entities) {
        apiHelper.getEmojiPacketDetail(packetId, new EmojiCallBack<EmojiPacketBean>() {
            @Override
            public void onComplete(EmojiPacketBean emojiPacketBean) {
                List<EmojiPacketDetailBean> list = emojiPacketBean.getList();
                if (list == null || list.size() == 0) return;
                //表情列表
                List<Long> ids = new ArrayList<>();
                // Collects each cached sticker whose id matches no stickerId in the reply. For
                // example, cached ids 1, 2, 3 against server ids 2, 3, 4 give ids = [1]; new ids
                // such as 4 are left to the download step.
                for (EmojiEntity entity : entities) {
                    boolean isExit = true;
                    for (EmojiPacketDetailBean packetDetailBean : list) {
                        if (entity.getId().longValue() == packetDetailBean.getStickerId()) {
                            isExit = false;
                        }
                    }
                    if (isExit) {
                        ids.add(entity.getId());
                    }
                }
                //刷新表情
                apiHelper.reFreshEmoji(packetId);

                //删除多余表情
                deleteEmojis(ids);

                //下载表情
                saveEmojiPacketToDb(list);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                showEmojis(entities);

            }
        });
    }

    /**
     * Callable from the IO thread or from callbacks, because both the list rebuild and the adapter
     * refresh run inside the posted runnable; the same itemInfos list is cleared and reused.
     */
    private void showEmojis(final List<EmojiEntity> entities) {
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                itemInfos.clear();
                for (EmojiEntity entity : entities) {
                    EmojiItemInfo emojiItemInfo = new EmojiItemInfo();
                    // The Long id is narrowed with intValue, the same narrowing deleteEmojis
                    // applies.
                    emojiItemInfo.setId(entity.getId().intValue());
                    emojiItemInfo.setRemark(entity.getName());
                    emojiItemInfo.setUrl(entity.getUrl());
                    itemInfos.add(emojiItemInfo);
                }
                adapter.setData(itemInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only queues the deletions on an IO thread and returns. The download step started right after
     * it is not ordered against them.
     */
    private void deleteEmojis(final List<Long> emojiIds) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                for (Long emojiId : emojiIds) {
                    dbUtil.deleteEmoji(emojiId.intValue());
                }
            }
        });
    }

    /**
     * Each progress report and a failure both re-read the packet's rows and redraw, so the grid
     * grows as downloads land. The total and process counts are not used here.
     */
    private void saveEmojiPacketToDb(List<EmojiPacketDetailBean> list) {
        apiHelper.saveEmojiPacketDetailToDb(getActivity(), packetId, list, new EmojiDownLoadCallBack() {

            @Override
            public void onError() {
                List<EmojiEntity> entities = dbUtil.queryEmojiList(packetId);
                showEmojis(entities);
            }

            @Override
            public void onProcess(int total, int process) {
                List<EmojiEntity> entities = dbUtil.queryEmojiList(packetId);
                showEmojis(entities);
            }
        });
    }

    /**
     * Acts only inside an AbstractChatActivity. It looks the sticker up again by id to get its
     * stored url, local file and packet. It returns without sending if that packet row is missing.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (getActivity() instanceof AbstractChatActivity) {
            EmojiItemInfo emojiItemInfo = adapter.getData().get(position);
            EmojiEntity entity = dbUtil.queryEmoji(emojiItemInfo.getId());
            EmojiPacketEntity emojiPacketEntity = dbUtil.queryEmojiPacket(entity.getPacketId());
            if (emojiPacketEntity == null) return;
            EmojiSendMsgBean bean = new EmojiSendMsgBean();
            bean.setSticker_id(entity.getId() + "");
            bean.setSticker_url(entity.getUrl());
            bean.setSticker_localurl(entity.getLocalUrl());
            bean.setSticker_name(entity.getName());

            bean.setSticker_pkg_name(emojiPacketEntity.getName());
            bean.setSticker_pkg_url(emojiPacketEntity.getIconUrl());
            bean.setSticker_pkg_localurl(emojiPacketEntity.getIconUrl());

            // A sticker with no local file is not sent, and the bean built above is dropped.
            if (TextUtils.isEmpty(entity.getLocalUrl())) return;

            ((AbstractChatActivity) getActivity()).sendImageMessage(bean, anonymityMap);
        }
    }

}
