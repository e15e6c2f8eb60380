/*
 * Shows a mixed list of cloud items in one RecyclerView. getItemViewType maps each item's class to
 * one of nine type numbers. onCreateViewHolder then inflates a layout for that number and builds
 * the view holder of the matching per-kind adapter. onBindViewHolder casts the item and holder
 * back to that kind and calls setData. The list is shared by reference through setList and getList
 * and starts out null. The header kind is handled by the inner HeadViewHolder, which shows an
 * empty-state card, a skinnable image and a help link.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopFileListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktopItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountAdapter;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class AllCloudAccountAdapter extends RecyclerView.Adapter {


  /**
   * These nine numbers must agree across getItemViewType, onCreateViewHolder and onBindViewHolder.
   * A new kind needs a branch in all three.
   */
  private final int headType = 0;
  private final int desktopType = 1;
  private final int desktopGroupType = 2;
  private final int siteAccountType = 3;
  private final int deskFileType = 4;
  private final int onLookType = 5;
  private final int sshDesktopType = 6;
  private final int vncDesktopType = 7;
  private final int videoMeetingType = 8;
  /**
   * Stored exactly as given to setList. Until setList runs it stays null, and the adapter then
   * reports zero rows.
   */
  private List<AbstractCloudAccount> list;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Six of the nine kinds inflate listitem_cloud_account and differ only in their holder class.
    // Header, share list and video meeting each use their own layout.
    View view = null;

    Context context = parent.getContext();
    if (viewType == headType) {
      view = LayoutInflater.from(context)
              .inflate(R.layout.item_allcloud_head, parent, false);
      return new AllCloudAccountAdapter.HeadViewHolder(view);
    } else if (viewType == desktopType) {//云主机type
      view = LayoutInflater.from(context)
              .inflate(R.layout.listitem_cloud_account, parent, false);

      return new DesktopListItemAdapter.ViewHolder(view);
    } else if (viewType == desktopGroupType) {//云主机分组
      view = LayoutInflater.from(context)
              .inflate(R.layout.listitem_cloud_account, parent, false);
      return new DesktopGroupListItemAdapter.ViewHolder(view);
    } else if (viewType == siteAccountType) {//站点带账号type
      view = LayoutInflater.from(context)
              .inflate(R.layout.listitem_cloud_account, parent, false);
      return new SiteAccountAdapter.ViewHolder(view);
    } else if (viewType == deskFileType) {//云文件type
      view = LayoutInflater.from(context)
              .inflate(R.layout.listitem_cloud_account, parent, false);
      return new DesktopFileListItemAdapter.ViewHolder(view);
    } else if (viewType == onLookType) {//分享列表
      view = LayoutInflater.from(context)
              .inflate(R.layout.item_onlooklist, parent, false);
      return new OnLookerListAdapter.ViewHolder(view);
    } else if (viewType == sshDesktopType) {//sshtype
      view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.listitem_cloud_account, parent, false);
      return new SshDesktopItemAdapter.ViewHolder(view);
    }else if (viewType == vncDesktopType) {//vnctype
      view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.listitem_cloud_account, parent, false);
      return new VncDesktopItemAdapter.ViewHolder(view);
    }else if (viewType==videoMeetingType){
      view = LayoutInflater.from(context)
              .inflate(R.layout.item_videomeetinglist, parent, false);
      return new VideoMeetingListAdapter.ViewHolder(view);
    }
    // Reached only for a type number outside the nine constants.
    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Binding is skipped while the hosting activity is finishing or destroyed. The header row, for
    // example, starts a Glide load, which Glide refuses for a destroyed activity.
    Context context = holder.itemView.getContext();
    if (context instanceof Activity){
      Activity activity = (Activity)context;
      if(activity.isFinishing()||activity.isDestroyed()){
        return;
      }
    }
    // Guards against a position past the end. With three items the last index is 2, so position 3
    // returns early. With a null list the limit is -1, so no position reaches list.get.
    if (position > getItemCount() - 1) {
      return;
    }

    // Each cast below relies on getItemViewType having chosen this holder from the class of the
    // item at this same position.
    AbstractCloudAccount data = list.get(position);
    if (holder.getItemViewType() == headType) {
      ((HeadViewHolder) holder).setData((AllCloudHeadBean) data);
    } else if (holder.getItemViewType() == desktopType) {//云主机type
      ((DesktopListItemAdapter.ViewHolder) holder).setData((Desktop) data);
    } else if (holder.getItemViewType() == desktopGroupType) {//云主机分组
      ((DesktopGroupListItemAdapter.ViewHolder) holder).setData((DesktopGroup) data);
    } else if (holder.getItemViewType() == siteAccountType) {//站点带账号type
      ((SiteAccountAdapter.ViewHolder) holder).setData((SiteAccount) data);
    } else if (holder.getItemViewType() == deskFileType) {//云文件type
      ((DesktopFileListItemAdapter.ViewHolder) holder).setData((DeskFile) data);
    } else if (holder.getItemViewType() == onLookType) {//分享列表
      ((OnLookerListAdapter.ViewHolder) holder).setData((OnLookListBean) data);
    } else if (holder.getItemViewType() == sshDesktopType) {//sshtype
      ((SshDesktopItemAdapter.ViewHolder) holder).setData((SshDesktop)data);
    }else if (holder.getItemViewType() == vncDesktopType) {//vnctype
      ((VncDesktopItemAdapter.ViewHolder) holder).setData((VncDesktop)data);
    }else if (holder.getItemViewType()==videoMeetingType){
      ((VideoMeetingListAdapter.ViewHolder) holder).setData((VideoMeetingBean) data);
    }

  }

  @Override
  public int getItemViewType(int position) {
    // The checks run in order and the first match wins, so a class that extends more than one of
    // these types gets the earliest matching type.
    AbstractCloudAccount data = list.get(position);
    if (data instanceof AllCloudHeadBean) {
      return headType;
    } else if (data instanceof Desktop) {//云主机type
      return desktopType;
    } else if (data instanceof DesktopGroup) {//云主机分组
      return desktopGroupType;
    } else if (data instanceof SiteAccount) {//站点带账号type
      return siteAccountType;
    } else if (data instanceof DeskFile) {//云文件type
      return deskFileType;
    } else if (data instanceof OnLookListBean) {//分享列表
      return onLookType;
    } else if (data instanceof SshDesktop) {//sshtype
      return sshDesktopType;
    } else if (data instanceof VncDesktop) {//vnctype
      return vncDesktopType;
    }else if (data instanceof VideoMeetingBean){
      return videoMeetingType;
    }
    // The base adapter returns 0, which equals headType, so an item of any other class is treated
    // as a header row.
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    // A null list is shown as empty rather than throwing.
    return list == null ? 0 : list.size();
  }


  /**
   * Returns the live list, not a copy, so changes made through it show up on the next bind.
   */
  public List<AbstractCloudAccount> getList() {
    return list;
  }

  /**
   * Only replaces the reference. The caller must notify the adapter for the RecyclerView to
   * redraw.
   */
  public void setList(List<AbstractCloudAccount> list) {
    this.list = list;
  }

  /**
   * Inner, non-static holder for the header row. Its four views are filled by ButterKnife.bind in
   * the constructor.
   */
  public class HeadViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_cloudgroupname)
    TextView tvCloudgroupname;
    @BindView(R.id.cv_null)
    CardView cvNull;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_help_detail)
    TextView tvHelpDetail;

    public HeadViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setData(AllCloudHeadBean data) {
      // The empty-state card shows only when the header's data reports itself empty.
      if (data.isEmpty()) {
        cvNull.setVisibility(View.VISIBLE);
      } else {
        cvNull.setVisibility(View.GONE);
      }
      // The image comes from the current skin theme. A blank value or the literal text "null"
      // falls back to the bundled all_cloud_none drawable.
      String list_cloud_null = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
      if (StringUtils.isBlank(list_cloud_null) || "null".equals(list_cloud_null)) {
        Glide.with(itemView.getContext()).load(R.drawable.all_cloud_none).into(img);
      } else {
        Glide.with(itemView.getContext())
                .load(list_cloud_null)
                .into(img);
      }
      // getDisPlayNameId supplies a string resource id that is resolved here, so it must point to
      // an existing string resource.
      tvCloudgroupname.setText(itemView.getContext()
              .getString(data.getDisPlayNameId()));
      // The listener is set again on every bind, so a recycled holder always opens the URL of the
      // item it currently shows.
      tvHelpDetail.setOnClickListener(v -> openDesUrl(data, v));

    }

    /**
     * Opens the "/h5/webview" route with the header's description URL passed as the "url" extra.
     */
    private void openDesUrl(AllCloudHeadBean data, View v) {
      ARouter.getInstance()
              .build("/h5/webview")
              .withString("url", data.getDesUrl())
              .navigation();
    }
  }
}
