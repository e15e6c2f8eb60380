/*
 * Binds the device-management list rows: an icon by app type, the name, an IP masked by
 * DeviceCleanListAdapter.getIp, a label for either the current device or the status, and a delete
 * button. The delete button is styled by status, and its taps are forwarded to the
 * OnDeleteClickLister set by the host. The row's item is stored as the button's tag, so the single
 * click listener always reports the item shown at tap time.
 */
package zenmeto.cn.xiaohui.mvvm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ItemDeviceManageBinding;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceUtil;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceMangeAdapter extends BaseQuickAdapter<LoginListBean.GetLoginListBeanItem, BaseDataBindingHolder<ItemDeviceManageBinding>> {
    /**
     * This stays null until setOnDeleteClickListener is called; taps made before then are dropped.
     */
    private OnDeleteClickLister onDeleteClickListener;

    public DeviceMangeAdapter() {
        super(R.layout.item_device_manage);
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view,LoginListBean.GetLoginListBeanItem item);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    protected void convert(@NotNull BaseDataBindingHolder<ItemDeviceManageBinding> baseDataBindingHolder, LoginListBean.GetLoginListBeanItem item) {
        ItemDeviceManageBinding binding = baseDataBindingHolder.getDataBinding();
        if (binding != null) {
            binding.setBean(item);
            binding.executePendingBindings();

            // Unlike the clean list, any unknown app type gets its own "other" icon.
            if (item.app_type == 3) {
                binding.iv.setImageResource(R.mipmap.icon_device_clean_list_android);
            } else if (item.app_type == 2) {
                binding.iv.setImageResource(R.mipmap.icon_device_clean_list_window);
            } else if (item.app_type == 1) {
                binding.iv.setImageResource(R.mipmap.icon_device_clean_list_iphone);
            } else {
                binding.iv.setImageResource(R.mipmap.icon_device_clean_list_other);
            }
            binding.tvItemDeviceListName.setText(item.device_name);
            binding.tvItemDeviceListIp.setText(DeviceCleanListAdapter.getIp(item.ip));
            // The current device is found by comparing this phone's device id with the row's
            // device_id. A match shows the "current" label and hides the status label.
            boolean isCurrentDevice = DeviceUtil.getDeviceId(Cxt.get()).equals(item.device_id);
            if (isCurrentDevice){
                binding.tvItemDeviceListCurrent.setVisibility(View.VISIBLE);
                binding.tvItemDeviceListStatus.setVisibility(View.GONE);
               }else {
                binding.tvItemDeviceListCurrent.setVisibility(View.GONE);
                // For other devices, status 0 shows no label, status 1 shows the first text, and
                // any other value shows the second. This mapping differs from the clean list,
                // where 0 maps to the first text.
                if (item.status == 0) {
                    binding.tvItemDeviceListStatus.setVisibility(View.GONE);
                } else {
                    binding.tvItemDeviceListStatus.setVisibility(View.VISIBLE);
                    if (item.status == 1) {
                        binding.tvItemDeviceListStatus.setText(R.string.device_clean_list_status_one);
                    } else {
                        binding.tvItemDeviceListStatus.setText(R.string.device_clean_list_status_two);
                    }
                }
            }
            // The red button style is used only for a non-current device with status 0. Every
            // other row gets the grey style, but its click is still forwarded.
            if(item.status == 0 && !isCurrentDevice){
                binding.tvDeviceManageDelete.setTextColor(CommonUtils.parseColor("#FFFFFFFF"));
                binding.tvDeviceManageDelete.setBackgroundColor(CommonUtils.parseColor("#ffee4320"));

            }else {
                binding.tvDeviceManageDelete.setTextColor(CommonUtils.parseColor("#999999"));
                binding.tvDeviceManageDelete.setBackgroundColor(CommonUtils.parseColor("#f1f2f4"));
            }

            binding.tvItemDeviceListDate.setText(TimeFormatUtil.formatToDate(new Date(item.updated_at)));
            // Recycled views keep their first click listener, so the tag is refreshed on every
            // bind to point at the row's current item.
            binding.tvDeviceManageDelete.setTag(item);
            // The listener is attached only once per view, and it reads the item from the tag
            // instead of capturing it.
            if(!binding.tvDeviceManageDelete.hasOnClickListeners()){
                binding.tvDeviceManageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onDeleteClickListener != null){
                            onDeleteClickListener.onDeleteClick(v,(LoginListBean.GetLoginListBeanItem) v.getTag());
                        }
                    }
                });
            }
        }
    }
}
