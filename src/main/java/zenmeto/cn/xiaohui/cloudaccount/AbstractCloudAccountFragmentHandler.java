/*
 * Base for the controllers that fill the cloud account fragment's list. It holds the RecyclerView,
 * the empty-state view and the bottom add view passed in at construction, and it leaves the data,
 * swipe helpers and title to subclasses through abstract hooks. resetViews looks up the header
 * views and binds the title, adapter and touch helper in that order. release disposes every Rx
 * subscription collected in disposables.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.BaseListItemSwipeCallback;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;

public abstract class AbstractCloudAccountFragmentHandler {

    protected TextView subheadText;
    protected LinearLayout subheadLayout;
    protected LinearLayout subheadNameLayout;
    protected ItemTouchHelper itemTouchHelper;
    /**
     * Subscriptions added here are all disposed by release(); once disposed, RxJava's
     * CompositeDisposable disposes anything added afterward at once, so the handler cannot be
     * reused after release.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy;
    protected BaseListItemSwipeCallback swipeCallback;
    protected DoNothSwipeCallBack doNothSwipeCallBack;
    private final LinearLayout emptyBackground;
    protected final CloudAccountFragment fragment;
    protected LinearLayout bottomAddLayout;
    private final RecyclerView recyclerView;

    public AbstractCloudAccountFragmentHandler(CloudAccountFragment fragment, LinearLayout emptyBackground, LinearLayout llBottomAdd, RecyclerView rvCloudAccountList) {
        this.fragment = fragment;
        this.emptyBackground = emptyBackground;
        this.bottomAddLayout = llBottomAdd;
        this.recyclerView = rvCloudAccountList;
        // The layout manager is set once here, using the fragment's activity as context, so
        // resetViews only has to swap the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
    }

    /**
     * Swipe callback that reports zero drag and swipe flags, so an ItemTouchHelper using it never
     * starts a drag or swipe and gestures never reach the onMove or onSwiped bodies.
     */
    public static class DoNothSwipeCallBack extends BaseListItemSwipeCallback {

        public DoNothSwipeCallBack(Context ctx) {
            super(ctx);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, 0);
        }

        @Override
        public AbstractListItemSwipeCallback.SwipeStyle getSwipeToRightStyle(RecyclerView.ViewHolder viewHolder) {
            return null;
        }


        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }
    }

    /**
     * Every launch uses request code 100, so the activity's result handling must match that code
     * to receive results from these screens.
     */
    private static void launchForResult(Activity activity, Intent intent) {
        int requestCode = 100;
        activity.startActivityForResult(intent, requestCode);
    }

    protected LinearLayout getEmptyBackground() {
        return emptyBackground;
    }

    protected CloudAccountFragment getFragment() {
        return fragment;
    }

    protected LinearLayout getBottomAddLayout() {
        return bottomAddLayout;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The launch is skipped when the fragment has no activity or its activity is finishing or
     * destroyed. Otherwise the host must be a BaseActivity for the cast, and the intent starts
     * only from inside the callback passed to the camera status check.
     */
    protected void startActivityIfAvailable(Intent intent) {
        Activity activity = getFragment().getActivity();
        if (activity != null && !activity.isFinishing()&& !activity.isDestroyed()) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkMeetingAndVideoCallCameraStatusBridge(() -> {
                launchForResult(activity, intent);
            });
        }
    }

    public abstract RecyclerView.Adapter getAdapter();

    public abstract void reloadData();

    public void toggleShowManage(Boolean show) {
    }

    public  void toggleAllSelectManage(boolean show, boolean checked, CloudManageSelectListener cloudManageSelectListener){

    }

    public abstract void detachHelperFromRecyclerView();

    public abstract void attachHelperToRecyclerView();

    public void doSortPost() {
    }


    public abstract int getTitle();

    public void release() {
        disposables.dispose();
    }

    /**
     * Needs the fragment's view to exist, since every lookup goes through getView(). getTitle()
     * must be a string resource id because it is passed to setText for both the title and the
     * subhead. The adapter is set before the touch helper is attached to the list.
     */
    public void resetViews() {
        TextView title = getFragment().getView().findViewById(R.id.title);
        subheadText = getFragment().getView().findViewById(R.id.tv_subhead);
        subheadLayout = getFragment().getView().findViewById(R.id.ll_subhead);
        subheadNameLayout = getFragment().getView().findViewById(R.id.ll_subhead_name);
        title.setText(getTitle());
        subheadText.setText(getTitle());
        recyclerView.setAdapter(getAdapter());
        attachHelperToRecyclerView();
    }

    public void removeSelect() {

    }

    public abstract void uploadClick2Umeng();

    public abstract void openAddCloudItemsActivity();

    public abstract void changeCheckState(boolean checked);
}
