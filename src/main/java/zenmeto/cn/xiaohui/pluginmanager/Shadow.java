/*
 * Builds a Shadow DynamicPluginManager over a fixed apk file. Because getLatest returns the file
 * unchanged, a null argument yields null instead of a manager.
 */
package zenmeto.cn.xiaohui.pluginmanager;

import com.tencent.shadow.dynamic.host.DynamicPluginManager;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.io.File;

public class Shadow {
    public static PluginManager getPluginManager(File apk){
        FixedPathPmUpdater updater = new FixedPathPmUpdater(apk);
        if (updater.getLatest()!=null){
            return new DynamicPluginManager(updater);
        }else {
            return null;
        }


    }

}
