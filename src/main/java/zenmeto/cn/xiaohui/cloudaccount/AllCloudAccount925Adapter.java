/*
 * Feeds a RecyclerView of collapsible sections, each a CloudAccount925Info whose help URL picks a
 * title, a nested adapter and an item binder for desktops, VNC or SSH desktops, shared screens,
 * meetings, site accounts, cloud files, desktop groups or injected apps. An optional header row, a
 * RemoteControlInfo at position 0, has its own view type and shows the remote-login card and
 * authorization cards fed by setControlLogin and setAuthPdList. Expanding animates content height
 * between 0 and a height stored in each Expand. Toggling controlLoginOn changes how desktop rows
 * bind, so it refreshes the whole list, and release stops the shared duration timer.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DateFormatUtil;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloudFileDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ControlLoggedInActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ControlLoginHelp;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppHandleFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.IntelligentVisitDeskListActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShowSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowPowerONEActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowSiteAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.AddAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.AuthPdUtils;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.LookAuthedXzActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.event.AuthPdUpdateEvent;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.CloudUtils;
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.model.PowerDeviceAuthPojo;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;
import zenmeto.com.xhbizlib.utils.RxTimeUtils;

import org.greenrobot.eventbus.EventBus;

public class AllCloudAccount925Adapter extends BaseRecyclerAdapter<AllCloudAccount925Adapter.CloudAccount925Info> {
    /**
     * View type given only to RemoteControlInfo rows, so onCreateViewHolder can inflate the
     * remote-control layout for them instead of the section layout passed to the constructor.
     */
    private static final int REMOTE_CONTROL_VIEW_TYPE = 10000;
    private static final String logTag = "AllCloudAccount925Adapt";
    /**
     * Whether remote-control mode is switched on; notifyControlLogin flips it, and while true,
     * desktop rows show the connect area and ignore taps that would open the desktop.
     */
    private boolean controlLoginOn = false;
    /**
     * Default height of one collapsed row or an empty section, in dp, converted to pixels with
     * DensityUtils wherever it is used.
     */
    private static final float COLLAPSED_ITEM_DP = 80f;
    /**
     * Current remote-login message; null means no remote login, which hides the connect areas,
     * greys the login card and, outside the all tab, removes the header row.
     */
    private XiaozhiMessagePojo controlLogin;
    /**
     * Single Expand for the header row; every bind of the header reads and writes this instance,
     * so its open state survives rebinding and starts open.
     */
    private final Expand expand = new Expand(true);
    /**
     * Set by release; async login-state callbacks check it and drop their result once the adapter
     * has been released.
     */
    private boolean released = false;

    /**
     * Section rows are inflated from the layout passed here; header rows never use it because
     * onCreateViewHolder handles their view type itself.
     */
    public AllCloudAccount925Adapter(Context context, List<CloudAccount925Info> dataList) {
        super(context, R.layout.item_allcloud_925head, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided by class rather than by position, so a RemoteControlInfo anywhere in the
        // list gets the header layout, and every other row falls back to the base type.
        if (b.get(position) instanceof RemoteControlInfo) {
            return REMOTE_CONTROL_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public BaseRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == REMOTE_CONTROL_VIEW_TYPE) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_cloud_controllogin, parent, false);
            return new BaseRecViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        // Header rows skip the section logic below and bind from the adapter's remote-login and
        // authorization fields instead of from a CloudAccount925Info payload.
        if (getItemViewType(position) == REMOTE_CONTROL_VIEW_TYPE) {
            bindControlLoginHeader(holder);
            return;
        }
        CloudAccount925Info info = getItem(position);
        ConstraintLayout llexpand = holder.get(R.id.ll_head);
        TextView tvCloudAccountName = holder.getTextView(R.id.tv_cloudgroupname);
        ConstraintLayout constraintLayout = holder.get(R.id.ll_empty);
        ImageView ivHelpDetail = holder.get(R.id.tv_help_detail);
        ivHelpDetail.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = holder.getRecyclerView(R.id.recycler_view);
        // The description URL serves twice: here as the help page opened from the help icon,
        // titled with the section's display-name string, and below as the switch key that picks
        // the section's content.
        bindHelpLink(ivHelpDetail, info.headBean.getDesUrl(), c.getString(info.headBean.getDisPlayNameId()));
        // Switching on a String throws NullPointerException if getDesUrl returns null. A URL
        // matching no case leaves the title and nested list untouched, but the expand logic after
        // the switch still runs.
        switch (info.headBean.getDesUrl()) {
            case "https://help.example/html/help/yunzhuom.html"://云桌面列表显示
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_desktop));
                // Each case repeats one pattern: an empty datas list shows the empty layout;
                // otherwise a fresh vertical LinearLayoutManager and a fresh nested adapter are
                // attached on every bind, so recycled rows never keep a previous section's list.
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);

                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    // The anonymous adapter casts every entry to Desktop, so this section's datas
                    // must hold only Desktop objects or binding throws ClassCastException.
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            Desktop desktop = (Desktop) getItem(position);
                            bindDesktop(holder, desktop);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/vnc.html"://这里开始实现VNC列表显示
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_vnc_desktop));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);
                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            VncDesktop vncDesktop = (VncDesktop) getItem(position);
                            bindVncDesktop(holder, vncDesktop);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/ssh.html"://ssh桌面
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_ssh_desktop));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);
                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            SshDesktop sshDesktop = (SshDesktop) getItem(position);
                            bindSshDesktop(holder, sshDesktop);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/tpzm.html"://这里开始实现同屏享列表显示
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.onlook_desktop));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);
                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    // Shared-screen entries use their own item layout, whose views are the ones
                    // bindOnLookItem looks up, and every entry must be an OnLookListBean.
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_onlooklist925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            OnLookListBean item = (OnLookListBean) getItem(position);
                            bindOnLookItem(holder, item);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/sphy.html"://这里开始实现视频会议列表显示
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_videomeeting));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);
                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    // Meetings likewise use a dedicated layout matching the view ids read in
                    // bindVideoMeeting.
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_videomeeting925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            VideoMeetingBean videoMeetingBean = (VideoMeetingBean) getItem(position);
                            bindVideoMeeting(holder, videoMeetingBean);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/wzzh.html"://站点账号列表显示
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_http_accounts));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);
                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            SiteAccount siteAccount = (SiteAccount) getItem(position);
                            bindSiteAccount(holder, siteAccount);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/yzmwj.html"://云端文件
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.clouddeskfile_title));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);

                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            DeskFile deskFile = (DeskFile) getItem(position);
                            bindDeskFile(holder, deskFile);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/yunzhuomz.html"://云桌面组
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_desktop_group));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);

                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            DesktopGroup desktopGroup = (DesktopGroup) getItem(position);
                            bindDesktopGroup(holder, desktopGroup);
                        }
                    };
                    recyclerView.setAdapter(adapter);
                }
                break;
            case "https://help.example/html/help/zhiru.html"://注入app
                holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_inject_app));
                if (CommonUtils.isListEmpty(info.datas)) {
                    showEmptyView(constraintLayout, recyclerView);

                } else {
                    showListView(constraintLayout, recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
                    BaseRecyclerAdapter<AbstractCloudAccount> adapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c, R.layout.item_cloud_account925, info.datas) {
                        @Override
                        public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                            InjectAppInfo injectAppInfo = (InjectAppInfo) getItem(position);
                            ImageView cloudAccountListItemIcon = holder.getImageView(R.id.cloud_account_listitem_icon);
                            TextView myCloudAccountListItemTxt = holder.getTextView(R.id.my_cloud_account_listitem_txt);
                            TextView myCloudAccountListItemInfo = holder.getTextView(R.id.my_cloud_account_listitem_info);
                            // Field filling for injected apps is delegated to
                            // InjectAppHandleFragment.InJectAppAdapter.setData, so these rows look
                            // like the ones in that fragment.
                            InjectAppHandleFragment.InJectAppAdapter.setData(c, cloudAccountListItemIcon, myCloudAccountListItemTxt, myCloudAccountListItemInfo, injectAppInfo);
                        }
                    };
                    // Clicks are handled by the nested adapter's item listener rather than per-row
                    // listeners; the entry is read back from the adapter's list at the clicked
                    // position and passed with the outer context to dealInjectItemClick.
                    adapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
                        @Override
                        public void onItemClick(BaseRecViewHolder holder, int position) {
                            InjectAppInfo injectAppInfo = (InjectAppInfo) adapter.getList().get(position);
                            InjectAppHandleFragment.dealInjectItemClick(injectAppInfo, AllCloudAccount925Adapter.this.c);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
                break;
        }
        ImageView ivSlide = holder.getImageView(R.id.iv_slide);
        // The header view carries the section info as its tag so the click handler reads the info
        // bound to that row rather than a captured value.
        holder.getView(R.id.ll_head).setTag(info);
        // Content height is per-row height times row count; for example 3 entries at 200 px each
        // give an open height of 600 px.
        final int dataSize = info.datas.size();
        if (dataSize > 0) {
            // A zero per-row height means it still has to be measured, which needs a laid-out
            // list, so the work is posted to run after layout. A fresh Expand starts at the 80dp
            // value, so otherwise the stored height is applied at once.
            if (info.expand.measureHeight == 0) {
                recyclerView.post(() -> measureAndApplyExpand(info, recyclerView, dataSize, llexpand, ivSlide));
            } else {
                applyItemExpand(info.expand, llexpand, ivSlide, recyclerView, dataSize, info.expand.measureHeight);
            }
        } else {
            // An empty section resizes the empty layout instead of the list, always to one
            // collapsed-row height, and passes a count of 1 so the open height equals that single
            // height.
            info.expand.emptyItemHeight = DensityUtils.dp2px(c, COLLAPSED_ITEM_DP);
            applyItemExpand(info.expand, llexpand, ivSlide, constraintLayout, 1, info.expand.emptyItemHeight);
        }

        holder.getView(R.id.ll_head).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void noDoubleClick(View view) {
                // Content view and target height are chosen again at click time from the tagged
                // info, so a section whose entries changed since binding animates to a height
                // matching its current size.
                CloudAccount925Info tagInfo = (CloudAccount925Info) view.getTag();
                ViewGroup contentView = tagInfo.datas.size() > 0 ? recyclerView : constraintLayout;
                // Example: 4 entries with measureHeight 150 px animate to 600 px; an empty section
                // animates to its emptyItemHeight.
                int targetHeight = tagInfo.datas.size() > 0 ? tagInfo.expand.measureHeight * tagInfo.datas.size() :
                        info.expand.emptyItemHeight;
                toggleExpand(ivSlide, llexpand, contentView, targetHeight, tagInfo.expand);
            }
        });
    }

    /**
     * Adds the header row to the front of the caller's own list before handing it to the base
     * replace, so the list passed in is modified. The header is added on the all tab, or elsewhere
     * only while a remote login exists; an empty or null list gets no header.
     */
    public void replace(List<CloudAccount925Info> newDatas, boolean isShowAllTab) {
        if (!CommonUtils.isListEmpty(newDatas)) {
            if (isShowAllTab) {
                newDatas.add(0, new RemoteControlInfo());
            } else {
                if (controlLogin != null)
                    newDatas.add(0, new RemoteControlInfo());
            }

        }
        super.replace(newDatas);
    }


    /**
     * Assumes the all tab, so the header row is always kept.
     */
    public void setControlLogin(XiaozhiMessagePojo xiaoZhiBean) {
        setControlLogin(xiaoZhiBean, true);
    }

    /**
     * Keeps the header row at position 0 in step with the login state without replacing the data.
     * On the all tab it is inserted if missing, else refreshed; on other tabs a null login removes
     * it and a non-null login inserts or refreshes it. With no rows nothing is inserted, and the
     * stored login still applies at the next replace.
     */
    public void setControlLogin(XiaozhiMessagePojo xiaoZhiBean, boolean isShowAllTab) {
        controlLogin = xiaoZhiBean;
        // Losing the login also switches remote-control mode off, so desktop rows stop showing the
        // connect area.
        if (this.controlLogin == null && controlLoginOn) {
            this.controlLoginOn = false;
        }
        if (!CommonUtils.isListEmpty(b)) {
            if (isShowAllTab) {
                if (!(b.get(0) instanceof RemoteControlInfo)) {
                    b.add(0, new RemoteControlInfo());
                    notifyItemInserted(0);
                } else {
                    notifyItemChanged(0);
                }
            } else {
                if (controlLogin == null) {
                    if (b.get(0) instanceof RemoteControlInfo) {
                        b.remove(0);
                        notifyItemRemoved(0);
                    } else {
                        notifyItemChanged(0);
                    }
                } else {
                    if (!(b.get(0) instanceof RemoteControlInfo)) {
                        b.add(0, new RemoteControlInfo());
                        notifyItemInserted(0);
                    } else {
                        notifyItemChanged(0);
                    }
                }
            }

        }

    }

    /**
     * Hosts open the play-detail screen and viewers the look-detail screen; both receive the same
     * item under the "onLookItem" extra, so the item must be Serializable or Parcelable for
     * putExtra to accept it.
     */
    private void openOnLookDetail(View view, OnLookListBean item) {
        if (item.isHost()) {
            Intent intent = new Intent(view.getContext(), OnPlayDetailActivity.class);
            intent.putExtra("onLookItem", item);
            view.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(view.getContext(), OnLookDetailActivity.class);
            intent.putExtra("onLookItem", item);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Navigates through ARouter by route path, passing the meeting id and whether the current user
     * hosts it.
     */
    private void toDetailActivity(View view, VideoMeetingBean item) {
        ARouter.getInstance().build("/meeting/VideoMeetingStarterDetailActivtiy")
                .withString("meetingId", item.getId())
                .withBoolean("isMaster", item.isHost()).navigation();
    }

    private void openDesktopGroup(Context ctx, DesktopGroup desktopGroup) {
        Intent intent = new Intent(ctx, ShowDesktopGroupActivity.class);
        intent.putExtra("desktop_group", desktopGroup);
        ctx.startActivity(intent);
    }


    private void openVncDesktop(Context context, VncDesktop vncDesktop) {
        Intent intent = new Intent(context, ShowVncDesktopActivity.class);
        intent.putExtra("vnc", vncDesktop);
        context.startActivity(intent);
    }

    private void openSshDesktop(Context ctx, SshDesktop ssh) {
        Intent intent = new Intent(ctx, ShowSshDesktopActivity.class);
        intent.putExtra("ssh", ssh);
        ctx.startActivity(intent);
    }

    /**
     * Desktops open through ShowDesktopActivity.start rather than an intent built here, so extras
     * for that screen are defined in that class.
     */
    private void openDesktop(Context ctx, Desktop desktop) {
        ShowDesktopActivity.start(ctx, desktop);

    }

    private void openDeskFile(Context ctx, DeskFile file) {
        Intent intent = new Intent(ctx, CloudFileDetailActivity.class);
        intent.putExtra("deskFile", file);
        ctx.startActivity(intent);
    }

    /**
     * Binds a site-account row: icon from CloudAccountIcon, account text, click target and share
     * markers. The click opens the PowerONE screen or the general site-account screen, both with
     * the account under "SiteAccount".
     */
    private void bindSiteAccount(BaseRecViewHolder holder, SiteAccount siteAccount) {
        View itemView = holder.itemView;
        ImageView cloudAccountListItemIcon = holder.get(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.get(R.id.share_send);
        ImageView imgRcv = holder.get(R.id.share_receive);
        TextView myCloudAccountListItemInfo = holder.get(R.id.my_cloud_account_listitem_info);
        TextView myCloudAccountListItemTxt = holder.get(R.id.my_cloud_account_listitem_txt);
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(siteAccount);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);
        // PowerONE accounts show user name and poid joined by "@", for example "alice@42"; other
        // accounts show only the user name.
        if (siteAccount.isPowerONE()) {
            myCloudAccountListItemInfo.setText(siteAccount.getUserName() + "@" + siteAccount.getPoid());
        } else {
            myCloudAccountListItemInfo.setText(siteAccount.getUserName());
        }
        myCloudAccountListItemTxt.setText(siteAccount.getThirdPartyName());
        Context context = itemView.getContext();
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (siteAccount.isPowerONE()) {
                    Intent intent = new Intent(context, ShowPowerONEActivity.class);
                    intent.putExtra("SiteAccount", siteAccount);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ShowSiteAccountActivity.class);
                    intent.putExtra("SiteAccount", siteAccount);
                    context.startActivity(intent);
                }
            }
        });
        // Received and sent share markers are set on every bind, so recycled rows never keep the
        // previous entry's markers.
        imgRcv.setVisibility(siteAccount.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(siteAccount.isSharing() ? View.VISIBLE : View.GONE);

    }

    /**
     * Binds a desktop row. Device type picks between arrow and connect area and between the
     * one-tap connect button and none, and together with share state picks the second line of
     * text. Reads controlLogin and controlLoginOn at bind time, so notifyControlLogin must rebind
     * rows for a mode change to show.
     */
    private void bindDesktop(BaseRecViewHolder holder, Desktop desktop) {
        View itemView = holder.itemView;
        ImageView cloudAccountListItemIcon = holder.getImageView(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.getImageView(R.id.share_send);
        ImageView imgRcv = holder.getImageView(R.id.share_receive);
        TextView myCloudAccountListItemTxt = holder.getTextView(R.id.my_cloud_account_listitem_txt);
        TextView myCloudAccountListItemInfo = holder.getTextView(R.id.my_cloud_account_listitem_info);
        Context context = c;
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(desktop);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);
        final int deviceType = desktop.getType();
        LinearLayout llConnect = holder.getLinearLayout(R.id.ll_connect);
        TextView tvConnect = holder.getTextView(R.id.tv_connect);
        ImageView ivConnect = holder.getImageView(R.id.iv_connect);
        // Types 4 and 7 never get the connect area or one-tap button, whatever the remote-control
        // mode.
        if (deviceType == 4 || deviceType == 7) {
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            llConnect.setVisibility(View.GONE);
        } else {
            // With a login and remote-control mode on, the arrow is replaced by the connect area.
            if (controlLogin != null && controlLoginOn) {
                holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
                llConnect.setVisibility(View.VISIBLE);
                tvConnect.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View view) {

                    }
                });
            } else {
                holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                llConnect.setVisibility(View.GONE);
            }
            ConstraintLayout llTitle = holder.get(R.id.ll_title_container);
            // A recycled row may still hold the one-tap button added by an earlier bind as the
            // container's fourth child; removing it first keeps the container from gaining one
            // button per bind.
            if (llTitle.getChildCount() == 4) {
                llTitle.removeViewAt(3);
            }
            // 一键连接按钮：仅在未遥感登录且有扫码key时显示
            if (controlLogin == null && !TextUtils.isEmpty(desktop.scanKey)) {
                // The button is a 16dp square with 2dp padding; at density 3 that is 48 px with 6
                // px padding.
                int size = DensityUtils.dp2px(c, 16);
                int padding = DensityUtils.dp2px(c, 2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                ImageView magicView = new ImageView(c);
                magicView.setPadding(padding, padding, padding, padding);
                magicView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                magicView.setImageResource(R.drawable.icon_cloud_controllogin_unconnect);
                magicView.setBackgroundResource(R.drawable.bg_litter_gray_point);
                llTitle.addView(magicView, params);
                // Tapping shows the connect area and starts a quick login with the desktop's scan
                // key; the callback passed along restores the arrow and hides the connect area
                // once the attempt finishes either way.
                magicView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
                        llConnect.setVisibility(View.VISIBLE);
                        startControlLogin(tvConnect, ivConnect, desktop.scanKey, desktop, true, () -> {
                            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                            llConnect.setVisibility(View.GONE);
                        });
                    }
                });
            }
        }
        // Second-line text: type 2 shows the user name only for own, non-shared desktops whose
        // source id is not 5; other cases show share information.
        if (deviceType == 2) {
            if (!desktop.isShared() && desktop.getSrcId() != 5) {
                myCloudAccountListItemInfo.setText(desktop.getUserName());
            } else {
                // getValidUntil is compared to 0 after unboxing, so it must not return null. A
                // value of 0 shows who shared the desktop; any other value is read as epoch
                // milliseconds and shown as a humanly formatted end time.
                Long validUntil = desktop.getValidUntil();
                if (validUntil == 0) {

                    myCloudAccountListItemInfo.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                } else {
                    myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }

            }
        } else if (deviceType == 4) {
            if (desktop.isShared()) {

                Long validUntil = desktop.getValidUntil();
                if (validUntil == 0) {
                    myCloudAccountListItemInfo.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                } else {
                    myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }
            } else {
                myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_serial_number2, desktop.getSerial_id()));
            }
        } else {
            // Remaining types show share information when shared or when the source id is 5,
            // otherwise user name and IP joined by "@".
            if (desktop.isShared() || desktop.getSrcId() == 5) {
                Long validUntil = desktop.getValidUntil();
                if (validUntil == 0) {
                    myCloudAccountListItemInfo.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                } else {
                    myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }

            } else {
                myCloudAccountListItemInfo.setText(desktop.getUserName() + "@" + desktop.getIp());
            }
        }
        myCloudAccountListItemTxt.setText(desktop.getName());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // In remote-control mode a row tap does nothing, leaving the connect area as the
                // only action.
                if (controlLoginOn)
                    return;
                openDesktop(context, desktop);
            }
        });
        imgRcv.setVisibility(desktop.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(desktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a cloud-file row; the source id decides whether share text is shown, and a tap opens
     * the file detail screen with the file under "deskFile".
     */
    private void bindDeskFile(BaseRecViewHolder holder, DeskFile deskFile) {
        View itemView = holder.itemView;
        ImageView cloudAccountListItemIcon = holder.get(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.get(R.id.share_send);
        ImageView imgRcv = holder.get(R.id.share_receive);
        TextView myCloudAccountListItemTxt = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView myCloudAccountListItemInfo = holder.get(R.id.my_cloud_account_listitem_info);
        String filepath = deskFile.getFilePath();
        String filename = deskFile.getFileName();
        int srcId = deskFile.getSrc_id();
        // Source id 1 gets an empty info line; any other id shows share text. With a zero
        // valid-until value getFrom must be non-null, since its nickname is read.
        if (srcId != 1) {
            long valid_until = deskFile.getValid_until();
            if (valid_until == 0) {
                String from1 = deskFile.getFrom().getNickname();
                myCloudAccountListItemInfo.setText(itemView.getContext().getString(R.string.from_xxshare, from1));
            } else {
                myCloudAccountListItemInfo.setText(itemView.getContext().getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(valid_until), false)));
            }

        } else {
            myCloudAccountListItemInfo.setText("");
        }
        myCloudAccountListItemTxt.setText(filename);
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                Context context = view.getContext();
                openDeskFile(context, deskFile);
            }
        });
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(deskFile);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);
        imgRcv.setVisibility(deskFile.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(deskFile.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a VNC row like bindDesktop's general case, but unshared desktops show only the IP, and
     * a tap always opens the VNC screen since remote-control mode is not checked here.
     */
    private void bindVncDesktop(BaseRecViewHolder holder, VncDesktop vncDesktop) {
        View itemView = holder.itemView;
        ImageView cloudAccountListItemIcon = holder.get(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.get(R.id.share_send);
        ImageView imgRcv = holder.get(R.id.share_receive);
        TextView myCloudAccountListItemTxt = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView myCloudAccountListItemInfo = holder.get(R.id.my_cloud_account_listitem_info);
        final Context context = itemView.getContext();
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(vncDesktop);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);
        if (vncDesktop.isShared() || vncDesktop.getSrcId() == 5) {
            Long validUntil = vncDesktop.getValidUntil();
            if (validUntil == 0) {
                myCloudAccountListItemInfo.setText(context.getString(R.string.from_xxshare, vncDesktop.getFromNickName()));
            } else {
                myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_share_until,
                        TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
            }

        } else {

            myCloudAccountListItemInfo.setText(vncDesktop.getIp());
        }
        myCloudAccountListItemTxt.setText(vncDesktop.getName());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                Context context = view.getContext();
                openVncDesktop(context, vncDesktop);
            }
        });
        imgRcv.setVisibility(vncDesktop.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(vncDesktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds an SSH row; unshared entries show username and IP joined by "@", and a tap always
     * opens the SSH screen.
     */
    private void bindSshDesktop(BaseRecViewHolder holder, SshDesktop sshDesktop) {
        View itemView = holder.itemView;
        ImageView cloudAccountListItemIcon = holder.get(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.get(R.id.share_send);
        ImageView imgRcv = holder.get(R.id.share_receive);
        TextView myCloudAccountListItemTxt = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView myCloudAccountListItemInfo = holder.get(R.id.my_cloud_account_listitem_info);
        Context context = c;
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(sshDesktop);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);

        if (sshDesktop.isShared() || sshDesktop.getSrcId() == 5) {
            Long validUntil = sshDesktop.getValidUntil();
            if (validUntil == 0) {
                myCloudAccountListItemInfo.setText(context.getString(R.string.from_xxshare, sshDesktop.getFromNickName()));
            } else {
                myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_share_until,
                        TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
            }

        } else {
            myCloudAccountListItemInfo.setText(sshDesktop.getUsername() + "@" + sshDesktop.getIp());
        }
        myCloudAccountListItemTxt.setText(sshDesktop.getName());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                openSshDesktop(view.getContext(), sshDesktop);
            }
        });
        imgRcv.setVisibility(sshDesktop.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(sshDesktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a desktop-group row showing the group name and a count string built from
     * getDesktopSize; a tap opens the group screen with the group under "desktop_group".
     */
    private void bindDesktopGroup(BaseRecViewHolder holder, DesktopGroup desktopGroup) {
        ImageView cloudAccountListItemIcon = holder.get(R.id.cloud_account_listitem_icon);
        ImageView imgSend = holder.get(R.id.share_send);
        ImageView imgRcv = holder.get(R.id.share_receive);
        TextView myCloudAccountListItemTxt = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView myCloudAccountListItemInfo = holder.get(R.id.my_cloud_account_listitem_info);
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(desktopGroup);
        Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop())
                .into(cloudAccountListItemIcon);
        myCloudAccountListItemTxt.setText(desktopGroup.getName());
        int desktopSize = desktopGroup.getDesktopSize();
        myCloudAccountListItemInfo.setText(context.getString(R.string.desktop_group_desktop_count, desktopSize));
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                openDesktopGroup(context, desktopGroup);
            }
        });
        imgRcv.setVisibility(desktopGroup.isShared() ? View.VISIBLE : View.GONE);
        imgSend.setVisibility(desktopGroup.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a meeting row: subject, state text from the item's string resource, a skin-supplied
     * icon and a shortened remark.
     */
    private void bindVideoMeeting(BaseRecViewHolder holder, VideoMeetingBean item) {
        View itemView = holder.itemView;
        ImageView ivLooPic = (ImageView) holder.get(R.id.iv_pic);
        TextView tvTitle = (TextView) holder.get(R.id.tv_title);
        TextView tvDomain = (TextView) holder.get(R.id.tv_domainName);
        TextView tvState = (TextView) holder.get(R.id.tv_state);
        SkinEntity skinEntity = SkinService.getSkinEntity();
        tvTitle.setText(item.getSubject());
        tvState.setText(item.getStateStringRes());
        Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_video_conference_send()).into(ivLooPic);
        if (TextUtils.isEmpty(item.getRemark())) {
            tvDomain.setText("");
        } else {
            // Remarks longer than 15 characters are cut to the first 15 plus "..."; a 20-character
            // remark shows 15 characters and the dots, while one of exactly 15 stays whole.
            tvDomain.setText(item.getRemark().length() > 15 ? item.getRemark().substring(0, 15) + "..." : item.getRemark());
        }
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                toDetailActivity(itemView, item);
            }
        });
    }

    /**
     * Binds a shared-screen row; host status chooses the state text and isHost chooses the skin
     * image and the detail screen opened on tap.
     */
    private void bindOnLookItem(BaseRecViewHolder holder, OnLookListBean item) {
        View itemView = holder.itemView;
        SkinEntity skinEntity = SkinService.getSkinEntity();
        ImageView ivLooPic = (ImageView) holder.get(R.id.iv_looPic);
        TextView tvTitle = (TextView) holder.get(R.id.tv_title);
        TextView tvDomain = (TextView) holder.get(R.id.tv_domainName);
        TextView tvState = (TextView) holder.get(R.id.tv_state);
        tvTitle.setText(item.getSubject());
        // Status 1 shows the formatted planned start, 2 playing and 3 ended; any other status
        // leaves the text unchanged, so a recycled row may keep its previous state text.
        if (item.getHostStatus() == 1) {
            tvState.setText(formatLoginTime(item.getPreStartAt()));
        } else if (item.getHostStatus() == 2) {
            tvState.setText(R.string.playstate_playing);
        } else if (item.getHostStatus() == 3) {
            tvState.setText(R.string.playstate_end);
        }

        if (item.isHost()) {
            Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_send_samescreen()).apply(new RequestOptions().centerCrop()).into(ivLooPic);
        } else {
            Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_accept_samescreen()).apply(new RequestOptions().centerCrop()).into(ivLooPic);
        }

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                openOnLookDetail(itemView, item);
            }
        });
        tvDomain.setText(item.getDesktopName());
    }

    /**
     * Opens the in-app web view route with the given URL and title; both values are captured now,
     * so later changes to the section have no effect until the row is rebound.
     */
    private void bindHelpLink(View ivHelp, String url, String title) {
        ivHelp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", url)
                        .withString("title", title)
                        .navigation();
            }
        });
    }

    /**
     * Shows the empty layout in place of the list. The skin's empty image is loaded only when one
     * is configured; otherwise the icon keeps whatever it already shows.
     */
    private void showEmptyView(View llEmptyView, RecyclerView recyclerView) {
        recyclerView.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.VISIBLE);
        ImageView ivEmptyIcon = llEmptyView.findViewById(R.id.iv_empty);
        String list_cloud_null = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
        if (!TextUtils.isEmpty(list_cloud_null)) {
            Glide.with(c).load(list_cloud_null)
                    .apply(new RequestOptions().centerCrop())
                    .into(ivEmptyIcon);
        }
    }

    private void showListView(View llEmptyView, RecyclerView recyclerView) {
        // Restores nested scrolling and visibility each time, since the same recycled row may have
        // been an empty section before.
        recyclerView.setNestedScrollingEnabled(true);
        llEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Flips isOpen before animating, so the arrow icon set in onAnimationEnd matches the new
     * state. Opening animates from 0 to targetHeight and closing from targetHeight to 0, over 200
     * ms.
     */
    private void toggleExpand(ImageView ivSlide, View llexpand, View contentView, int targetHeight, Expand expand) {
        int fromHeight;
        int toHeingt;
        int toColor;
        int fromColor;
        if (expand.isOpen) {
            fromColor = getOpenBackgroundColor();
            toColor = getWhiteColor();
            fromHeight = targetHeight;
            toHeingt = 0;
        } else {
            fromColor = getWhiteColor();
            toColor = getOpenBackgroundColor();
            fromHeight = 0;
            toHeingt = targetHeight;
        }
        expand.isOpen = !expand.isOpen;
        ValueAnimator heightAnimate = ValueAnimator.ofInt(fromHeight, toHeingt);
        heightAnimate.setDuration(200);
        heightAnimate.addUpdateListener(animation -> setAnimatedHeight(contentView, animation));
        heightAnimate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivSlide.setImageResource(expand.isOpen ?
                        R.drawable.icon_cloud_arrow_up : R.drawable.icon_cloud_arrow_down);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnimate.start();

    }

    /**
     * Writes each frame's integer value into the view's layout height and reassigns the params so
     * the new height takes effect.
     */
    private static void setAnimatedHeight(View contentView, ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        animation.getAnimatedFraction();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }

    private int getWhiteColor() {
        return c.getResources().getColor(R.color.white);
    }

    private int getOpenBackgroundColor() {
        return CommonUtils.parseColor("#F9F9F9");
    }

    /**
     * Parses a bind time in "yyyy-MM-dd HH:mm:ss" form; a null result or any parse failure falls
     * back to the current time, so the login duration starts from about zero instead of failing.
     */
    private long parseBindTime(String bindTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date libDate = sdf.parse(bindTime);
            return libDate == null ? System.currentTimeMillis() : libDate.getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Returns a zero-padded "HH:mm" when the time falls on the device's current calendar day,
     * otherwise year, month and day joined by "-". Example: 9:05 today gives "09:05", while month
     * 3 day 7 of another day gives the year followed by "-03-07".
     */
    private String formatLoginTime(long loginTime) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(loginTime);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Calendar calendarNow = Calendar.getInstance();
        String monthStr = month < 10 ? "0" + month : month + "";
        String dayOfMonthStr = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        int currentYear = calendarNow.get(Calendar.YEAR);
        int currentMonth = calendarNow.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = calendarNow.get(Calendar.DAY_OF_MONTH);
        if (year == currentYear && month == currentMonth && dayOfMonth == currentDayOfMonth) {
            return hourStr + ":" + minuteStr;
        }
        return year + "-" + monthStr + "-" + dayOfMonthStr;
    }

    /**
     * Per-row height is the list's laid-out height divided by its entry count; a 600 px list with
     * 3 entries gives 200 px. The result is stored so later binds skip this step, and a list still
     * 0 px high stores 0, which triggers measuring again on the next bind.
     */
    private void measureAndApplyExpand(CloudAccount925Info info, RecyclerView recyclerView, int dataSize,
                                       ConstraintLayout llexpand, ImageView slideView) {
        // 每项高度由列表实际高度均分得到
        info.expand.measureHeight = recyclerView.getHeight() / dataSize;
        Expand itemExpand = info.expand;
        applyItemExpand(itemExpand, llexpand, slideView, recyclerView, dataSize, itemExpand.measureHeight);
    }

    private void applyItemExpand(Expand expand, View llexpand, ImageView slideView,
                                 ViewGroup contentView, int dataSize, int measureHeight) {
        applyExpandLayout(expand, llexpand, slideView, contentView, dataSize, measureHeight, true);
    }

    /**
     * When open, the height is count times per-row height if isUseItemCal is true, else the given
     * height as is; when closed it is 0. The arrow icon is set to match. Sections pass true, the
     * header passes false with a total height.
     */
    private void applyExpandLayout(Expand expand, View llexpand, ImageView slideView,
                                   ViewGroup contentView, int dataSize, int measureHeight,
                                   boolean isUseItemCal) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (expand.isOpen) {
            layoutParams.height = isUseItemCal ? dataSize * measureHeight : measureHeight;
            slideView.setImageResource(R.drawable.icon_cloud_arrow_up);
        } else {
            layoutParams.height = 0;
            slideView.setImageResource(R.drawable.icon_cloud_arrow_down);
        }
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Binds the header row. Without the isFunction0625 capability only the login card is bound and
     * the authorization card hidden. Otherwise it fills the main authorization card from authPd,
     * the list of authorized devices from authedPdList, then the login card and expand state, in
     * that order.
     */
    private void bindControlLoginHeader(@NonNull BaseRecViewHolder holder) {
        UserService userService = UserService.getInstance();
        final boolean newVersion = userService.getCurrentUser().isFunction0625();
        if (!newVersion) {
            bindControlLoginCard(holder);
            holder.getView(R.id.cv_auth).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.cv_auth).setVisibility(View.VISIBLE);


        ImageView iv_auth_icon = (ImageView) holder.getImageView(R.id.iv_auth_icon);
        TextView tvXzName = holder.getTextView(R.id.tv_xz_name);
        TextView tvLoginUser = (TextView) holder.get(R.id.tv_xz_login_user);
        TextView tvAuth_unlogin_tip = (TextView) holder.get(R.id.tv_auth_unlogin_tip);
        // Whether an authorization exists is captured once, so the click listener below acts on
        // the state at bind time.
        final boolean hasAuthPd = authPd != null;
        AtomicInteger state = new AtomicInteger();
        // Both texts are cleared first so a recycled header never shows an earlier device's name
        // or login line.
        tvLoginUser.setText("");
        tvXzName.setText("");
        if (hasAuthPd) {
            tvAuth_unlogin_tip.setVisibility(View.GONE);
            tvXzName.setVisibility(View.VISIBLE);
            tvLoginUser.setVisibility(View.VISIBLE);
            String list_auth_pd = SkinService.getSkinEntity().getListCloudAccountTheme().getList_auth_pd();
            if (!TextUtils.isEmpty(list_auth_pd)) {
                Glide.with(c).load(list_auth_pd).into(iv_auth_icon);
            }
            // Type 1 falls back to a fixed label that depends on sub_type when there is no
            // subject; other types fall back to a single fixed label.
            if (authPd.getType() == 1) {
                tvXzName.setText(TextUtils.isEmpty(authPd.getSubject())
                        ? String.format("Windows小智端-%s", authPd.getSub_type() == 1 ? "直接登陆" : "临时账号密码")
                        : authPd.getSubject());
            } else {
                tvXzName.setText(TextUtils.isEmpty(authPd.getSubject()) ? "H5小智端" : authPd.getSubject());
            }
            final boolean isLogin = authPd.getLogin() != null;
            if (isLogin) {
                tvLoginUser.setTextColor(ContextCompat.getColor(c, R.color.xz_login_user));
                tvXzName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        authPd.getLogin().getMyself() ? R.drawable.bg_red_point : R.drawable.bg_blue_point, 0);
                String loginName;
                // Sub-type 1 or a login by the current user shows a self label and hides the
                // other-login marker; a login by someone else shows that nickname and the marker.
                // Type 2 overrides the name with the login PC's IP.
                if (authPd.getSub_type() == 1 || authPd.getLogin().getMyself()) {
                    loginName = "我";
                    holder.getView(R.id.tv_auth_other_login).setVisibility(View.GONE);
                } else {
                    loginName = authPd.getLogin().getNickname();
                    holder.getView(R.id.tv_auth_other_login).setVisibility(View.VISIBLE);
                }
                if (authPd.getType() == 2) {
                    loginName = authPd.getLogin().getLogin_pc_ip();
                }
                String finalLoginName = loginName;
                // The interval is started only after RxTimeUtils.cancel, the same
                // cancel-then-start order used at each interval start in this class, and each tick
                // rewrites the duration text.
                RxTimeUtils.cancel();
                RxTimeUtils.interval(1000, aLong -> updateLoginDuration(tvLoginUser, finalLoginName, aLong));
            } else {
                holder.getView(R.id.tv_auth_other_login).setVisibility(View.GONE);
                tvXzName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (authPd == null) {
                    return;
                }
                // When nobody is logged in through the authorization, AuthPdUtils reports whether
                // the master login is active, and its result goes to updateAuthedLoginState.
                AuthPdUtils.Companion.isAuthMasterLogin(c, authPd.getTele_im_user_name(), authPd.getTele_token(),
                        xiaoZhiMessagePojo -> updateAuthedLoginState(state, tvXzName, tvLoginUser, holder, xiaoZhiMessagePojo));
            }
        } else {
            String list_cloud_null = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
            if (!TextUtils.isEmpty(list_cloud_null)) {
                Glide.with(c).load(list_cloud_null)
                        .apply(new RequestOptions().centerCrop())
                        .into(iv_auth_icon);
            }
            tvAuth_unlogin_tip.setVisibility(View.VISIBLE);
            tvXzName.setVisibility(View.GONE);
            tvLoginUser.setVisibility(View.GONE);
            holder.getView(R.id.tv_auth_other_login).setVisibility(View.GONE);
        }
        // Tapping opens the authorization view with its id when one exists, otherwise the screen
        // for adding one.
        holder.getView(R.id.rl_auth_login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (hasAuthPd) {
                    c.startActivity(new Intent(c, LookAuthXzActivity.class)
                            .putExtra("id", authPd.getId()));
                } else {
                    c.startActivity(new Intent(c, AddAuthXzActivity.class));
                }
            }
        });

        List<PowerDeviceAuthPojo> authedList = this.authedPdList;
        // No authorized devices shows the empty block with the skin's empty image, when
        // configured; otherwise a fresh nested list is attached.
        if (CommonUtils.isListEmpty(authedList)) {
            String list_cloud_null = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
            if (!TextUtils.isEmpty(list_cloud_null)) {
                Glide.with(c).load(list_cloud_null)
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.getImageView(R.id.iv_authed_empty_icon));
            }
            holder.getView(R.id.rl_authed_empty).setVisibility(View.VISIBLE);
            holder.getView(R.id.recycler_authed).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl_authed_empty).setVisibility(View.GONE);
            holder.getView(R.id.recycler_authed).setVisibility(View.VISIBLE);
            RecyclerView recyclerAuthed = (RecyclerView) holder.get(R.id.recycler_authed);
            recyclerAuthed.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
            BaseRecyclerAdapter<PowerDeviceAuthPojo> adapter = new BaseRecyclerAdapter<PowerDeviceAuthPojo>(c, R.layout.item_cloud_controllogin_authed, authedList) {
                @Override
                public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                    PowerDeviceAuthPojo item = getItem(position);
                    if (item == null) {
                        return;
                    }
                    boolean isLogin = item.getLogin() != null;
                    TextView tvXzName = holder.get(R.id.tv_xz_name);
                    TextView tvXzAuthUser = holder.get(R.id.tv_auth_user);
                    TextView tvAuthLoginTime = holder.get(R.id.tv_auth_login_time);
                    tvXzName.setText(item.getType() == 1
                            ? TextUtils.isEmpty(item.getSubject())
                            ? String.format("Windows小智端-%s", item.getSub_type() == 1 ? "直接登陆" : "临时账号密码") : item.getSubject()
                            : TextUtils.isEmpty(item.getSubject()) ? "H5小智端" : item.getSubject());
                    tvXzAuthUser.setText("授权人：" + item.getHost_nick_name());
                    // A new SimpleDateFormat with a fixed month-day-hour-minute pattern formats
                    // the expiry, read as epoch milliseconds.
                    tvAuthLoginTime.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item.getExpired())));
                    if (isLogin) {
                        tvXzName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                item.getLogin().getMyself() ? R.drawable.bg_red_point : R.drawable.bg_blue_point, 0);
                    } else {
                        tvXzName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // Rows not logged in ask AuthPdUtils for the master login state; a
                        // non-null result adds a blue dot, and results arriving after release are
                        // dropped.
                        AuthPdUtils.Companion.isAuthMasterLogin(c, item.getTele_im_user_name(), item.getTele_token(), xiaoZhiMessagePojo -> {
                            if (released) return;
                            if (xiaoZhiMessagePojo != null) {
                                tvXzName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.bg_blue_point, 0);
                            }
                        });

                    }

                }
            };
            adapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
                @Override
                public void onItemClick(BaseRecViewHolder holder, int position) {
                    PowerDeviceAuthPojo item = adapter.getItem(position);
                    // Type 1 entries logged in by the current user open the logged-in control
                    // screen with the current login, id, token and IM user name; all others open
                    // the read-only view with the id.
                    if (item.getType() == 1 && item.getLogin() != null && item.getLogin().getMyself()) {
                        c.startActivity(new Intent(c, ControlLoggedInActivity.class)
                                .putExtra("info", (Serializable) controlLogin)
                                .putExtra("pid", item.getId())
                                .putExtra("KEY_TOKEN", item.getTele_token())
                                .putExtra("KEY_IM_USERNAME", item.getTele_im_user_name())
                        );
                    } else {
                        c.startActivity(new Intent(c, LookAuthedXzActivity.class)
                                .putExtra("id", item.getId()));
                    }

                }
            });
            recyclerAuthed.setAdapter(adapter);
        }

        // The login card is bound after the authorization card because its click and greyed state
        // read the other-login marker's visibility set above.
        bindControlLoginCard(holder);
        ImageView slideView = holder.getImageView(R.id.iv_slide);
        ConstraintLayout headView = (ConstraintLayout) holder.get(R.id.ll_head);
        ViewGroup contentView = (ViewGroup) holder.getView(R.id.ll_authxzs);
        // Header content height is a 140dp block plus 80dp per authorized device, or plus one 80dp
        // row when there are none; at density 2 with 2 devices that is 280 + 2 × 160 = 600 px.
        int headHeight = DensityUtils.dp2px(c, 140);
        if (!CommonUtils.isListEmpty(authedPdList)) {
            expand.measureHeight = headHeight + (authedPdList.size() * DensityUtils.dp2px(c, COLLAPSED_ITEM_DP));
            applyExpandLayout(expand, headView, slideView, contentView, 1, expand.measureHeight, false);
        } else {
            expand.emptyItemHeight = headHeight + DensityUtils.dp2px(c, COLLAPSED_ITEM_DP);
            applyExpandLayout(expand, headView, slideView, contentView, 1, expand.emptyItemHeight, false);
        }
        // The target height is picked at click time from the current authorized list, matching the
        // heights computed above.
        holder.getView(R.id.ll_head).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                int targetHeingt = CommonUtils.isListEmpty(authedPdList) ? expand.emptyItemHeight : expand.measureHeight;
                toggleExpand(slideView, headView, contentView, targetHeingt, expand);
            }
        });
    }

    /**
     * Shows the login name with a running duration: server-reported duration plus ticks elapsed,
     * for example 60 + 5 gives 65 passed to getHHmmss. The timer is cancelled when the
     * authorization or its login is gone, or when no duration is reported.
     */
    private void updateLoginDuration(TextView tvAuthLoginTime, String loginUser, long aLong) {
        if (authPd == null || authPd.getLogin() == null) {
            RxTimeUtils.cancel();
            return;
        }
        if (authPd.getLogin().getDuration() != null) {
            String durStr = DateFormatUtil.getHHmmss(aLong + authPd.getLogin().getDuration());
            tvAuthLoginTime.setText(String.format("%s：登录中（%s）", loginUser, durStr));
        } else {
            tvAuthLoginTime.setText(String.format("%s：登录中", loginUser));
            RxTimeUtils.cancel();
        }
    }

    /**
     * Applies the master-login check result. A non-null message marks the card with a red dot,
     * starts a duration timer from the message's bind time and rebinds the login card. A null
     * message stops the timer and shows the host nickname for sub-type 1, otherwise the expiry.
     */
    void updateAuthedLoginState(AtomicInteger state, TextView xzNameView, TextView tvAuthLoginTime,
                                        BaseRecViewHolder holder, XiaozhiMessagePojo xiaoZhiMessagePojo) {
        // Results arriving after release, or after the authorization was cleared, are ignored so
        // they never write to recycled views.
        if (authPd == null || released) {
            return;
        }
        if (xiaoZhiMessagePojo != null) {
            state.set(1);
            xzNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.bg_red_point, 0);
            long bindTime = parseBindTime(xiaoZhiMessagePojo.getBindTime());
            RxTimeUtils.cancel();
            RxTimeUtils.interval(1000, aLong -> updateAppccDuration(tvAuthLoginTime, "我", bindTime, aLong));
            bindControlLoginCard(holder);
        } else {

            RxTimeUtils.cancel();
            tvAuthLoginTime.setTextColor(ContextCompat.getColor(c, R.color.color_9));
            if (authPd.getSub_type() == 1) {
                tvAuthLoginTime.setText(authPd.getHost_nick_name());
            } else {
                tvAuthLoginTime.setText(String.format("有效期至：%s",
                        DateFormatUtil.formatYYYY_MM_DD_HH_MM(authPd.getExpired())));
            }
        }

    }


    /**
     * Duration is measured against SystemTimeService's appcc time rather than device time; 125000
     * ms past the bind time gives 125 seconds passed to getHHmmss.
     */
    private static void updateAppccDuration(TextView tvAuthLoginTime, String loginUser, long bindTime, long aLong) {
        long currentTimeMillis = SystemTimeService.getInstance().getAppccSystemTime();
        long dur = (currentTimeMillis - bindTime) / 1000;
        String durStr = DateFormatUtil.getHHmmss(dur);
        tvAuthLoginTime.setText(String.format("%s：登录中（%s）", loginUser, durStr));
    }

    /**
     * Both fields are derived from one list in setAuthPdList and read during header binding.
     */
    private List<PowerDeviceAuthPojo> authedPdList;
    private PowerDeviceAuthPojo authPd;

    public void setAuthPdList(List<PowerDeviceAuthPojo> pdList) {
        setAuthPdList(pdList, true);
    }

    /**
     * Derives the main authorization and the sorted authorized list from the same input, announces
     * on EventBus whether a main authorization exists, then reuses setControlLogin with the
     * current login to insert or refresh the header row.
     */
    public void setAuthPdList(List<PowerDeviceAuthPojo> pdList, boolean isShowAllTab) {
        this.authPd = CloudUtils.sortAuthPowerDevice(pdList);
        this.authedPdList = CloudUtils.sortAuthedPowerDevices(pdList);
        EventBus.getDefault().post(new AuthPdUpdateEvent(authPd != null));
        setControlLogin(controlLogin, isShowAllTab);
    }

    /**
     * One section row; binding requires expand to be non-null, since its heights are read, and
     * headBean to carry a description URL and a display-name resource.
     */
    public static class CloudAccount925Info implements Serializable {

        public AllCloudHeadBean headBean;
        public int type;
        /**
         * Entries of the section; their runtime class must match the section's case in
         * onBindViewHolderSafe, because each nested adapter casts without checking.
         */
        public List<AbstractCloudAccount> datas = new ArrayList<>();
        public boolean isChecked;
        public List<AbstractCloudAccount> checkDatas = new ArrayList<>();
        /**
         * Starts null in both constructors, so whoever builds the info must assign an Expand
         * before the row is bound.
         */
        public Expand expand;

        public CloudAccount925Info() {
        }

        public CloudAccount925Info(int type) {
            this.type = type;
        }
    }

    /**
     * Marker class with no data of its own; its presence at position 0 selects the remote-control
     * view type.
     */
    public static class RemoteControlInfo extends CloudAccount925Info {

    }

    /**
     * 用来保存折叠信息
     */
    public static class Expand implements Serializable {

        /**
         * Sections start open unless the constructor says otherwise; both heights default to 80dp
         * in pixels through the application context, so measureHeight is non-zero until a
         * measurement stores 0.
         */
        public boolean isOpen = true;
        public int measureHeight = DensityUtils.dp2px(XiaohuiApp.getApp(), COLLAPSED_ITEM_DP);
        public int emptyItemHeight = DensityUtils.dp2px(XiaohuiApp.getApp(), COLLAPSED_ITEM_DP);

        public Expand(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    /**
     * Binds the remote-login card: click target, login image saturation, connect toggle, labels
     * and help link. Reads the other-login marker's visibility, so callers must set it first.
     */
    private void bindControlLoginCard(@NonNull BaseRecViewHolder holder) {
        holder.get(R.id.rl_item).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // With a login and no other-login marker, opens the logged-in screen and passes
                // the authorized device whose id equals the login's device id, or a null id when
                // none matches; otherwise opens the desk list with "from" set to 1.
                if (controlLogin != null && holder.getView(R.id.tv_auth_other_login).getVisibility() == View.GONE) {
                    String pid = null;
                    if (!CommonUtils.isListEmpty(authedPdList)) {
                        for (PowerDeviceAuthPojo item : authedPdList) {
                            if (item.getId().equals(controlLogin.getPdId())) {
                                pid = item.getId();
                                break;
                            }
                        }
                    }
                    c.startActivity(new Intent(c, ControlLoggedInActivity.class)
                            .putExtra("info", (Serializable) controlLogin)
                            .putExtra("pid", pid));
                } else {
                    c.startActivity(new Intent(c, IntelligentVisitDeskListActivity.class)
                            .putExtra("from", 1));
                }
            }
        });
        ImageView ivLoginState = holder.getImageView(R.id.iv_loginstate);
        String list_cloud_windows = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_windows();
        if (!TextUtils.isEmpty(list_cloud_windows)) {
            Glide.with(c).load(list_cloud_windows)
                    .apply(new RequestOptions().centerInside())
                    .into(ivLoginState);
        }
        TextView tvControlLogin = holder.getTextView(R.id.tv_control_login);
        ImageView ivControLogin = holder.getImageView(R.id.iv_control_login);
        // Saturation 0 renders the image in grey and saturation 1 leaves colors unchanged, so the
        // card looks inactive whenever there is no usable login.
        if (controlLogin == null || holder.getView(R.id.tv_auth_other_login).getVisibility() != View.GONE) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ivLoginState.setColorFilter(new ColorMatrixColorFilter(matrix));
            tvControlLogin.setVisibility(View.GONE);
            ivControLogin.setVisibility(View.GONE);
            holder.getView(R.id.tv_loginstate_tip).setVisibility(View.GONE);
            holder.setTextView(R.id.tv_logindevice_mark, "未遥感小智电脑版");
        } else {
            tvControlLogin.setVisibility(View.VISIBLE);
            ivControLogin.setVisibility(View.VISIBLE);
            updateControlLoginStyle(tvControlLogin, ivControLogin);
            holder.getView(R.id.tv_loginstate_tip).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.tv_logindevice_mark, TextUtils.isEmpty(controlLogin.getRemark())
                    ? controlLogin.getName()
                    : controlLogin.getRemark());
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1);
            ivLoginState.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        holder.getView(R.id.tv_help_detail).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                ARouter.getInstance()
                        .build("/h5/webview")
                        .withString("url", "https://help.example/html/help/ygdl.html")
                        .withString("title", c.getResources().getString(R.string.tab_name_control_login))
                        .navigation();
            }
        });
        tvControlLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // The permission request needs a live BaseActivity, so a different context type or
                // a finishing or destroyed activity makes the tap do nothing.
                if (c == null || !(c instanceof BaseActivity)) {
                    return;
                }
                BaseActivity activity = (BaseActivity) c;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.requestLocationPermission(() -> notifyControlLogin());
            }
        });
    }

    private void updateControlLoginStyle(TextView tvControlLogin, ImageView ivControLogin) {
        // Active mode shows the toggle in full color with blue text; inactive mode greys both icon
        // and text.
        if (controlLoginOn) {
            tvControlLogin.setTextColor(CommonUtils.parseColor("#5c7aff"));
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1);
            ivControLogin.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ivControLogin.setColorFilter(new ColorMatrixColorFilter(matrix));
            tvControlLogin.setTextColor(Color.GRAY);
        }
    }


    /**
     * Flips remote-control mode and rebinds every row, because desktop rows and the login card
     * read the flag only while binding.
     */
    public void notifyControlLogin() {
        controlLoginOn = !controlLoginOn;
        notifyDataSetChanged();
    }

    /**
     * Runs the caller's completion callback first, then shows the message and resets the connect
     * button to its idle text, icon and clickable state.
     */
    private void showConnectResult(String msg, BizIgnoreResultListener ignoreResultListener,
                                   TextView tvConnect, ImageView ivConnect) {
        ignoreResultListener.callback();
        ToastUtils.showShort(msg);
        tvConnect.setText(c.getString(R.string.control_login_onkey_connect));
        ivConnect.clearAnimation();
        ivConnect.setImageResource(R.drawable.icon_cloud_controllogin_unconnect);
        tvConnect.setClickable(true);
    }

    private void onQuickLoginSuccess(BizIgnoreResultListener ignoreResultListener, TextView tvConnect,
                                     ImageView ivConnect) {
        showConnectResult(c.getString(R.string.login_success), ignoreResultListener, tvConnect, ivConnect);
    }

    private void onQuickLoginFailure(BizIgnoreResultListener ignoreResultListener, TextView tvConnect,
                                     ImageView ivConnect, int code, String msg) {
        showConnectResult(msg, ignoreResultListener, tvConnect, ivConnect);
    }

    /**
     * Puts the connect button into a spinning, non-clickable state, then logs in either directly
     * by scan key or after fetching a location. The only caller passes true, taking the direct
     * path.
     */
    private void startControlLogin(TextView tvConnect, ImageView ivConnect, String scanKey,
                                   Desktop desktop, boolean isQuikLogin, BizIgnoreResultListener ignoreResultListener) {
        tvConnect.setText("正在连接");
        ivConnect.setImageResource(R.drawable.loading_gif);
        ivConnect.startAnimation(AnimationUtils.loadAnimation(c, R.anim.rotate_loading));
        tvConnect.setClickable(false);
        if (isQuikLogin) {
            ControlLoginHelp.quikLogin(desktop.getId(), scanKey,
                    () -> onQuickLoginSuccess(ignoreResultListener, tvConnect, ivConnect),
                    (ec, msg) -> onQuickLoginFailure(ignoreResultListener, tvConnect, ivConnect, ec, msg));
        } else {
            LongitudeAndLatitudeUtil.getInstance().startLocation(new LongitudeAndLatitudeUtil.UpdateLocationListener() {
                private void onLoginSuccess(BizIgnoreResultListener listener, TextView tvConnect, ImageView ivConnect) {
                    showConnectResult(AllCloudAccount925Adapter.this.c.getString(R.string.login_success),
                            listener, tvConnect, ivConnect);
                }

                private void onLoginFailure(BizIgnoreResultListener listener, TextView tvConnect, ImageView ivConnect,
                                            int code, String msg) {
                    showConnectResult(msg, listener, tvConnect, ivConnect);
                }

                @Override
                public void updateSuc() {
                    String longitude = LongitudeAndLatitudeUtil.getInstance().getLongitude();
                    String latitude = LongitudeAndLatitudeUtil.getInstance().getLatitude();
                    // Location updates are stopped before the login request so the listener fires
                    // once per attempt; failure also stops them and reports the error through the
                    // same reset path.
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this);
                    GetXiaohuiListService.getInstance().powerdudeLogin(desktop.getId(), scanKey, longitude, latitude,
                            () -> onLoginSuccess(ignoreResultListener, tvConnect, ivConnect),
                            (ec, msg) -> onLoginFailure(ignoreResultListener, tvConnect, ivConnect, ec, msg));
                }

                @Override
                public void updateFail(String errmsg) {
                    LongitudeAndLatitudeUtil.getInstance().stopLocation(this);
                    showConnectResult(errmsg, ignoreResultListener, tvConnect, ivConnect);
                }
            });
        }
    }

    /**
     * Replaces all rows with just the header row, bypassing the tab rules in the two-argument
     * replace.
     */
    public void onlyShowRemoteControl() {
        List<CloudAccount925Info> newData = new ArrayList<>();
        newData.add(0, new RemoteControlInfo());
        super.replace(newData);
    }

    /**
     * Unlike the two-argument replace, this one never adds the header row.
     */
    @Override
    public void replace(List<CloudAccount925Info> newDatas) {
        super.replace(newDatas);
    }

    /**
     * Call when the host screen goes away: it stops the shared duration timer and makes pending
     * login-state callbacks return without touching views.
     */
    public void release() {
        this.released = true;
        RxTimeUtils.cancel();
    }
}
