/*
 * The fragment is built through newInstance, whose arguments carry the panel type and stand-alone
 * flag that initView reads before wiring the views. The presenter drives loading: initData shows a
 * spinner only while the list is empty, and both reloadDataFromResume and pull-to-refresh ask for
 * the list of the current type. The presenter then calls the View methods below to fill the
 * adapter, style the toolbar and background, and end the refresh. Panel clicks come back through
 * this fragment, which acts as the adapter's child-click listener.
 */
package zenmeto.cn.xiaohui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.mikepenz.fastadapter.IItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.AllCatalogsChameleonActivity;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpFragment;
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapter;
import zenmeto.cn.xiaohui.chameleon.adapter.PanelListAdapterHelper;
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbar;
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel;
import zenmeto.cn.xiaohui.chameleon.panels.MyCloudModuleChildViewModel;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.announcement.AnnouncementDialog;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardActivity;
import zenmeto.cn.xiaohui.presenter.ChameleonGeneralProtocol;
import zenmeto.cn.xiaohui.presenter.ChameleonHomePresenter;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelFacade;
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelHeaderViewModel;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.pojo.PanelPojo;
import zenmeto.com.slot.CatalogChildViewModel;
import zenmeto.com.slot.ChameleonFloatWindow;
import zenmeto.com.slot.FloatWindowViewModel;
import zenmeto.com.slot.HomeDiligenceViewModel;
import zenmeto.com.slot.HomeNoticeBoardViewModel;
import zenmeto.com.slot.HomeTodoAffairsViewModel;
import zenmeto.com.slot.HotNewsModuleChildViewModel;
import zenmeto.com.slot.MoreOptionViewModel;
import zenmeto.com.slot.MultiAdapterModelWrapper;
import zenmeto.com.xhbizlib.route.RouteProxy;

/**
 * Panel page of the chameleon layout: the presenter loads the panel list of one type, this view
 * shows it with its toolbar, background, float window and second-floor header, and dispatches the
 * panel clicks.
 */
