package zenmeto.cn.xiaohui.pluginmanager;

import com.tencent.shadow.dynamic.host.PluginProcessService;

/**
 * PluginProcessService —— 宿主要实现的插件进程服务。
 */
public class FreePluginProcessService extends PluginProcessService {
}
