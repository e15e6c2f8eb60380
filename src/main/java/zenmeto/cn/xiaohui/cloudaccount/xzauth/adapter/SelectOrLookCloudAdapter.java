/*
 * Shows a two-level, checkable list of cloud account groups, which can be preceded by chat and
 * zone header rows. Each group row reads its head bean's help-page address to choose a title and a
 * child binder. It then builds a nested RecyclerView over the group's children and opens or closes
 * that list by animating its height, using a per-item height that is measured once and cached in
 * the group's expand state. Selection is stored on the data objects: header rows keep an isChecked
 * flag and group rows keep a checkDatas list. Clicks edit that state, rebind the row and report to
 * the callback given to setOnCheckChangeNotify, and getAllCheckedList reads the state back.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.CloudAccount925Info;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.Expand;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppHandleFragment;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;

public class SelectOrLookCloudAdapter  extends BaseRecyclerAdapter<CloudAccount925Info> {
    /**
     * View types for the two header rows. getItemViewType returns an entry's own type whenever it
     * is positive, so only entries built with one of these values reach the header layout; entries
     * whose type is 0 are account groups.
     */
    public final static int TYPE_CHAT = 10000;
    public final static int TYPE_ZONE = 10001;
    public final static int TYPE_RESERVED = 10002;
    private static final String TAG = "SelectOrLookCloudAdapter";

    /**
     * Called on every check change with a boolean read from a checkbox. It is invoked without a
     * null check, so setOnCheckChangeNotify must run before the user can click any row.
     */
    private CallBack<Boolean>  checkChangeCallBack;
    /**
     * Controls only the visibility of the per-child checkboxes in bindCheckBox. The group-level
     * and header checkboxes are shown whatever this value is.
     */
    private final boolean checkable;

    public SelectOrLookCloudAdapter(Context context, List<CloudAccount925Info> datas,boolean isCheck) {
        // The head layout passed to the base class is the one used for group rows; header rows are
        // inflated separately in onCreateViewHolder.
        super(context, R.layout.item_xz_select_look_head, datas);
        this.checkable = isCheck;
    }

    private static void onDeskFileClick(View view) {
    }

    private static void onDesktopGroupClick(View view) {
    }

    private static void onOnLookItemClick(View view) {
    }

    private static void onSshDesktopClick(View view) {
    }

    private static void onVncDesktopClick(View view) {
    }

    /**
     * Sets the container's height to height times size when the group is open and to 0 when it is
     * closed, and picks the matching arrow icon. For example, a cached item height of 62 px with 4
     * children gives 248 px when open. Because the open flag lives on the data object, every
     * rebind restores the state the user left.
     */
    private void applyExpandHeight(CloudAccount925Info itemInfo, ConstraintLayout llHead, ImageView ivSlide, ViewGroup viewGroup, int size, int height) {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (itemInfo.expand.isOpen) {
            layoutParams.height = height * size;
            ivSlide.setImageResource(R.drawable.icon_cloud_arrow_up);
        } else {
            layoutParams.height = 0;
            ivSlide.setImageResource(R.drawable.icon_cloud_arrow_down);
        }
        viewGroup.setLayoutParams(layoutParams);
    }

    /**
     * Binds a child row's checkbox to membership of itemData in the group's checkDatas, which
     * contains tests with equals.
     */
    private void bindCheckBox(@NonNull BaseRecViewHolder holder, CloudAccount925Info cloudAccount925Info, AbstractCloudAccount itemData) {
        CheckBox cbtnCheck = holder.get(R.id.cbtn_check);
        cbtnCheck.setVisibility(checkable ? View.VISIBLE:View.GONE);
        cbtnCheck.setChecked(cloudAccount925Info.checkDatas.contains(itemData));
        // A tap on any part of the child row toggles membership based on what the box shows at
        // that moment. A checked box removes the item and an unchecked box adds it.
        holder.itemView.setOnClickListener(v->{
            if (cbtnCheck.isChecked()){
                cloudAccount925Info.checkDatas.remove(itemData);
            }else {
                cloudAccount925Info.checkDatas.add(itemData);
            }
            checkChangeCallBack.onCallBack(cbtnCheck.isChecked());
            // Rebinds the whole group row, found through its index in b. This recomputes the group
            // checkbox and rebuilds the nested list from checkDatas, so the child box is redrawn
            // from the data rather than toggled directly.
            notifyItemChanged(b.indexOf(cloudAccount925Info));
        });
    }

    @Override
    @NonNull
    public BaseRecViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Only the two header types get the header layout; every other type, including group rows,
        // is created by the base class.
        if (type != TYPE_CHAT && type != TYPE_ZONE) {
            return super.onCreateViewHolder(viewGroup, type);
        }
        View view = LayoutInflater.from(c).inflate(R.layout.item_xzauth_allcloud_925head, viewGroup, false);
        return new BaseRecViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // An entry of type 10000 reports 10000. An entry of type 0 falls back to the base class's
        // view type.
        return b.get(position).type>0?b.get(position).type:super.getItemViewType(position);
    }

    /**
     * Selects or clears everything. Every entry's isChecked flag is set, which covers the headers.
     * Each group with at least one child has checkDatas emptied and, when selecting, refilled with
     * all of its children. Groups without children keep their checkDatas as it is.
     */
    public void makeAllCheckOrNot(boolean isCheckAll) {
        for (CloudAccount925Info i :
                b) {
            i.isChecked = isCheckAll;
            if (i.type==0){
                if(i.datas.size()>0){
                    i.checkDatas.clear();
                    if (isCheckAll){
                        i.checkDatas.addAll(i.datas);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the optional header entries into the caller's list in place before handing it on.
     * Both inserts go to index 0, so the zone entry ends up after the chat entry, for example [A,
     * B] becomes [CHAT, ZONE, A, B]. A null list becomes an empty list, so only the chosen headers
     * are shown.
     */
    public void replace(List<CloudAccount925Info> datas,boolean isShowTypeZone,boolean isShowTypeChat) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (isShowTypeZone)
            datas.add(0,new CloudAccount925Info(TYPE_ZONE));
        if (isShowTypeChat)
            datas.add(0,new CloudAccount925Info(TYPE_CHAT));
        // Calls the base class's replace directly, so the overriding replace below does not add
        // its two headers a second time.
        super.replace(datas);
    }

    /**
     * Returns group entries that have at least one checked child, plus header entries whose
     * isChecked flag is set, in the order they appear in b. A group with all children cleared is
     * left out even though its entry still exists.
     */
    public List<CloudAccount925Info> getAllCheckedList(){
        List<CloudAccount925Info> data = new ArrayList<>();
        for (CloudAccount925Info t : b){
            if (t.type==0&& t.checkDatas.size()>0) {
                data.add(t);
                continue;
            }
            if(t.type>0 && t.isChecked)
                data.add(t);
        }
        return data;
    }

    public void setOnCheckChangeNotify(CallBack<Boolean> onCheckChangeNotify) {
        this.checkChangeCallBack = onCheckChangeNotify;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
        CloudAccount925Info cloudAccount925Info = getItem(position);
        CheckBox cbtn = holder.get(R.id.cbtn_check);
        // Group rows, meaning every type other than the two headers, take this branch; header rows
        // take the else branch below.
        if(getItemViewType(position) != TYPE_CHAT && getItemViewType(position) != TYPE_ZONE) {
            // The group box is checked only when every child is in checkDatas. For example, 2 of 3
            // children shows unchecked. An empty group compares 0 with 0 and binds as checked.
            cbtn.setChecked(cloudAccount925Info.checkDatas.size()==cloudAccount925Info.datas.size());
            // Group-wide select or clear is wired to the view_check area rather than to the whole
            // row, because the row's head area is used for expanding and collapsing.
            holder.getView(R.id.view_check).setOnClickListener(v->onHeadCheckClick(position, cloudAccount925Info, cbtn, v));

            ConstraintLayout llHead = (ConstraintLayout) holder.getView(R.id.ll_head);
            ConstraintLayout llEmptyView = (ConstraintLayout) holder.getView(R.id.ll_empty);
            final RecyclerView recyclerView = holder.getRecyclerView(R.id.recycler_view);
            String desURL = cloudAccount925Info.headBean.getDesUrl();
            // The group's help-page address decides the title string, the child class each row is
            // cast to, and the binder used. An address that matches no case sets neither the title
            // nor the nested list. Each matched case shows the empty view when the group has no
            // children and otherwise a vertical nested list.
            switch (desURL) {
                case "https://help.example/html/help/yunzhuom.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_desktop));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) {
                        showEmptyView(llEmptyView, recyclerView);
                    } else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        // A new nested adapter is created over the group's datas on every bind of
                        // the group row. Each child bind ends in bindChildItem, which wires the
                        // child checkbox into checkDatas.
                        BaseRecyclerAdapter deskAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                Desktop desktop = (Desktop) getItem(position);
                                bindDesktop(holder, desktop);
                                // bindChildItem runs after bindDesktop, so the arrow that
                                // bindDesktop makes visible ends up hidden.
                                bindChildItem(holder, cloudAccount925Info, desktop, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(deskAdapter);
                    }
                    break;
                }
                case "https://help.example/html/help/ssh.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_ssh_desktop));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) showEmptyView(llEmptyView, recyclerView);
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter sshDeskAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                SshDesktop sshDesktop = (SshDesktop) getItem(position);
                                bindSshDesktop(holder, sshDesktop);
                                bindChildItem(holder, cloudAccount925Info, sshDesktop, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(sshDeskAdapter);
                    } break;}
                case "https://help.example/html/help/vnc.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_vnc_desktop));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas))
                        showEmptyView(llEmptyView, recyclerView);
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter vncDeskAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                VncDesktop vncDesktop = (VncDesktop) getItem(position);
                                bindVncDesktop(holder, vncDesktop);
                                bindChildItem(holder, cloudAccount925Info, vncDesktop, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(vncDeskAdapter);
                    } break; }

                case "https://help.example/html/help/zhiru.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_inject_app));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) {
                        showEmptyView(llEmptyView, recyclerView);
                    }
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter injectAppAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                InjectAppInfo inJectAppInfo = (InjectAppInfo) getItem(position);
                                ImageView imageIV = holder.getImageView(R.id.cloud_account_listitem_icon);
                                TextView titleTV = holder.getTextView(R.id.my_cloud_account_listitem_txt);
                                TextView infoTV = holder.getTextView(R.id.my_cloud_account_listitem_info);
                                // Inject-app rows are filled by a static helper from another
                                // class, using the same icon, title and info views as the other
                                // child layouts.
                                InjectAppHandleFragment.InJectAppAdapter.setData(c, imageIV, titleTV, infoTV, inJectAppInfo);
                                bindChildItem(holder, cloudAccount925Info, inJectAppInfo, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(injectAppAdapter);
                    } break; }

                case "https://help.example/html/help/yunzhuomz.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_desktop_group));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas))
                        showEmptyView(llEmptyView, recyclerView);
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter deskGroupAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                DesktopGroup desktopGroup = (DesktopGroup) getItem(position);
                                bindDesktopGroup(holder, desktopGroup);
                                bindChildItem(holder, cloudAccount925Info, desktopGroup, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(deskGroupAdapter);
                    } break;}
                case "https://help.example/html/help/wzzh.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.tab_name_http_accounts));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) {
                        showEmptyView(llEmptyView, recyclerView);
                    }
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter accountsAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                SiteAccount siteAccount = (SiteAccount) getItem(position);
                                bindSiteAccount(holder, siteAccount);
                                bindChildItem(holder, cloudAccount925Info, siteAccount, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(accountsAdapter);
                    }break; }
                case "https://help.example/html/help/yzmwj.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.clouddeskfile_title));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) showEmptyView(llEmptyView, recyclerView);
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        BaseRecyclerAdapter deskFileAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(
                                c, R.layout.item_xz_select_look, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                DeskFile deskFile = (DeskFile) getItem(position);
                                bindDeskFile(holder, deskFile);
                                bindChildItem(holder, cloudAccount925Info, deskFile, position == getList().size() - 1);
                            }
                        };
                        recyclerView.setAdapter(deskFileAdapter);
                    } break;}
                case "https://help.example/html/help/tpzm.html": {
                    holder.setTextView(R.id.tv_cloudgroupname, c.getString(R.string.onlook_desktop));
                    if (CommonUtils.isListEmpty(cloudAccount925Info.datas)) showEmptyView(llEmptyView, recyclerView);
                    else {
                        showListView(llEmptyView, recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false));
                        // Live-view rows use their own layout. They hide the right arrow and the
                        // divider on the last row, and call bindCheckBox directly instead of going
                        // through bindChildItem.
                        BaseRecyclerAdapter onLookListAdapter = new BaseRecyclerAdapter<AbstractCloudAccount>(c,
                                R.layout.item_cloud_onlooklist925, cloudAccount925Info.datas) {
                            @Override
                            public void onBindViewHolderSafe(@NonNull BaseRecViewHolder holder, int position) {
                                holder.getView(R.id.ivrightrow).setVisibility(View.INVISIBLE);
                                OnLookListBean onLookListBean = (OnLookListBean) getItem(position);
                                bindOnLookItem(holder, onLookListBean);
                                holder.get(R.id.view_line).setVisibility(
                                        position == getList().size() - 1 ? View.GONE : View.VISIBLE);
                                bindCheckBox(holder,cloudAccount925Info,onLookListBean);
                            }
                        };
                        recyclerView.setAdapter(onLookListAdapter);
                    } break;}
            }

            ImageView ivSlide = holder.getImageView(R.id.iv_slide);
            // The head view carries the group entry as its tag, so the click listener reads
            // whichever entry the recycled view holds when it is tapped.
            holder.getView(R.id.ll_head).setTag(cloudAccount925Info);
            int size = cloudAccount925Info.datas.size();
            if (size > 0) {
                // A cached per-item height of 0 means the list has not been measured yet. The
                // measurement is posted to run later on the UI thread instead of during bind, and
                // only after it runs is the height applied. Once cached, the height is applied at
                // once. Because size is greater than 0 here, the division in measureAndApplyHeight
                // cannot divide by zero.
                if (cloudAccount925Info.expand.measureHeight == 0)
                    recyclerView.post(()->measureAndApplyHeight(cloudAccount925Info, recyclerView, size, llHead, ivSlide));
                else applyExpandHeight(cloudAccount925Info, llHead, ivSlide, recyclerView, size, cloudAccount925Info.expand.measureHeight);
            } else {
                // A group without children uses a single empty row of 70 dp, converted to pixels
                // for the current density. At a density of 3 this gives 210 px, applied as 1 times
                // that height.
                cloudAccount925Info.expand.emptyItemHeight = DensityUtils.dp2px(c, 70);
                applyExpandHeight(cloudAccount925Info, llHead, ivSlide, llEmptyView, 1, cloudAccount925Info.expand.emptyItemHeight);
            }

            holder.getView(R.id.ll_head).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    CloudAccount925Info tagBean = (CloudAccount925Info) v.getTag();
                    // The animated target is either the nested list, sized as cached item height
                    // times child count, or the empty view at its fixed height. This matches the
                    // view and height that applyExpandHeight used during bind.
                    ViewGroup viewGroup = tagBean.datas.size() > 0 ? recyclerView : llEmptyView;
                    int viewHeight = tagBean.datas.size() > 0 ? tagBean.expand.measureHeight * tagBean.datas.size() : cloudAccount925Info.expand.emptyItemHeight;
                    animateExpand(ivSlide, llHead, viewGroup, viewHeight, tagBean.expand);
                }
            });
        }else {
            // chat or zone header
            String txtShow = "智慧空间";
            if (getItemViewType(position) == TYPE_CHAT){
                txtShow = "聊天";
            }
            holder.getTextView(R.id.tv_cloudgroupname).setText(txtShow);
            if (getItemViewType(position) == TYPE_CHAT){
                holder.getImageView(R.id.iv_select_xz).setImageResource(R.drawable.icon_xz_select_content_chat);
            }else {
                holder.getImageView(R.id.iv_select_xz).setImageResource(R.drawable.icon_xz_select_content_zone);
            }
            // Header rows are selected by their isChecked flag instead of checkDatas, and a tap on
            // any part of the row toggles it.
            cbtn.setChecked(cloudAccount925Info.isChecked);
            holder.itemView.setOnClickListener(v->toggleHeadCheck(cloudAccount925Info, cbtn, position, v));

        }

    }

    @Override
    public void replace(List<CloudAccount925Info> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(0,new CloudAccount925Info(TYPE_ZONE));
        datas.add(0,new CloudAccount925Info(TYPE_CHAT));
        super.replace(datas);
    }

    /**
     * Flips the header's flag, passes the checkbox's current state to the callback, then rebinds
     * the row so the box is redrawn from the flipped flag.
     */
    private void toggleHeadCheck(CloudAccount925Info cloudAccount925Info,CheckBox cbtn, int position, View v) {
        cloudAccount925Info.isChecked = !cloudAccount925Info.isChecked ;
        checkChangeCallBack.onCallBack(cbtn.isChecked());
        notifyItemChanged(position);
    }

    private void onHeadCheckClick(int position, CloudAccount925Info cloudAccount925Info,CheckBox cbtn, View v) {
        checkAllInGroup(position, cloudAccount925Info,cbtn);
    }

    /**
     * Per-item height is the list's content height, measured with no height limit, divided by the child count, using integer
     * division; for example, 250 px over 4 items gives 62. If the list had 0 height when measured,
     * the stored value stays 0 and is measured again on the next bind.
     */
    private void measureAndApplyHeight(CloudAccount925Info cloudAccount925Info, RecyclerView recyclerView, int size, ConstraintLayout llHead, ImageView ivSlide) {
        // Measures with the list's current width as an exact size and an unspecified height, so
        // the result is the full content height no matter what height is set in the layout params
        // at the time.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int viewHeight = recyclerView.getMeasuredHeight();
        int itemHeight = viewHeight / size;
        cloudAccount925Info.expand.measureHeight = itemHeight;
        applyExpandHeight(cloudAccount925Info, llHead, ivSlide, recyclerView, size, cloudAccount925Info.expand.measureHeight);
    }

    /**
     * The open flag is flipped before the animation starts, so a rebind during the animation
     * already applies the new state. Opening runs from 0 to viewHeight and closing runs from
     * viewHeight to 0. For example, a closed group with a target of 248 px animates 0 to 248 and
     * becomes open.
     */
    private void animateExpand(ImageView ivSlide,ConstraintLayout llHead, View viewGroup, int viewHeight, Expand expand) {
        int from = expand.isOpen ? viewHeight : 0;
        int to = expand.isOpen ? 0 : viewHeight;
        expand.isOpen = !expand.isOpen;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        // Each expand or collapse takes 200 ms; every frame writes the animated height into the
        // target's layout params.
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> setAnimatedHeight(viewGroup, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The arrow is swapped only when the animation ends, reading the flag that was
                // already flipped, so during the motion it still shows the old direction.
                ivSlide.setImageResource(expand.isOpen ? R.drawable.icon_cloud_arrow_up : R.drawable.icon_cloud_arrow_down);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private static void setAnimatedHeight(View view, ValueAnimator animation) {
        // ValueAnimator.ofInt produces Integer values, so the cast is valid for animators built in
        // animateExpand.
        int animatedValue = (Integer) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = animatedValue; // 动画过程中修改高度实现动画效果
        view.setLayoutParams(layoutParams);
    }

    /**
     * Formats a millisecond timestamp in the device's default time zone. A time on the current
     * calendar day prints as hour and minute, such as 09:05. Any other day prints as year, month
     * and day with month and day padded to two digits, so month 3 and day 5 print as 03 and 05.
     */
    private String formatPreStartTime(long preStartAt) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(preStartAt));
        int yearT = calendar.get(Calendar.YEAR);
        int monthT = calendar.get(Calendar.MONTH) + 1;
        int dayT = calendar.get(Calendar.DAY_OF_MONTH);
        int hourT = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteT = calendar.get(Calendar.MINUTE);
        Calendar calendarNow = Calendar.getInstance();
        String monthTS = monthT < 10 ? "0" + monthT : "" + monthT;
        String dayTS = dayT < 10 ? "0" + dayT : "" + dayT;
        String hourTS = hourT < 10 ? "0" + hourT : "" + hourT;
        String minuteTS = minuteT < 10 ? "0" + minuteT : "" + minuteT;
        int yearNow = calendarNow.get(Calendar.YEAR);
        int monthNow = calendarNow.get(Calendar.MONTH) + 1;
        int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
        // Same day means year, month and day all match, so the same clock time on another day
        // still gets the date form.
        boolean isSameDay = (yearT == yearNow) && (monthT == monthNow) && (dayT == dayNow);
        if (isSameDay) return hourTS + ":" + minuteTS;
        else return yearT + "-" + monthTS + "-" + dayTS;
    }

    /**
     * 按组 全选 或者全不选
     */
    private void checkAllInGroup(int position, CloudAccount925Info cloudAccount925Info,CheckBox cbtnCheck) {
        // Checks or clears a whole group. The list is always cleared, and all children are added
        // back only when the box is not checked at the time of the tap. For example, with 1 of 3
        // checked the box shows unchecked, so all 3 are added and the rebind shows it checked.
        // With all checked, the group is emptied.
        cloudAccount925Info.checkDatas.clear();
        if (!cbtnCheck.isChecked())
        cloudAccount925Info.checkDatas.addAll(cloudAccount925Info.datas);
        // The callback receives the box's state as read now, before notifyItemChanged rebinds the
        // row from checkDatas.
        checkChangeCallBack.onCallBack(cbtnCheck.isChecked());
        notifyItemChanged(position);
    }

    /**
     * Shared tail of every nested child binder except live-view rows. It hides the second-level
     * arrow and binds the child checkbox.
     */
    private void bindChildItem(@NonNull BaseRecViewHolder holder, CloudAccount925Info cloudAccount925Info, AbstractCloudAccount itemData, boolean isLastPos) {
        /*第二级目录的箭头隐藏*/
        holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
        bindCheckBox(holder,cloudAccount925Info,itemData);
    }

    private void bindOnLookItem(BaseRecViewHolder holder, OnLookListBean bean) {
        View itemView = holder.itemView;
        SkinEntity skinEntity = SkinService.getSkinEntity();
        ImageView ivPic = holder.get(R.id.iv_looPic);
        TextView tvTitle = holder.get(R.id.tv_title);
        TextView tvDesk = holder.get(R.id.tv_domainName);
        TextView tvState = holder.get(R.id.tv_state);
        tvTitle.setText(bean.getSubject());
        // Host status 1 shows the pre-start time, 2 shows the playing text and 3 shows the ended
        // text. Any other value leaves the state text as it was.
        if (bean.getHostStatus() == 1) {
            tvState.setText(formatPreStartTime(bean.getPreStartAt()));
        } else if (bean.getHostStatus() == 2) {
            tvState.setText(R.string.playstate_playing);
        } else if (bean.getHostStatus() == 3) {
            tvState.setText(R.string.playstate_end);
        }
        // The picture comes from the current skin theme and differs for sending and receiving
        // rows, depending on whether the bean is the host.
        if (bean.isHost()) {
            Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_send_samescreen())
                    .apply(new RequestOptions().centerCrop()).into(ivPic);
        } else {
            Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_accept_samescreen())
                    .apply(new RequestOptions().centerCrop()).into(ivPic);
        }
        itemView.setOnClickListener(v -> onOnLookItemClick(v));
        tvDesk.setText(bean.getDesktopName());
    }

    private void bindDesktopGroup(BaseRecViewHolder holder, DesktopGroup desktopGroup) {
        ImageView iconIV = holder.get(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.get(R.id.share_send);
        ImageView receiveIV = holder.get(R.id.share_receive);
        TextView titleTV = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView infoTV = holder.get(R.id.my_cloud_account_listitem_info);
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        // The icon's image path is taken from CloudAccountIcon built for this entry and loaded
        // with Glide, center-cropped.
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(desktopGroup);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(iconIV);
        titleTV.setText(desktopGroup.getName());
        // The info line is the group's desktop count formatted into a string resource.
        infoTV.setText(context.getString(R.string.desktop_group_desktop_count,
                desktopGroup.getDesktopSize()));
        itemView.setOnClickListener(v -> onDesktopGroupClick(v));
        // The receive and send badges follow isShared and isSharing separately, so both, one or
        // neither can show.
        receiveIV.setVisibility(desktopGroup.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(desktopGroup.isSharing() ? View.VISIBLE : View.GONE);
    }

    private void bindDeskFile(BaseRecViewHolder holder, DeskFile deskFile) {
        View itemView = holder.itemView;
        ImageView iconIV = holder.get(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.get(R.id.share_send);
        ImageView receiveIV = holder.get(R.id.share_receive);
        TextView titleTV = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView infoTV = holder.get(R.id.my_cloud_account_listitem_info);
        String creat = deskFile.getFilePath();
        String fileName = deskFile.getFileName();
        int srcId = deskFile.getSrc_id();
        // A source id other than 1 shows share information. A valid-until of 0 shows who shared
        // the file, and any other value shows a readable expiry time. Source id 1 clears the info
        // line.
        if (srcId != 1) {
            long desValidTime = deskFile.getValid_until();
            if (desValidTime == 0)
                infoTV.setText(itemView.getContext().getString(R.string.from_xxshare, deskFile.getFrom().getNickname()));
            else
                infoTV.setText(itemView.getContext().getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(desValidTime), false)));
        } else {
            infoTV.setText("");
        }

        titleTV.setText(fileName);
        itemView.setOnClickListener(v -> onDeskFileClick(v));
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(deskFile);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(iconIV);
        receiveIV.setVisibility(deskFile.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(deskFile.isSharing() ? View.VISIBLE : View.GONE);
    }

    private void bindDesktop(BaseRecViewHolder holder, Desktop desktop) {
        View itemView = holder.itemView;
        ImageView imageIV = holder.getImageView(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.getImageView(R.id.share_send);
        ImageView receiveIV = holder.getImageView(R.id.share_receive);
        TextView titleTV = holder.getTextView(R.id.my_cloud_account_listitem_txt);
        TextView infoTV = holder.getTextView(R.id.my_cloud_account_listitem_info);
        Context context = c;
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(desktop);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(imageIV);
        int type = desktop.getType();
        LinearLayout llConnect = holder.getLinearLayout(R.id.ll_connect);
        // Types other than 4 and 7 drop the fourth child of the title container when it has
        // exactly four children. Both branches show the arrow and hide the connect layout.
        if (type != 4 && type != 7) {
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            llConnect.setVisibility(View.GONE);
            ConstraintLayout llMyCloudInfo = (ConstraintLayout) holder.getView(R.id.ll_title_container);
            if (llMyCloudInfo.getChildCount() == 4) {
                llMyCloudInfo.removeViewAt(3);
            }
        } else {
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            llConnect.setVisibility(View.GONE);
        }
        // Type 2 and most other types show share information when the desktop is shared or its
        // source id is 5, and otherwise show account details. Type 4 checks only isShared and
        // otherwise shows the serial number. In each share case, a valid-until of 0 names the
        // sharer and any other value shows the expiry.
        if (type == 2) {
            if (desktop.isShared() || desktop.getSrcId() == 5) {
                Long validTime = desktop.getValidUntil();
                if (validTime == 0)
                    infoTV.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                else
                    infoTV.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validTime), false)));
            } else {
                infoTV.setText(desktop.getUserName());
            }
        } else if (type == 4) {
            if (desktop.isShared()) {
                Long validTime = desktop.getValidUntil();
                if (validTime == 0)
                    infoTV.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                else
                    infoTV.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validTime), false)));
            } else {
                infoTV.setText(context.getString(R.string.desktop_serial_number2, desktop.getSerial_id()));
            }
        } else {
            if (desktop.isShared() || desktop.getSrcId() == 5) {
                Long validTime = desktop.getValidUntil();
                if (validTime == 0)
                    infoTV.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                else
                    infoTV.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validTime), false)));
            } else {
                infoTV.setText(desktop.getUserName() + "@" + desktop.getIp());
            }
            // For types other than 2 and 4, a shared desktop or type 1 replaces whatever info text
            // was set just above with the sharer's name.
            if (desktop.isShared() || type == 1) {
                infoTV.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
            }
        }
        titleTV.setText(desktop.getName());
        receiveIV.setVisibility(desktop.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(desktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    private void bindSshDesktop(BaseRecViewHolder holder, SshDesktop sshDesktop) {
        View itemView = holder.itemView;
        ImageView iconIV = holder.get(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.get(R.id.share_send);
        ImageView receiveIV = holder.get(R.id.share_receive);
        TextView titleTV = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView infoTV = holder.get(R.id.my_cloud_account_listitem_info);
        Context context = c;
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(sshDesktop);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(iconIV);
        // Same share rule as desktops: shared, or source id 5, shows the sharer or expiry;
        // otherwise the row shows user name and address joined by @.
        if (sshDesktop.isShared() || sshDesktop.getSrcId() == 5) {
            Long validTime = sshDesktop.getValidUntil();
            if (validTime == 0) {
                infoTV.setText(context.getString(R.string.from_xxshare, sshDesktop.getFromNickName()));
            } else {
                infoTV.setText(context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validTime), false)));
            }
        } else {
            infoTV.setText(sshDesktop.getUsername() + "@" + sshDesktop.getIp());
        }
        titleTV.setText(sshDesktop.getName());
        itemView.setOnClickListener(v -> onSshDesktopClick(v));
        receiveIV.setVisibility(sshDesktop.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(sshDesktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    private void bindSiteAccount(BaseRecViewHolder holder, SiteAccount siteAccount) {
        View itemView = holder.itemView;
        ImageView iconIV = holder.get(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.get(R.id.share_send);
        ImageView receiveIV = holder.get(R.id.share_receive);
        TextView infoTV = holder.get(R.id.my_cloud_account_listitem_info);
        TextView titleTV = holder.get(R.id.my_cloud_account_listitem_txt);
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(siteAccount);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(iconIV);
        // Accounts for which isPowerONE is true append @ and the poid value to the user name;
        // other accounts show the user name alone.
        if (siteAccount.isPowerONE())
            infoTV.setText(siteAccount.getUserName() + "@" + siteAccount.getPoid());
        else infoTV.setText(siteAccount.getUserName());
        titleTV.setText(siteAccount.getThirdPartyName());
        receiveIV.setVisibility(siteAccount.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(siteAccount.isSharing() ? View.VISIBLE : View.GONE);
    }

    private void bindVncDesktop(BaseRecViewHolder holder, VncDesktop vncDesktop) {
        View itemView = holder.itemView;
        ImageView iconIV = holder.get(R.id.cloud_account_listitem_icon);
        ImageView sendIV = holder.get(R.id.share_send);
        ImageView receiveIV = holder.get(R.id.share_receive);
        TextView titleTV = holder.get(R.id.my_cloud_account_listitem_txt);
        TextView infoTV = holder.get(R.id.my_cloud_account_listitem_info);
        Context context = itemView.getContext();
        CloudAccountIcon iconAndBg = CloudAccountIcon.from(vncDesktop);
        Glide.with(itemView).load(iconAndBg.getImagePathListener().getImagePath())
                .apply(new RequestOptions().centerCrop()).into(iconIV);

        // Shared VNC desktops, or those with source id 5, show the sharer or expiry; otherwise the
        // row shows only the IP.
        if (vncDesktop.isShared() || vncDesktop.getSrcId() == 5) {
            Long validTime = vncDesktop.getValidUntil();
            if (validTime == 0) {
                infoTV.setText(context.getString(R.string.from_xxshare, vncDesktop.getFromNickName()));
            } else {
                infoTV.setText(context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validTime), false)));
            }
        } else {
            infoTV.setText(vncDesktop.getIp());
        }

        titleTV.setText(vncDesktop.getName());
        itemView.setOnClickListener(v -> onVncDesktopClick(v));
        receiveIV.setVisibility(vncDesktop.isShared() ? View.VISIBLE : View.GONE);
        sendIV.setVisibility(vncDesktop.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the nested list and shows the empty view. The skin's empty-state image is loaded only
     * when its path is non-empty; otherwise the view keeps whatever image it already had.
     */
    private void showEmptyView(ConstraintLayout llEmptyView, RecyclerView recyclerView) {
        recyclerView.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.VISIBLE);
        ImageView ivEmpty = llEmptyView.findViewById(R.id.iv_empty);
        String nullContent = SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_null();
        if (!TextUtils.isEmpty(nullContent))
            Glide.with(c).load(nullContent).apply(new RequestOptions().centerCrop()).into(ivEmpty);
    }

    private void showListView(ConstraintLayout llEmptyView, RecyclerView recyclerView) {
        // Nested scrolling is turned on each time a group's list is shown, before the list is made
        // visible and the empty view is hidden.
        recyclerView.setNestedScrollingEnabled(true);
        llEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
