/*
 * Uploads stored plugin event logs on a fixed schedule and applies the upload interval the server
 * returns. startMonitor schedules uploadEvents on a single background thread. While a report is in
 * flight the EventLogger is paused, and the pause is lifted by onError or by handleMonitorConfig
 * after the reply. Stored events are cleared only after a successful reply, so failed batches are
 * read again on the next run.
 */
package com.qihoo360.replugin.sdk.upload;

import android.os.Bundle;
import android.util.Log;

import com.qihoo360.replugin.sdk.PluginConfig;
import com.qihoo360.replugin.sdk.AppContextHolder;
import com.qihoo360.replugin.sdk.device.DeviceUtils;
import com.qihoo360.replugin.sdk.device.SharePreferenceUtils;
import com.qihoo360.replugin.sdk.log.EventLogger;
import com.qihoo360.replugin.sdk.model.Event;
import com.qihoo360.replugin.sdk.model.request.UploadRequest;
import com.qihoo360.replugin.sdk.model.response.MonitorConfig;
import com.qihoo360.replugin.sdk.net.EasyNet;
import com.qihoo360.replugin.sdk.net.IRequest;
import com.qihoo360.replugin.sdk.net.IResponseListener;
import com.qihoo360.replugin.sdk.net.Request;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 日志上传网络请求
 * 
 */
public class LogUploader implements IResponseListener{

	private String tag = LogUploader.class.getSimpleName();
	/**
	 * A single thread runs the uploads one after another, never two at once.
	 */
	private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	private EventLogger eventLog;

	public LogUploader() {
		eventLog = new EventLogger();
	}

	private void uploadEvents() {
		if(eventLog != null){
			List<Event> events = eventLog.readEvents();
			if(events != null && events.size() > 0){
				// Pausing the logger before sending keeps the batch being uploaded apart from new
				// events until the server replies.
				eventLog.setPaused(true);
				UploadRequest request = new UploadRequest();
				request.setAppKey(PluginConfig.getAppKey());
				request.setM2(DeviceUtils.getDeviceM2(AppContextHolder.getContext()));
				request.setData(events);
				((IRequest) EasyNet.newInstance().async()).request(Request.Method.POST, "https://api.dc.example/api/replugin/report", request, this);
			}
		}

	}
	@Override
	public void onError(int httpCode, int errorCode, String errorMsg, Bundle extra) {
		Log.e(tag, "upload plugins log error :"+errorCode);
		if(eventLog != null){
			eventLog.setPaused(false);
		}

	}

	@Override
	public void onSuccess(Object response) {
		// The cast assumes the network layer has parsed the reply into a MonitorConfig.
		handleMonitorConfig((MonitorConfig) response);
	}


	/**
	 * 启动定时日志上传
	 */
	public void startMonitor() {
		Log.d(tag, "starting log upload monitor ...");
		// The interval is read once here, so a new interval saved by handleMonitorConfig takes
		// effect only when startMonitor runs again.
		final long interval = SharePreferenceUtils.getInstance(AppContextHolder.getContext()).getLogUploadInterval();
		try {
			if(scheduler != null )
				scheduler.scheduleAtFixedRate(new Runnable() {
					public void run() {
						// Catching here matters because an exception escaping a fixed-rate task
						// would cancel all later runs.
						try {
							uploadEvents();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 0, interval, TimeUnit.MINUTES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleMonitorConfig(MonitorConfig response) {
		if(response !=null && response.isSuccess()) {
			if(eventLog!=null){
				eventLog.clearStoredEvents();
				eventLog.setPaused(false);
			}
			long currentInterval = SharePreferenceUtils.getInstance(AppContextHolder.getContext()).getLogUploadInterval();
			if(response.getData()!=null && response.getData().getConf()!=null) {
				long interval = response.getData().getConf().getInterval();
				// A returned interval is stored only if it is positive and differs from the
				// current one; for example, a current 30 and a returned 60 saves 60.
				if(interval != currentInterval && interval>0){
					SharePreferenceUtils.getInstance(AppContextHolder.getContext()).setLogUploadInterval(interval);
				}
			}
		} else {
			// On a failed reply the events stay stored and logging resumes, so the same events are
			// sent again on the next run.
			if(eventLog!=null){
				eventLog.setPaused(false);
			}
			Log.e(tag, "upload plugins log error :"+(response!=null?response.errmsg+response.errno:""));
		}
	}

}
