/*
 * Binds one Desktop to a cloud-account list row: icon, property badge, an info line chosen by type
 * and sharing state, name, share markers and a checkbox for manage mode. initShowManage and
 * setUnSelectList set state that setData reads, so they are called before it, and the checkbox
 * handler also dereferences both lists given to setUnSelectList. The holder keeps the caller's
 * desktop and unselectable-id lists by reference. A checkbox click writes the new state into the
 * Desktop and reports the selected and selectable counts to the CloudManageSelectListener. A row
 * click opens ShowDesktopActivity for the bound desktop.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShowDesktopActivity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class DesktopViewHolder extends RecyclerView.ViewHolder {


    /**
     * Whether the select checkbox is shown; it is read only in setData.
     */
    private boolean showManage;

    ImageView icon;
    ImageView subLogo;
    ImageView shareSend, shareReceive;
    TextView nameText;
    TextView infoText;
    TextView typeText;
    ImageView drawIcon;
    CheckBox selectBox;
    public Desktop desktop;
    private CloudManageSelectListener manageSelectListener;
    /**
     * Ids of desktops whose checkbox is disabled; their count is also subtracted from the list
     * size to get the selectable total.
     */
    private List<String> unSelectIds;
    private List<Desktop> desktops;

    /**
     * Counts every desktop in the shared list whose select flag is true, with a null flag counting
     * as false; with 10 desktops and 2 unselectable ids the total is 8, so checking a third box
     * reports 3 of 8.
     */
    private void onItemChecked(Desktop desktop, View view) {
        desktop.setSelect(selectBox.isChecked());
        int totalCount = desktops.size() - unSelectIds.size();
        int currentCount = 0;
        for (Desktop d: desktops) {
            if (d.getSelect() != null && d.getSelect()) {
                currentCount += 1;
            }
        }
        if (this.manageSelectListener != null) {
            this.manageSelectListener.selectCountChange(currentCount, totalCount);
        }
    }

    private void openDesktop(Context context, Desktop desktop) {
        ShowDesktopActivity.start(context, desktop);
    }

    public DesktopViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.cloud_account_listitem_icon);
        subLogo = (ImageView) itemView.findViewById(R.id.ivCloudSubLogo);
        shareSend = (ImageView) itemView.findViewById(R.id.share_send);
        shareReceive = (ImageView) itemView.findViewById(R.id.share_receive);
        nameText = (TextView) itemView.findViewById(R.id.my_cloud_account_listitem_txt);
        infoText = (TextView) itemView.findViewById(R.id.my_cloud_account_listitem_info);
        typeText = (TextView) itemView.findViewById(R.id.tvAccountType);
        drawIcon = (ImageView) itemView.findViewById(R.id.iv_draw);
        selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
    }

    public void initShowManage(boolean showManage, CloudManageSelectListener listener) {
        this.showManage = showManage;
        this.manageSelectListener = listener;
    }

    public void setData(Desktop d) {
        desktop = d;
        final Context context = itemView.getContext();
        final CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(d);
        // Clears any pending Glide load first, so an image requested for a previously bound
        // desktop cannot replace the bundled drawable set below.
        Glide.with(this.itemView).clear(icon);
        // The two office source ids use bundled icons; every other desktop loads the image path
        // from CloudAccountIcon.
        if (d.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc15) {
            icon.setImageResource(R.drawable.icon_cloud_office_desktop);
        } else if (d.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc16) {
            icon.setImageResource(R.drawable.icon_cloud_program_desktop);
        } else {
            Glide.with(this.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(icon);
        }


        // Property values 1 to 4 each show a badge and a type label; any other value hides both.
        switch (d.getProperty()) {
            case 2:
                subLogo.setVisibility(View.VISIBLE);
                subLogo.setImageResource(R.drawable.icon_cloud_desktop_buyer);
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(Cxt.getStr(R.string.desktop_type_buyer));
                break;
            case 3:
                subLogo.setVisibility(View.VISIBLE);
                subLogo.setImageResource(R.drawable.icon_cloud_desktop_private);
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(Cxt.getStr(R.string.desktop_type_private));
                break;
            case 1:
                subLogo.setVisibility(View.VISIBLE);
                subLogo.setImageResource(R.drawable.icon_cloud_desktop_office);
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(Cxt.getStr(R.string.desktop_type_office));
                break;
            case 4:
                subLogo.setVisibility(View.VISIBLE);
                subLogo.setImageResource(R.drawable.icon_cloud_desktop_local);
                typeText.setVisibility(View.VISIBLE);
                typeText.setText(Cxt.getStr(R.string.desktop_type_local));
                break;
            default:
                subLogo.setVisibility(View.GONE);
                typeText.setVisibility(View.GONE);
                break;
        }
        // Type 2 shows the user name for an unshared desktop whose srcId is not 5; otherwise the
        // line describes the share.
        if (d.getType() == 2) {
            if (!d.isShared() && d.getSrcId() != 5) {
                String text = d.getUserName();
                infoText.setText(text);
            } else {
                Long validUntil = d.getValidUntil();
                // A validUntil of 0 shows who shared the desktop; any other value is used as
                // milliseconds for the Date and shown as the share's end time.
                if (validUntil == 0) {
                    infoText.setText(context.getString(R.string.from_xxshare, d.getFromNickName()));
                } else {
                    infoText.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }
            }

        } else if (d.getType() == 4) {
            // For type 4, shared desktops get the same share text and all others show their serial
            // number.
            if (d.isShared()) {
                Long validUntil = d.getValidUntil();
                if (validUntil == 0) {
                    infoText.setText(context.getString(R.string.from_xxshare, d.getFromNickName()));
                } else {
                    infoText.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }
            } else {
                infoText.setText(context.getString(R.string.desktop_serial_number2, d.getSerial_id()));
            }
        } else {
            if (!d.isShared() && d.getSrcId() != 5) {
                String ip = d.getIp();
                String text = String.format("%1$s@%2$s", d.getUserName(), ip);
                infoText.setText(text);
            } else {
                Long validUntil = d.getValidUntil();
                if (validUntil == 0) {
                    infoText.setText(context.getString(R.string.from_xxshare, d.getFromNickName()));
                } else {
                    infoText.setText(context.getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false)));
                }
            }
        }
        nameText.setText(d.getName());
        this.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                openDesktop(context, d);
            }
        });
        // A desktop whose id appears in unSelectIds gets a disabled checkbox; a null list leaves
        // every row selectable.
        boolean canSelect = true;
        if (unSelectIds != null) {
            for (String id : unSelectIds) {
                if (d.getId().equals(id)) {
                    canSelect = false;
                    break;
                }
            }
        }
        selectBox.setEnabled(canSelect);
        // Disabled boxes are shown unchecked whatever the desktop's select flag is, and a null
        // flag also shows as unchecked.
        if (d.getSelect() != null && selectBox.isEnabled()) {
            selectBox.setChecked(d.getSelect());
        } else {
            selectBox.setChecked(false);
        }
        selectBox.setVisibility(this.showManage ? View.VISIBLE : View.GONE);
        // A CheckBox toggles before its click listener runs, so onItemChecked copies the new state
        // into this desktop before recounting.
        selectBox.setOnClickListener(view -> onItemChecked(d, view));
        shareReceive.setVisibility(d.isShared() ? View.VISIBLE : View.GONE);
        shareSend.setVisibility(d.isSharing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores both references for later binds and checkbox clicks; onItemChecked dereferences both.
     */
    public void setUnSelectList(List<String> unSelectIds, List<Desktop> desktops) {
        this.unSelectIds = unSelectIds;
        this.desktops = desktops;
    }
}
