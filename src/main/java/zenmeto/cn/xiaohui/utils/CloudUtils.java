/*
 * Static helpers for cloud accounts and power-device authorizations: joining account ids, testing
 * for a time-limited share, and picking or filtering device entries by their host flag.
 */
package zenmeto.cn.xiaohui.utils;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.com.xhbizlib.model.PowerDeviceAuthPojo;

public class CloudUtils {



    /**
     * Joins ids as "a,b,c" and then drops the trailing comma, so one account gives just its id; an
     * empty list (per CommonUtils.isListEmpty) gives "".
     */
    public static String getCloudIds(List<AbstractCloudAccount> clouds){
        if (CommonUtils.isListEmpty(clouds)){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (AbstractCloudAccount cloud : clouds){
            builder.append(cloud.getId()).append(",");
        }
        builder.deleteCharAt(builder.length()-1);
        return builder.toString();
    }

    /**
     * Needs a sharer nickname and both validity times above zero; a time left at 0 fails the test.
     */
    public static boolean isFromShareWithUntil(AbstractCloudAccount cloudAccount){
        return !TextUtils.isEmpty(cloudAccount.getFromNickName())
                && cloudAccount.getValidUntil() > 0
                && cloudAccount.getValidFrom() > 0;
    }

    /**
     * Returns the first entry whose host flag is set, or null when none is or the list is empty.
     */
    public static PowerDeviceAuthPojo sortAuthPowerDevice(List<PowerDeviceAuthPojo> powers){
        if (CommonUtils.isListEmpty(powers)){
            return null;
        }
        for (PowerDeviceAuthPojo power : powers){
            if (power.getHost()){
                return power;
            }
        }
        return null;
    }

    /**
     * Removes host entries from the caller's own list and returns that same list, so the list must
     * support removal; an empty input gives null instead of the list.
     */
    public static List<PowerDeviceAuthPojo> sortAuthedPowerDevices(List<PowerDeviceAuthPojo> powers){
        if (CommonUtils.isListEmpty(powers)){
            return null;
        }
        Iterator<PowerDeviceAuthPojo> iterator = powers.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getHost()){
                iterator.remove();
            }
        }
        return powers;
    }
}
