/*
 * Eagerly created singleton that builds one NetworkManager in its constructor and returns that
 * same instance from every getNetworkManager call.
 */
package zenmeto.cn.xiaohui.xhwebrtclib;

import zenmeto.cn.xiaohui.xhwebrtclib.network.NetworkManager;

public class ServiceBridge {
    private final static ServiceBridge INSTANCE = new ServiceBridge();
    private NetworkManager networkManager;

    private ServiceBridge() {
        this.networkManager = new NetworkManager();
    }

    public final static ServiceBridge getInstance() {
        return INSTANCE;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

}
