/*
 * Drives the desktop tab of CloudAccountFragment. It loads Desktop items from DesktopService into
 * a DesktopListItemAdapter and switches between the list and an empty background. It also routes
 * add, delete, sort, login-scan and share actions. Service results come back through callbacks
 * that update views, reload the list and dismiss the shared loadingDialog. Delete and sort both
 * end in reloadData, so the list reflects the service afterwards. hasDesktops is set once a
 * non-empty list is shown and decides whether select-all first asks the service for the selectable
 * ids.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShareDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserGrade;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class DesktopHandlerForCloudAccountFragment extends AbstractDesktopBaseFragmentHandler {
    private static final String UMENG_EVENT_ID = "L2CloudAccountDesk";
    private final DesktopListItemAdapter adapter;
    private boolean hasDesktops=false;
    public DesktopHandlerForCloudAccountFragment(CloudAccountFragment f, LinearLayout emptyBackground,
                                                 RecyclerView recyclerView, LinearLayout lladd, ItemTouchHelper itemTouchHelper,
                                                 CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        super(f, emptyBackground, lladd, recyclerView);
        setItemTouchHelper(itemTouchHelper);
        setItemSwipeCallbackProxy(itemSwipeCallbackProxy);
        // Seeding with the cached list gives the tab content before the first list call returns.
        List<Desktop> cachedList = DesktopService.getInstance().getCachedList();
        adapter = new DesktopListItemAdapter(cachedList);
    }

    @Override
    public int getTitle() {
        return R.string.tab_name_desktop;
    }

    @Override
    public void reloadData() {
        getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0)));
        subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
        subheadNameLayout.setVisibility(View.VISIBLE);
        // Success goes to showDesktopList and failure to handleListError; both dismiss the loading
        // dialog.
        DesktopService desktopService = DesktopService.getInstance();
        desktopService.list(this::showDesktopList, this::handleListError);
    }

    @Override
    public void removeSelect() {
        // Success and failure both reload, so the list shows what the service actually kept.
        List<String> selectIds = getAdapter().getSelectList();
        DesktopService.getInstance().deleteDesktops(selectIds, new BizIgnoreResultListener() {
            @Override
            public void callback() {
                ToastUtil.getInstance().showToast("删除成功");
                reloadData();
            }
        }, new BizFailListener() {
            @Override
            public void callback(int code, String msg) {
                ToastUtil.getInstance().showToast(msg);
                reloadData();
            }
        });
    }

    @Override
    public void toggleAllSelectManage(boolean showManage, boolean isChecked, CloudManageSelectListener selectListener) {
        // Only after a non-empty list has been shown are all ids sent to the service, which
        // returns the list the adapter uses for setShowCheck before toggling.
        if (hasDesktops) {
            List<String> ids = getAdapter().getAllIds();
            DesktopService.getInstance().getUnSelectList(ids, new AbstractReqCallBackWithCommonBean<List<String>>(new TypeToken<List<String>>() {

            }) {

                @Override
                public void callBack(int i, String s, List<String> data) {
                    // The LinkedHashSet drops duplicate ids but keeps the service's order, e.g.
                    // [a, b, a] becomes [a, b].
                    List<String> list = new ArrayList<>(new LinkedHashSet<>(data));
                    adapter.setShowCheck(list);
                    DesktopHandlerForCloudAccountFragment.this.adapter.toggleAllSelectManage(showManage, isChecked, selectListener);
                }
            }, new BizFailListener() {
                // On failure the adapter is left untouched, so manage mode does not change.
                @Override
                public void callback(int i, String s) {

                }
            });
        } else {
            this.adapter.toggleAllSelectManage(showManage, isChecked, selectListener);
        }
    }

    @Override
    public void changeCheckState(boolean b) {
        // Each item's flag becomes the opposite of b; the adapter is not notified, so rows redraw
        // only on a later bind.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Desktop cloud = adapter.accounts.get(i);
            cloud.setSelect(!b);
        }
    }


    @Override
    public void openAddCloudItemsActivity() {
        User currentUser = UserService.getInstance().getCurrentUser();
        DesktopService desktopService = DesktopService.getInstance();
        // The count is fetched first, and the permission check runs in its callback with that
        // count.
        desktopService.countMyDesktop(i -> this.checkAddPermission(currentUser, i), (code, msg) -> ToastUtil.getInstance().showToast(msg));
    }

    /**
     * 检查用户添加云账号的权限，及有无超出限制
     *
     * @param user     用户
     * @param putNum   当前放入的云账号数量
     */
    private void checkAddPermission(User user, int putNum) {
        UserGrade grade = user.getUserGrade();
        // NORMAL opens with no limit check, while VIP is capped at 100: a count of 99 opens the
        // screen, and 100 shows the quota toast. Any other grade does nothing.
        switch (grade) {
            case NORMAL:
                openAddDesktop();
                break;
            case VIP:
                if (putNum >= 100) {
                    ToastUtil.getInstance().showToast("超出了配额限制");
                } else {
                    openAddDesktop();
                }
                break;
        }
    }



    @Override
    public void openLoginActivity(Object deskOrDesktop) {
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) {
            return;
        }
        // Only Desktop objects are handled; anything else is ignored.
        if (deskOrDesktop instanceof Desktop) {
            Desktop desktop = (Desktop) deskOrDesktop;

            // Types 4 and 6 open no scanner. Other types pass the desktop's id and name as
            // business info to the QR scan screen.
            if (desktop.getType() != 4 && desktop.getType() != 6) {
                Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
                intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
                HashMap<String, String> info = new HashMap<>();
                info.put("business_type", "1");
                info.put("business_id", desktop.getId());
                info.put("login_user", desktop.getName());
                intent.putExtra("info", info);
                startActivityIfAvailable(intent);
            }
        }
    }

    @Override
    public void openShareActivity(Object deskOrDesktop) {
        Context context = getFragment().getContext();

        if (context == null) {
            return;
        }

        if (deskOrDesktop instanceof Desktop) {
            Desktop desktop = (Desktop) deskOrDesktop;

            if (desktop.getType() == 6) {
                return;
            }

            // && binds tighter than ||, so this reads (shared and not allowed to share) or srcId
            // 5; either case opens nothing.
            if (desktop.isShared() && !desktop.isAllowShare() || desktop.getSrcId() == 5) {
                return;
            }

            // Type 4 uses the dynamic-password share screen; every other type reaching here uses
            // the generic share screen.
            Intent intent = new Intent(context, desktop.getType() == 4 ? ShareDynamicPasswordDesktopActivity.class : ShareCloudAccountActivity.class);
            intent.putExtra("DESKTOP", desktop);
            context.startActivity(intent);
        }
    }

    @Override
    public void uploadClick2Umeng() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), UMENG_EVENT_ID);
    }


    private void showDesktopList(List<Desktop> deskTopList) {
        // The empty branch neither notifies the adapter nor clears hasDesktops, so hasDesktops
        // stays true once set.
        if (deskTopList.isEmpty()) {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getBottomAddLayout().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
            subheadLayout.setVisibility(View.GONE);
            adapter.setList(deskTopList);
        } else {
            getEmptyBackground().setVisibility(View.GONE);
            getBottomAddLayout().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            subheadLayout.setVisibility(View.VISIBLE);
            adapter.setList(deskTopList);
            adapter.notifyDataSetChanged();
            hasDesktops = true;
        }
        // Dismissed on both branches, since a sort shows the dialog before its reload ends here.
        CommonUtils.dimissDialog(loadingDialog);
    }

    private void onSortFailed(int errCode, String msg) {
        ToastUtil.getInstance().showToast(msg);
        CommonUtils.dimissDialog(loadingDialog);
    }

    private void handleListError(int errCode, String msg) {
        getFragment().handleBizError(errCode, msg);
        CommonUtils.dimissDialog(loadingDialog);
    }

    private void openAddDesktop() {
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, AddDesktopActivity.class));
        }
    }

    private void openBuyVip() {
        Activity activity = getFragment().getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, BuyVIPActivity.class));
        }
    }

    @Override
    public DesktopListItemAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void doSortPost() {
        super.doSortPost();
        DesktopListItemAdapter adapter = getAdapter();
        // The id string follows the adapter's current order; when it is empty, nothing is sent and
        // no dialog appears.
        String idStrs = adapter.appendIdStrs();
        if (TextUtils.isEmpty(idStrs)) {
            return;
        }
        // The dialog is created lazily and reused. A successful sort reloads and is dismissed in
        // showDesktopList; a failed one is dismissed in onSortFailed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        loadingDialog.show();
        DesktopService.getInstance().sortDesktops(idStrs, this::reloadData, this::onSortFailed);
    }
}
