/*
 * Drives the screen-cast management tab inside CloudAccountFragment. It hides the toolbar "more"
 * button and the bottom add bar, sets the empty text, and fills its own adapter from
 * CastScreenManageDesktopService. reloadData starts the request. onDesktopsLoaded switches between
 * the empty background and the list with its subhead, and onLoadFailed hands errors to the
 * fragment. The other hooks the base class requires do nothing here.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CastScreenManageDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.CastScreenManageItemAdapter;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SpacesItemDecoration;

public class CastScreenManageHandlerFragment extends AbstractCloudAccountFragmentHandler {

  /**
   * Starts with an immutable empty list, so the adapter can be attached before any data arrives.
   */
  private final CastScreenManageItemAdapter adapter = new CastScreenManageItemAdapter(Collections.emptyList());

  private LoadingDialog loadingDialog;

  public CastScreenManageHandlerFragment(CloudAccountFragment fragment, LinearLayout emptyBackground, LinearLayout llBottomAdd, RecyclerView rvCloudItems) {
    super(fragment, emptyBackground, llBottomAdd, rvCloudItems);
    // The fragment's view must already exist, since getView is used directly.
    fragment.getView().findViewById(R.id.toolbar_more).setVisibility(View.GONE);
  }


  @Override
  public CastScreenManageItemAdapter getAdapter() {
    return adapter;
  }

  @Override
  public int getTitle() {
    return R.string.tab_name_cast_screen_manage;
  }


  @Override
  public void changeCheckState(boolean hasCollectNum) {

  }

  @Override
  public void openAddCloudItemsActivity() {

  }

  @Override
  public void attachHelperToRecyclerView() {

  }

  @Override
  public void detachHelperFromRecyclerView() {

  }

  @Override
  public void uploadClick2Umeng() {

  }

  @Override
  public void reloadData() {
    getRecyclerView().addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(0)));
    subheadLayout.setBackgroundResource(R.drawable.bg_white_radius_12);
    subheadNameLayout.setVisibility(View.VISIBLE);
    fragment.getView().findViewById(R.id.toolbar_more).setVisibility(View.GONE);
    TextView empty = fragment.getView().findViewById(R.id.tv_empty);
    empty.setText("暂时没有投屏信息");
    getBottomAddLayout().setVisibility(View.GONE);
    CastScreenManageDesktopService service = CastScreenManageDesktopService.getInstance();
    // If no service instance is available, the layout settings above stay and no request is made.
    if (service == null) {
      return;
    }
    service.list(this::onDesktopsLoaded, this::onLoadFailed);
  }

  private void onDesktopsLoaded(List objects) {
    CommonUtils.dimissDialog(loadingDialog);
    // Null or empty shows the empty background and hides the list and subhead. The adapter still
    // takes the value, but is not notified because the list is hidden.
    if (objects == null || objects.isEmpty()) {
      getEmptyBackground().setVisibility(View.VISIBLE);
      getRecyclerView().setVisibility(View.GONE);
      subheadLayout.setVisibility(View.GONE);
      getAdapter().setList(objects);
      return;
    } else {
      LogUtils.v("ssh desktop", "ssh desktop size: " + objects.size());
      getEmptyBackground().setVisibility(View.GONE);
      getRecyclerView().setVisibility(View.VISIBLE);
      subheadLayout.setVisibility(View.VISIBLE);
    }
    getAdapter().setList(objects);
    getAdapter().notifyDataSetChanged();
  }

  private void onLoadFailed(int code, String message) {
    CommonUtils.dimissDialog(loadingDialog);
    // Error display is left to the fragment's handleBizError.
    this.getFragment().handleBizError(code, message);
  }

}
