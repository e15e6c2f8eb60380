/*
 * Binds one row per device entry in the login-cleanup list: an icon by app type, the name, a
 * masked IP, a status label and the update time. The static getIp masking helper is also used by
 * DeviceMangeAdapter.
 */
package zenmeto.cn.xiaohui.mvvm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ItemDeviceCleanListBinding;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceCleanListAdapter extends BaseQuickAdapter<LoginCleanListBean.LoginCleanListBeanItem, BaseDataBindingHolder<ItemDeviceCleanListBinding>> {
    public DeviceCleanListAdapter() {
        super(R.layout.item_device_clean_list);
    }

    // Masks the third segment of a dotted address with "***".
    public static String getIp(String ip) {
        if (ip == null) {
            return ip;
        }
        if (ip.length() < 8) {
            return ip;
        }
        if (!ip.contains(".")) {
            return ip;
        }
        String[] split = ip.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == 2) {
                sb.append("***").append(".");
            } else {
                // Only the last segment is written without a trailing dot.
                if (i == split.length - 1) {
                    sb.append(split[i]);
                } else {
                    sb.append(split[i]).append(".");
                }
            }
        }
        ip = sb.toString();
        return ip;
    }

    @Override
    protected void convert(@NotNull BaseDataBindingHolder<ItemDeviceCleanListBinding> holder, LoginCleanListBean.LoginCleanListBeanItem item) {
        ItemDeviceCleanListBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.setBean(item);
            binding.executePendingBindings();
            // App type 3 gets the Android icon, 2 the Windows icon, and 1 the iPhone icon. Any
            // other type also falls back to the iPhone icon here.
            if (item.app_type == 3) {
                binding.ivItemDeviceList.setImageResource(R.mipmap.icon_device_clean_list_android);
            } else if (item.app_type == 2) {
                binding.ivItemDeviceList.setImageResource(R.mipmap.icon_device_clean_list_window);
            } else if (item.app_type == 1) {
                binding.ivItemDeviceList.setImageResource(R.mipmap.icon_device_clean_list_iphone);
            } else {
                binding.ivItemDeviceList.setImageResource(R.mipmap.icon_device_clean_list_iphone);
            }
            binding.tvItemDeviceListName.setText(item.device_name);
            binding.tvItemDeviceListIp.setText(getIp(item.ip));
            // Status 0 maps to the first status text, and every other value to the second.
            if (item.status == 0) {
                binding.tvItemDeviceListStatus.setText(R.string.device_clean_list_status_one);
            } else {
                binding.tvItemDeviceListStatus.setText(R.string.device_clean_list_status_two);
            }
            // updated_at goes through the Date(long) constructor, so it is read as milliseconds
            // since the epoch.
            binding.tvItemDeviceListDate.setText(TimeFormatUtil.formatToDate(new Date(item.updated_at)));
        }
    }
}
