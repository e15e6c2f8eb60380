/*
 * Shows one sticker package. The package info from the intent fills the header, the package's
 * sticker list is fetched into a four-column grid, and the state button adds the package. The
 * button starts disabled and half transparent, and it is enabled only after a non-empty sticker
 * list arrives and has been stored in packetDetails. Adding runs in two stages: first the server
 * add call, then, on a "success" reply, saving the details to the database, with progress updates
 * posted to the UI thread. When saving finishes, the button shows the added state and an
 * EmojiRefreshEvent is posted on the default EventBus.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageTextToast;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiItemInfo;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiDownLoadCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.videomeeting.base.view.ImageViewCricle;
import zenmeto.cn.xiaohui.widget.EmojiItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class EmojiPacketDetailActivity extends BaseNeedLoginBizActivity {
    LinearLayout backLayout;
    FrameLayout toolbarContainer;
    TextView titleView;
    TextView emojiTitle;
    TextView stateButton;
    ProgressBar progressBar;
    RecyclerView recyclerView;

    ImageViewCricle packetIcon;

    private EmojiApiHelper apiHelper;
    /**
     * Filled by loadPacketDetail and read by addPacket; it stays null until a detail list has
     * loaded.
     */
    private List<EmojiPacketDetailBean> packetDetails;
    private EmojiItemAdapter adapter;
    /**
     * Activity-side rows for the grid; the adapter keeps its own copy, so rows added here appear
     * only after setData.
     */
    private List<EmojiItemInfo> items;
    /**
     * Read from the intent in onCreate before initView and initData, which both dereference it, so
     * this extra is required.
     */
    private EmojiPacketMangerTabOneInfo packetInfo;

    /**
     * Intent extra key under which callers put a serializable EmojiPacketMangerTabOneInfo.
     */
    public static final String PACKET_INFO_STR = "packet_info";


    private void initData() {
        apiHelper = EmojiApiHelper.getInstance();
        items = new ArrayList<>();
        // Runs after initView has created the adapter, which the load callback fills.
        loadPacketDetail(packetInfo.getPacketId());
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .titleBarMarginTop(toolbarContainer)
                .init();
    }

    private void initView() {
        backLayout = findViewById(R.id.llBack);
        toolbarContainer = findViewById(R.id.toolbarContainer);
        titleView = findViewById(R.id.tvTitle);
        emojiTitle = findViewById(R.id.emoji_title);
        stateButton = findViewById(R.id.emoji_state_btn);
        progressBar = findViewById(R.id.progess);
        recyclerView = findViewById(R.id.recycleView);
        packetIcon = findViewById(R.id.emoji_packet_iv);
        backLayout.setOnClickListener(this::ClickBackIv);
        titleView.setText(Cxt.getStr(R.string.emoji_manger));
        stateButton.setVisibility(View.VISIBLE);
        // Stays disabled until the sticker list has loaded, because adding needs packetDetails to
        // save.
        stateButton.setEnabled(false);
        stateButton.setAlpha(0.5f);
        stateButton.setText(packetInfo.isAdded() ? getResources().getString(R.string.emoji_added) : getResources().getString(R.string.add_emoji));
        // Selected state is the inverse of added, so a package that is not yet added shows the
        // selected style.
        stateButton.setSelected(!packetInfo.isAdded());
        if (!TextUtils.isEmpty(packetInfo.getName())) {
            emojiTitle.setText(packetInfo.getName());
        }
        if (!TextUtils.isEmpty(packetInfo.getUrl())) {
            Glide.with(this)
                    .load(packetInfo.getUrl())
                    .placeholder(R.drawable.icon_chat_404)
                    .into(packetIcon);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new EmojiItemDecoration());
        adapter = new EmojiItemAdapter(this);
        recyclerView.setAdapter(adapter);
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a package that is already added do nothing.
                if (!packetInfo.isAdded()) {
                    addPacket();
                }
            }
        });
    }

    private void addPacket() {
        // The loading dialog opened in onStart stays up after a successful add until saving
        // finishes or fails; the failure paths here close it.
        apiHelper.addEmojiPacket(packetInfo.getPacketId(), new EmojiCallBack<String>() {
            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                ImageTextToast.showFail(EmojiPacketDetailActivity.this, getResources().getString(R.string.emoji_item_add_failed));
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onComplete(String state) {
                // Only the exact reply "success" continues to the database save; any other value
                // shows the failure toast.
                if ("success".equals(state)) {
                    savePacketDetails(packetInfo.getPacketId(), packetDetails);
                } else {
                    ImageTextToast.showFail(EmojiPacketDetailActivity.this, getResources().getString(R.string.emoji_item_add_failed));
                    dismissLoadingDialog();
                }
            }
        });

    }

    private void savePacketDetails(int packetId, List<EmojiPacketDetailBean> detailBeans) {
        // Returns without saving when loadPacketDetail stored no details.
        if (detailBeans == null) {
            return;
        }
        apiHelper.saveEmojiPacketDetailToDb(EmojiPacketDetailActivity.this, packetId, detailBeans, new EmojiDownLoadCallBack() {
            @Override
            public void onProcess(int totalCount, int compleCount) {
                // Posted to the UI thread because it updates views.
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The 1.0 factor forces floating-point division; with 3 of 12 done and a
                        // max of 100, the bar shows (int)(0.25 * 100) = 25.
                        progressBar.setProgress((int) ((compleCount * 1.0) / (totalCount) * progressBar.getMax()));
                        // Completion is detected from the counts, so the added state, the event
                        // and dismissing the dialog all wait until the completed count reaches the
                        // total.
                        if (compleCount >= totalCount) {
                            progressBar.setVisibility(View.GONE);
                            stateButton.setVisibility(View.VISIBLE);
                            packetInfo.setAdded(true);
                            stateButton.setText(getResources().getString(R.string.emoji_added));
                            stateButton.setSelected(!packetInfo.isAdded());
                            // The event comes from getInstance, so its flags are set on that
                            // shared object before posting.
                            EmojiRefreshEvent event = EmojiRefreshEvent.getInstance();
                            event.setPacket(true);
                            event.setRefresh(true);
                            event.setMustRefresh(true);
                            EventBus.getDefault().post(event);
                            dismissLoadingDialog();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        progressBar.setVisibility(View.GONE);
                        stateButton.setVisibility(View.VISIBLE);
                        // Rolls the package back to not added and restores the add label, so the
                        // button's click handler will call addPacket again.
                        packetInfo.setAdded(false);
                        stateButton.setText(getResources().getString(R.string.add_emoji));
                        ImageTextToast.showFail(EmojiPacketDetailActivity.this, getResources().getString(R.string.emoji_item_add_failed));
                    }
                });
            }
        });
    }

    private void loadPacketDetail(int packetId) {
        apiHelper.getEmojiPacketDetail(packetId, new EmojiCallBack<EmojiPacketBean>() {
            @Override
            public void onError(String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onComplete(EmojiPacketBean emojiPacketBean) {
                // The dialog is closed before the lifecycle check so it is not left open; after
                // the check, a destroyed or finishing activity skips all view updates.
                dismissLoadingDialog();
                if(isDestroyed() || isFinishing()){
                    return;
                }
                packetDetails = emojiPacketBean.getList();
                // A missing or empty list leaves the button disabled and the grid empty.
                if (packetDetails == null || packetDetails.size() == 0) {
                    return;
                }
                // The response's cover URL and name replace the header values from the intent when
                // present; a missing URL resets the icon to the placeholder.
                if (!TextUtils.isEmpty(emojiPacketBean.getStickerPkgUrl())) {
                    Glide.with(EmojiPacketDetailActivity.this)
                            .load(emojiPacketBean.getStickerPkgUrl())
                            .placeholder(R.drawable.icon_chat_404)
                            .into(packetIcon);
                } else {
                    packetIcon.setImageResource(R.drawable.icon_chat_404);
                }
                if (!TextUtils.isEmpty(emojiPacketBean.getStickerPkgName())) {
                    emojiTitle.setText(emojiPacketBean.getStickerPkgName());
                }
                stateButton.setEnabled(true);
                stateButton.setAlpha(1.0f);
                // Each sticker becomes an item with only its URL set, and the adapter loads that
                // URL unless the item carries a resource id.
                for (EmojiPacketDetailBean temp : packetDetails) {
                    EmojiItemInfo emojiItemInfo = new EmojiItemInfo();
                    emojiItemInfo.setUrl(temp.getStickerUrl());
                    items.add(emojiItemInfo);
                }
                adapter.setData(items);
                // setData does not notify, so this full refresh is what redraws the grid.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_packet_detail);
        reloadPrimaryColor(getResources().getColor(R.color.transparent));
        // Must be read before initView, which uses it for the button label, the title and the
        // icon.
        packetInfo = (EmojiPacketMangerTabOneInfo) getIntent().getSerializableExtra(PACKET_INFO_STR);
        initView();
        initData();
        // Runs after initView, so toolbarContainer is already bound when the title bar margin is
        // applied.
        initImmersionBar();
    }

    public void ClickBackIv(View view) {
        finish();
    }

}
