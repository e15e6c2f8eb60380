/*
 * Shows the user's collected emojis as a five-column grid. Its first cell is an add button that
 * opens EmojiCollectorManagerActivity. A tapped emoji is sent into the hosting chat with its
 * decoded width and height. On creation it makes sure a local packet row with id -1 exists, then
 * fetches the list through EmojiApiHelper. Later resumes reload from the database and fall back to
 * the server when that is empty. It registers with MessageEventProcessor for EmojiRefreshEvent,
 * refetches on non-packet refreshes, and unregisters in onDestroy.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;
import zenmeto.cn.xiaohui.bean.emoji.EmojiSendMsgBean;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityInfo;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.EmojiItemDecoration;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiCollectorFragment extends Fragment implements EmojiItemAdapter.onItemClickLinstener {

    RecyclerView recyclerView;
    RelativeLayout tipLayout;
    TextView tipTextView;
    ImageView tipClose;
    private EmojiItemAdapter adapter;
    private List<EmojiItemInfo> itemInfos;
    /**
     * Fixed first cell holding only an icon resource; onItemClick treats position 0 as this
     * button.
     */
    private EmojiItemInfo addItemInfo;
    private EmojiDbUtil dbUtil;
    /**
     * Image of the last tapped emoji; recycled before the next decode and in onDestroy.
     */
    private Bitmap bitmap;
    private Map<String,Serializable> anonymityMap;
    /**
     * Stays true until the first server fetch completes, so onResume skips the database reload
     * while the initial fetch is still the source.
     */
    private boolean firstLoad = true;

    /**
     * Set only by the room constructor; fetchEmojiList creates it when missing. loadEmojisFromDb
     * relies on it without a check, which holds because it runs only after a fetch has completed.
     */
    private EmojiApiHelper apiHelper;
    private long imRoomId = -1L;

    public EmojiCollectorFragment() {
    }

    /**
     * Keeps the room id in the field; initData prefers an "imRoomId" argument when arguments
     * exist, using this field as the default.
     */
    public EmojiCollectorFragment(long imRoomId) {
        apiHelper = EmojiApiHelper.getInstance();
        this.imRoomId = imRoomId;
    }
    public static EmojiCollectorFragment newInstance(long imRoomId) {
        EmojiCollectorFragment fragment = new EmojiCollectorFragment(imRoomId);
        return fragment;
    }



    /**
     * isRefresh is passed straight to the helper. firstLoad is cleared before the activity check,
     * so a result that arrives after the activity is gone still lets onResume switch to the
     * database.
     */
    private void fetchEmojiList(boolean isRefresh) {
        if (apiHelper == null) {
            apiHelper = EmojiApiHelper.getInstance();
        }
        apiHelper.getEmojiList(getActivity(), isRefresh, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiBeans) {
                firstLoad = false;
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                    return;

                showEmojis(emojiBeans);
            }

            @Override
            public void onError(String error) {
                LogUtils.e(EmojiCollectorFragment.class.getSimpleName(),"getEmojiList:"+error);
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void loadEmojisFromDb() {
        // -1L is the packet id of the local collection created in initData. An empty result falls
        // back to fetchEmojiList(true) instead of showing an empty grid.
        apiHelper.getEmojiListFromDb(-1L, new EmojiCallBack<List<EmojiBean>>() {
            @Override
            public void onComplete(List<EmojiBean> emojiBeans) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                    return;

                if(emojiBeans.size() == 0){
                    fetchEmojiList(true);
                }else {
                    showEmojis(emojiBeans);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Rebuilds itemInfos with addItemInfo first, so 7 emojis give 8 cells while the tip reports 7.
     * The list is rebuilt on the calling thread; only the refresh and the tip text are posted to
     * the UI thread.
     */
    private void showEmojis(final List<EmojiBean> emojiBeans) {
        itemInfos.clear();
        itemInfos.add(addItemInfo);
        for (EmojiBean bean : emojiBeans) {
            EmojiItemInfo info = new EmojiItemInfo();
            info.setId(bean.getId());
            info.setRemark(bean.getRemark());
            info.setUrl(bean.getUrl());
            itemInfos.add(info);
        }
        adapter.setData(itemInfos);
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                tipTextView.setText(String.format(getString(R.string.emoji_collect_tip_tx),emojiBeans.size()+""));
            }
        });
    }

    /**
     * Relies on initView having created the adapter, and shows just the add cell before anything
     * loads.
     */
    private void initData() {
        anonymityMap = new HashMap<>();
        // The system recreates this fragment with the no-argument constructor; the room comes back
        // from the arguments.
        if (getArguments() != null) {
            imRoomId = getArguments().getLong("imRoomId", imRoomId);
        }
        if(imRoomId != -1){
            AnonymityInfo anonymityInfo = AnonymityService.getInstance().getCurrentAnonymityInfo(imRoomId);
            if(anonymityInfo != null){
                anonymityMap = anonymityInfo.getAnonymityMap();
            }
        }

        itemInfos = new ArrayList<>();
        addItemInfo = new EmojiItemInfo();
        addItemInfo.setResId(R.mipmap.emoji_add_icon);
        itemInfos.add(addItemInfo);
        adapter.setData(itemInfos);
        adapter.notifyDataSetChanged();

        dbUtil = EmojiDbUtil.getInstance();
        //判断本地包
        List<EmojiPacketEntity> entities = dbUtil.queryLocalPacket();
        // The local collection packet is created only when no local packet exists, with id -1,
        // owned by the current IM user and chat server.
        if (entities == null || entities.size() == 0) {
            EmojiPacketEntity packetEntity = new EmojiPacketEntity();
            packetEntity.setPacketId(-1L);
            packetEntity.setCreateTime(System.currentTimeMillis());
            packetEntity.setLoadId(0);
            packetEntity.setName(getActivity().getResources().getString(R.string.emoji_collect_tx));
            packetEntity.setIllegal(0);
            packetEntity.setUserName(UserService.getInstance().getCurrentImUserName());
            packetEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
            packetEntity.setSource(0);
            packetEntity.setState(0);
            dbUtil.insertOrReplace(packetEntity);
        }
        fetchEmojiList(true);
        // Registered after the first fetch is requested, and unregistered in onDestroy rather than
        // when the view goes.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
    }

    private void initView(View view) {

        tipLayout = view.findViewById(R.id.tip_layout);
        tipTextView = view.findViewById(R.id.tip_textView);
        tipClose = view.findViewById(R.id.tip_close);
        recyclerView = view.findViewById(R.id.recycleView);

        tipClose.setOnClickListener(this::OnTipIvClick);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new EmojiItemDecoration());
        adapter = new EmojiItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLinstener(this);
    }

    /**
     * Hides the tip for this view only; nothing records the choice.
     */
    public void OnTipIvClick(View v) {
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_emoji_collector, container, false);
        initView(inflate);
        initData();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Runs on the main thread; only refresh events not about packets trigger a fetch, with
     * isRefresh false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRefreshEvent(final EmojiRefreshEvent event) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;
        if (event.isRefresh() && !event.isPacket())
            fetchEmojiList(false);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (position == 0) {
            Intent intent = new Intent(getActivity(), EmojiCollectorManagerActivity.class);
            startActivity(intent);
        } else if (getActivity() instanceof AbstractChatActivity) {
            // Positions above 0 index the adapter data, which includes the add cell, so they line
            // up with itemInfos.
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

            // The previous image is recycled before it is replaced, so only one decoded emoji is
            // held at a time.
            if (bitmap != null) {
                bitmap.recycle();
            }

            bitmap = BitmapFactory.decodeFile(entity.getLocalUrl());

            if (TextUtils.isEmpty(entity.getLocalUrl())) return;

            // Sending also needs a decodable file: width and height come from the bitmap, and
            // nothing is sent when decoding returns null.
            if(bitmap != null){
                bean.setWidth(bitmap.getWidth());
                bean.setHeight(bitmap.getHeight());
                ((AbstractChatActivity) getActivity()).sendImageMessage(bean, anonymityMap);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initData's fetch already fills the grid.
        if(!firstLoad){
            loadEmojisFromDb();
        }
    }
}