public class ChameleonFragment extends BaseXiaoHuiMvpFragment<ChameleonGeneralProtocol.Presenter>
        implements ChameleonGeneralProtocol.View, FastAdapterItemChildClickListener {
    private static final String TAG = "ChameleonFragment";
    /**
     * Argument keys shared by newInstance and initView; both must use the same keys.
     */
    private static final String KEY_PANEL_TYPE = "KEY_PANEL_TYPE";
    private static final String KEY_IS_STAND_ALONE = "KEY_IS_STAND_ALONE";

    protected RecyclerView recyclerView;
    protected ChameleonToolbar chameleonToolbar;
    protected ChameleonToolbar bottomToolbar;
    protected SmartRefreshLayout refreshLayout;
    private ViewGroup container;
    private View emptyView;
    private ChameleonFloatWindow floatWindow;
    private PanelListAdapter panelListAdapter;
    private PanelListAdapterHelper fastAdapter;
    /**
     * Starts empty, so a load made before the arguments are read, or with none, uses an empty
     * type; resetType can replace it later.
     */
    protected String type = "";
    protected boolean standAlone;
    /**
     * Last requested stickiness, kept so each relayout of the toolbar can apply it again.
     */
    private boolean toolbarSticky;

    /**
     * type and standAlone travel in the arguments Bundle, so they survive when the system
     * re-creates the fragment.
     */
    public static ChameleonFragment newInstance(String type, boolean standAlone) {
        ChameleonFragment fragment = new ChameleonFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PANEL_TYPE, type);
        args.putBoolean(KEY_IS_STAND_ALONE, standAlone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chameleon_home;
    }

    @NonNull
    @Override
    public ChameleonGeneralProtocol.Presenter initPresenter() {
        return new ChameleonHomePresenter(this);
    }

    @Override
    public void initView(@NonNull View rootView) {
        Bundle args = getArguments();
        // Without arguments the defaults stay: empty type, not stand-alone.
        if (args != null) {
            type = args.getString(KEY_PANEL_TYPE, "");
            standAlone = args.getBoolean(KEY_IS_STAND_ALONE, false);
        }
        recyclerView = rootView.findViewById(R.id.rvList);
        chameleonToolbar = rootView.findViewById(R.id.vChameleonToolbar);
        bottomToolbar = rootView.findViewById(R.id.vBottomChameleonToolbar);
        refreshLayout = rootView.findViewById(R.id.vRefreshLayout);
        container = rootView.findViewById(R.id.vContainerFragment);
        emptyView = rootView.findViewById(R.id.clEmpty);
        floatWindow = rootView.findViewById(R.id.vFloatWindow);
        // the bar's height is known only once it is laid out, so the list's room under it follows each layout of the bar
        chameleonToolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setToolbarSticky(toolbarSticky));
        setupToolbar(rootView);
        setupPanelList(rootView);
        // Only pull-to-refresh is used; each refresh reloads the current type, and it ends in one
        // of the load callbacks or in dismissLoading.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getPresenter().loadPanelList(type));
    }

    protected void setupToolbar(View contentView) {
        // The bottom bar is hidden on this page.
        bottomToolbar.setVisibility(View.GONE);
        chameleonToolbar.setChameleonToolbarSpecialIconListener(new ChameleonToolbar.ChameleonToolbarSpecialIconListener() {
            @Override
            public void onBackButtonClicked() {
                // getActivity is null once the fragment is detached, so it is checked before
                // finishing.
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onScanButtonClicked() {
                onScanClick();
            }

            // Cloud-switch clicks are ignored on this page.
            @Override
            public void onCloudSwitchButtonClicked() {
            }

            @Override
            public void onMoreButtonClicked(@NonNull View view, @NonNull List<MoreOptionViewModel> options) {
                showMoreOptionsMenu(view, options);
            }
        });
    }

    protected void setupPanelList(View contentView) {
        panelListAdapter = new PanelListAdapter(this);
        // install() returns the adapter the RecyclerView uses; change notifications go to it,
        // while items are added and read through panelListAdapter.
        fastAdapter = panelListAdapter.install();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fastAdapter);
    }

    protected void setToolbarSticky(boolean sticky) {
        toolbarSticky = sticky;
        // Posted, so the toolbar height is read after layout; the lambda reads the field when it
        // runs, so the latest call wins. When sticky, the refresh layout is padded by that height
        // so the list starts below the bar; otherwise the list runs under the bar.
        chameleonToolbar.post(() -> refreshLayout.setPadding(0, toolbarSticky ? chameleonToolbar.getHeight() : 0, 0, 0));
    }

    protected void showMoreOptionsMenu(View anchor, List<MoreOptionViewModel> moreOptions) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        // Each item's id is its index in moreOptions, and the click listener uses that index to
        // find the route, so the list must not change while the popup is open.
        for (int i = 0; i < moreOptions.size(); i++) {
            popup.getMenu().add(0, i, i, moreOptions.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(item -> {
            RouteProxy.navigate(moreOptions.get(item.getItemId()).getRoute(), anchor.getContext());
            return true;
        });
        popup.show();
    }

    @Override
    public void initData() {
        // The spinner appears only on a first load; with items already shown, a reload refreshes
        // without it.
        if (panelListAdapter.getAdapterItemCount() == 0) showLoading("");
    }

    @Override
    public void reloadDataFromResume() {
        getPresenter().loadPanelList(type);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Also ends any pull-to-refresh animation, so both loading indicators stop together.
        refreshLayout.finishRefresh();
    }

    @Override
    public void initRightSlotsAndMoreOptions(@NonNull List<MoreOptionViewModel> rightSlots, @NonNull List<MoreOptionViewModel> moreOptions) {
        chameleonToolbar.updateRightSlots(rightSlots, moreOptions);
    }

    @Override
    public void onLoadingTwoLevelHeaderSuccess(@NonNull ChameleonTwoLevelHeaderViewModel header) {
        ChameleonTwoLevelFacade facade = ChameleonTwoLevelFacade.build(requireContext(), header, refreshLayout);
        // The header is swapped in only when the facade built one; otherwise the current refresh
        // header stays.
        if (facade.getTwoLevelHeader() != null) refreshLayout.setRefreshHeader(facade.getTwoLevelHeader());
    }

    @Override
    public void onLoadingTwoLevelHeaderFailed(@NonNull String message) {
        Log.v(TAG, "two level header: " + message);
    }

    @Override
    public void initToolBar(boolean coverContent, @NonNull ChameleonToolbarViewModel data) {
        chameleonToolbar.setVisibility(View.VISIBLE);
        chameleonToolbar.updateWithViewModel(data, standAlone);
        // A toolbar that covers the content is not sticky, so the list runs under it; otherwise
        // the list gets padding.
        setToolbarSticky(!coverContent);
    }

    @Override
    public void setRecyclerViewColor(@NonNull String colorStr) {
        recyclerView.setBackgroundColor(CommonUtils.parseColor(colorStr));
    }

    @NonNull
    @Override
    public FastAdapterItemChildClickListener getChameleonFastAdapter() {
        // The fragment itself is the child-click listener handed to the panels.
        return this;
    }

    @Override
    public void notifyRecyclerViewDataChanged() {
        fastAdapter.notifyAdapterDataSetChanged();
    }

    @Override
    public void notifyRecyclerViewItemChanged(int position) {
        fastAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyRecyclerViewDataChanged(int position, @NonNull Object payload) {
        fastAdapter.notifyItemChanged(position, payload);
    }

    @Override
    public void onLoadingPanelListSucceed(@NonNull List<? extends PanelPojo> panelPojoList) {
        // The list is replaced, not merged.
        panelListAdapter.clear();
        panelListAdapter.add((List<PanelPojo>) panelPojoList);
        // An empty result shows the empty view in place of the list.
        boolean empty = panelListAdapter.getAdapterItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The presenter gets the adapter's own items, so its later position-based updates match
        // what is shown.
        getPresenter().setViewModelList(panelListAdapter.getAdapterItems());
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadingPanelListFailed(@NonNull String message) {
        // A failed load keeps any list already shown and switches to the empty view only when
        // nothing is loaded.
        if (panelListAdapter.getAdapterItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        showToastMsg(message);
        refreshLayout.finishRefresh();
    }

    /**
     * Hot-news results are not used on this page.
     */
    @Override
    public void onLoadingHotNewsByChannelIdSuccess(@NonNull List<HotNewsModuleChildViewModel> list) {
    }

    @Override
    public void onLoadingHotNewsByChannelIdFailed(@NonNull String message) {
        Log.v(TAG, "hot news: " + message);
    }

    @Override
    public void onLoadingFloatWindowSuccess(@NonNull FloatWindowViewModel floatWindowViewModel) {
        floatWindow.setVisibility(View.VISIBLE);
        floatWindow.updateFloatWindow(floatWindowViewModel);
    }

    @Override
    public void onLoadingFloatWindowFailure(@NonNull String message) {
        // Any float window shown earlier is hidden on failure.
        floatWindow.setVisibility(View.GONE);
    }

    @Override
    public void hideBackground() {
        container.setBackground(null);
    }

    @Override
    public void onlyFinishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Changes what the next refresh or resume loads; it doesn't reload by itself.
     */
    @Override
    public void resetType(@NonNull String type) {
        this.type = type;
    }

    @Override
    public void setBackgroundColor(@NonNull String colorStr) {
        container.setBackgroundColor(CommonUtils.parseColor(colorStr));
    }

    @Override
    public void setBackground(@NonNull String url, int scaleType) {
        // Glide bound to this fragment follows its lifecycle; onLoadCleared leaves the current
        // background in place.
        Glide.with(this).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                container.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onItemChildClick(int position, int childPosition, @NonNull IItem<?, ?> item, @NonNull View view, @NonNull View itemView, @Nullable Bundle data) {
        // Branches are tried in order and the first match wins: a cloud app item, then bundle data
        // whose chat server id differs from the current one, then bundle data with content, then
        // the notice board, to-do and diligence item types. E.g. a bundle holding both a different
        // chatServerId and content only switches the account.
        if (item instanceof MyCloudModuleChildViewModel) {
            MyCloudModuleChildViewModel app = (MyCloudModuleChildViewModel) item;
            // Only positive app ids are recorded in history; the app is opened either way.
            if (app.getAppId() > 0) getPresenter().postMyCloudAppHistory(app.getAppId());
            RouteProxy.navigate(app.getRoute(), view.getContext());
        } else if (data != null && data.containsKey("chatServerId")
                && data.getLong("chatServerId") != ChatServerService.getInstance().getCurrentChatServerId()) {
            // Switches to the associated account while the loading dialog shows; the message of
            // any non-zero result code is toasted.
            AssociateAccountService.getInstance().switchAssociatedAccount(data.getLong("chatServerId"), getLoadingDialog(), (code, msg) -> {
                if (code != 0) showToastMsg(msg);
            });
        } else if (data != null && data.containsKey("content")) {
            // A missing logo or title key passes null to the dialog.
            new AnnouncementDialog(view.getContext(), data.getString("content"), data.getString("companyLogo"), data.getString("title")).show();
        } else if (item instanceof HomeNoticeBoardViewModel) {
            Intent intent = new Intent(view.getContext(), NoticeBoardActivity.class);
            intent.putExtra("from_home", true);
            startActivity(intent);
        } else if (item instanceof HomeTodoAffairsViewModel) {
            ARouter.getInstance().build("/im/upcoming").navigation();
        } else if (item instanceof HomeDiligenceViewModel) {
            // Diligence items are wrappers whose pojo is a PanelPojo; an empty route does nothing.
            String route = ((PanelPojo) ((MultiAdapterModelWrapper<?, ?, ?>) item).getPojo()).getRoute();
            if (!TextUtils.isEmpty(route)) RouteProxy.navigate(route, view.getContext());
        }
    }

    @Override
    public void onItemChildClick(int position, int childPosition, @NonNull IItem<?, ?> item, @NonNull View view, @NonNull View itemView, @Nullable Object data) {
        // Opens the full catalog list for the clicked panel, passing the first child's pid and
        // properties, or -1 and null when it has no children; the result returns in
        // onActivityResult.
        if (item instanceof CatalogChildViewModel && data instanceof PanelPojo) {
            List<PanelPojo> children = ((PanelPojo) data).getChildren();
            PanelPojo parent = children == null || children.isEmpty() ? null : children.get(0);
            AllCatalogsChameleonActivity.Companion.goActivityForResult((PanelPojo) data, this,
                    parent == null ? -1L : parent.getPid(), parent == null ? null : parent.getProperties());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for that request, with data, updates the often-used catalogs; a
        // missing panel id reaches the presenter as -1.
        if (requestCode == AllCatalogsChameleonActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            getPresenter().recalculateUsedOftenCatalogs(data.getLongExtra("KEY_OF_PANEL_ID", -1L));
        }
    }
}
