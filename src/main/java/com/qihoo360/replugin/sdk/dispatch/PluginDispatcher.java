/*
 * Asks a remote dispatch service which plugin updates apply to this device and hands the answer to
 * a download engine. checkUpdate reads the installed plugins from PluginCache, and
 * buildDispatchRequest wraps them with the app key and a device and location condition block. The
 * request is sent asynchronously, and only a successful PluginList reply reaches startDownloads.
 * One shared DownloadEngine, created with the singleton, serves both this update path and direct
 * startDownload calls.
 */
package com.qihoo360.replugin.sdk.dispatch;

import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.qihoo360.replugin.sdk.PluginConfig;
import com.qihoo360.replugin.sdk.AppContextHolder;
import com.qihoo360.replugin.sdk.DownloadCallback;
import com.qihoo360.replugin.sdk.util.PluginCache;
import com.qihoo360.replugin.sdk.device.DeviceUtils;
import com.qihoo360.replugin.sdk.device.LocationUtil;
import com.qihoo360.replugin.sdk.device.PackageUtils;
import com.qihoo360.replugin.sdk.download.DownloadEngine;
import com.qihoo360.replugin.sdk.model.Plugin;
import com.qihoo360.replugin.sdk.model.request.DispatchRequest;
import com.qihoo360.replugin.sdk.model.response.PluginList;
import com.qihoo360.replugin.sdk.net.EasyNet;
import com.qihoo360.replugin.sdk.net.IRequest;
import com.qihoo360.replugin.sdk.net.IResponseListener;

import java.util.List;
import java.util.Random;

/**
 * 负责处理插件升级检测和下载相关的网络逻辑
 *
 */
public class PluginDispatcher {


    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * dispatcher to another thread.
     */
    private volatile static PluginDispatcher instance;
    private String tag = PluginDispatcher.class.getSimpleName();
    private DownloadEngine downloadEngine;

    /**
     * Private so that the DownloadEngine is created once, together with the single instance.
     */
    private PluginDispatcher(){
        downloadEngine = new DownloadEngine();
    }

    public static PluginDispatcher getInstance(){
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two racing threads from each creating one.
        if(instance == null){
            synchronized (PluginDispatcher.class){
                if(instance == null)
                    instance = new PluginDispatcher();
            }
        }
        return instance;
    }

    /**
     * 升级检测
     */
    public void checkUpdate() {
        List<Plugin> plugins = PluginCache.getInstalledPlugins();
        // With no installed plugins there is nothing to compare against the server, so no request
        // is sent.
        if(plugins == null || plugins.size()==0){
            Log.d(tag, "no plugin installed");
            return ;
        }
        DispatchRequest request = buildDispatchRequest(plugins);
        ((IRequest) EasyNet.newInstance().async()).request("https://api.dc.example/api/replugin/dispatch", request, new IResponseListener() {
            @Override
            public void onError(int httpCode, int errorCode, String errorMsg, Bundle extra) {
                Log.e(tag, "check plugins update request error :" + httpCode+" "+errorCode);
            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the network layer has already parsed the body into a
                // PluginList, and a null reply takes the error branch.
                PluginList pluginList = (PluginList) response;
                if(pluginList != null && pluginList.isSuccess()){
                    startDownloads(pluginList.getData());
                } else {
                    Log.e(tag, "check plugins update request error :"+(pluginList==null?"":pluginList.errmsg+" "+pluginList.errno));
                }
            }
        });
    }

    public DownloadEngine getDownloadEngine(){
        return downloadEngine;
    }

    /**
     * 启动插件下载引擎
     */
    private void startDownloads(List<Plugin> plugins) {
        // A null or empty plugin list from the server means no update is needed, so the engine is
        // not started.
        if(downloadEngine !=null && plugins!=null && plugins.size()>0){
            downloadEngine.startDownload(plugins);
        }
    }

    /**
     * 构建插件升级检测依据（由客户端）
     */
    private DispatchRequest buildDispatchRequest(List<Plugin> plugins) {
        DispatchRequest request = new DispatchRequest();
        request.setAppKey(PluginConfig.getAppKey());
        request.setPluginList(plugins);
        DispatchRequest.Condition condition = new DispatchRequest.Condition();
        condition.setDev(PluginConfig.isDev());
        // nextInt returns a value from zero up to one less than the range, so a range of 100 gives
        // 0 to 99; a range of zero or less makes nextInt throw.
        condition.setRand(new Random().nextInt(PluginConfig.getRandomRange()));
        condition.setIp(DeviceUtils.getWIFILocalIpAddress(AppContextHolder.getContext()));
        condition.setIsp(DeviceUtils.getSimOperator(AppContextHolder.getContext()));
        condition.setModel(Build.MODEL);
        condition.setM2(DeviceUtils.getDeviceM2(AppContextHolder.getContext()));
        condition.setNt(DeviceUtils.getDetailNetworkType(AppContextHolder.getContext()));
        condition.setAppVersionCode(PackageUtils.getPackageVersionCode(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName()));
        condition.setRepluginVersionCode(PluginConfig.getSDKVersion());
        Location loc = LocationUtil.getInstance(AppContextHolder.getContext()).getCurrentLocation();//获取当前经纬度
        // Without a current fix, lat, lng and area stay unset on the condition.
        if(loc!=null){
            double latitude = loc.getLatitude();
            double longtitude = loc.getLongitude();
            condition.setLat(latitude);
            condition.setLng(longtitude);

            Address curaddr = LocationUtil.getInstance(AppContextHolder.getContext()).getAddress(AppContextHolder.getContext(),latitude, longtitude);//获取经纬度对应的地址
            // If no address is found for the coordinates, area is sent as an empty string rather
            // than left unset.
            condition.setArea(curaddr==null?"":curaddr.getAdminArea());
        }
        request.setConditions(condition);
        return request;
    }

    /**
     * Downloads one plugin straight away with its own callback, bypassing the update check; a null
     * plugin is ignored.
     */
    public void startDownload(Plugin plugin, DownloadCallback downloadCallback) {
        if(plugin != null){
            downloadEngine.startDownload(plugin, downloadCallback);
        }
    }
}
