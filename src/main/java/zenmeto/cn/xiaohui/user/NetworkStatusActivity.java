/*
 * Shows a live network quality rating plus upload and download speeds. Every refreshIntervalMs a
 * handler tick runs a ping of pingHost on a worker pool and rates its output as a NetworkStatus.
 * The rating is posted to the UI thread, where speeds come from TrafficInfo counter deltas since
 * the previous update. Each tick schedules the next one, until finish or onDestroy clears the
 * handler's queue.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ShellUtils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.TrafficInfo;

@Route(path = "/me/network")
public class NetworkStatusActivity extends BaseNeedLoginBizActivity {
	/**
	 * Byte counters captured at the last update, used as the baseline for the next speed
	 * calculation.
	 */
	private long lastTrafficReceived;
	private long lastTrafficSent;
	/**
	 * Also sets the ping deadline in whole seconds: 2000 / 1000 gives -w 2.
	 */
	private long refreshIntervalMs = 2000;
	private String pingHost = "www.baidu.com";
	private DecimalFormat speedFormat = (DecimalFormat) DecimalFormat.getInstance();
	/**
	 * The no-argument Handler binds to the thread creating the activity, so ticks run on the main
	 * thread while pings run on the pool.
	 */
	private Handler handler = new Handler();
	LinearLayout statusContainer;
	TextView statusText;
	FrameLayout statusBackground;
	TextView adviceText;

	TextView uploadValueText;
	TextView uploadUnitText;

	TextView downloadValueText;
	TextView downloadUnitText;

	private void init() {
		// Best is shown until the first ping result arrives.
		NetworkStatus status = NetworkStatus.Best;
		this.statusText.setText(status.getDesc());
		this.statusBackground.setBackgroundResource(status.getColor());
		lastTrafficReceived = TrafficInfo.networkTrafficReceived();
		lastTrafficSent = TrafficInfo.networkTrafficSent();
		// Gives grouping and one decimal place, so 1234.56 formats as "1,234.6".
		speedFormat.applyPattern("#,##0.0");
		startPingLoop();
		scheduleRefresh();
		ClipViewCornerUtil.clipViewCornerByDp(statusContainer,DensityUtil.dp2px(12));
	}

	/**
	 * Uses decimal steps of 1000. For example, 2,500,000 becomes "2.5-MB/s". The single dash
	 * separates value from unit for the split in updateStatusView.
	 */
	private String formatSpeed(long speedBps) {
		StringBuilder sb = new StringBuilder();
		if (speedBps >= 1000000000) {
			return sb.append(speedFormat.format(speedBps * 1.0 / (1000000000))).append("-GB/s").toString();
		} else if (speedBps >= 1000000) {
			return sb.append(speedFormat.format(speedBps * 1.0 / (1000000))).append("-MB/s").toString();
		} else if (speedBps >= 1000) {
			return sb.append(speedFormat.format(speedBps * 1.0 / (1000))).append("-KB/s").toString();
		} else {
			return sb.append(speedFormat.format(speedBps)).append("-B/s").toString();
		}
	}

	private void pingAndEvaluate(Consumer<NetworkStatus> onEvaluated) {
		// Sends 56-byte pings every 0.4 s until the deadline passes, which blocks this worker
		// thread for about one interval. A non-zero exit code leaves the status at Offline.
		ShellUtils.CommandResult result = ShellUtils.execCmd("ping -i 0.4 -s 56 -w " + (refreshIntervalMs / 1000) + " " + pingHost, false);
		NetworkStatus status = NetworkStatus.Offline;
		if(result.result == 0){
			status = parsePingResult(result.successMsg);
		}
		if(onEvaluated != null){
			onEvaluated.consume(status);
		}
	}

	/**
	 * Both branches advance the baseline counters, so each speed covers one interval.
	 */
	private void updateStatusView(NetworkStatus status) {
		this.statusText.setText(status.getDesc());
		this.statusBackground.setBackgroundResource(status.getColor());

		if(status == NetworkStatus.Offline){
			this.downloadValueText.setText("0");
			this.downloadUnitText.setText("B/s");
			this.uploadValueText.setText("0");
			this.uploadUnitText.setText("B/s");
			adviceText.setVisibility(View.VISIBLE);
			adviceText.setText(getString(R.string.user_network_status_advice_2));
			lastTrafficReceived = TrafficInfo.networkTrafficReceived();
			lastTrafficSent = TrafficInfo.networkTrafficSent();
		}else {
			if (status == NetworkStatus.Terrible) {
				adviceText.setVisibility(View.VISIBLE);
				adviceText.setText(getString(R.string.user_network_status_advice_1));
			} else {
				adviceText.setVisibility(View.GONE);
			}
			// The previous counters are saved before new ones are read. The speed assumes updates
			// are refreshIntervalMs apart: 400,000 bytes gives 400,000 * 1000 / 2000 = 200,000
			// B/s, shown as "200.0" and "KB/s".
			long lastTrafficReceivedTmp = lastTrafficReceived;
			long lastTrafficSentTmp = lastTrafficSent;
			lastTrafficReceived = TrafficInfo.networkTrafficReceived();
			lastTrafficSent = TrafficInfo.networkTrafficSent();
			long downloadSpeed = (lastTrafficReceived - lastTrafficReceivedTmp) * 1000 / refreshIntervalMs;
			String[] downloadSpeedArr = formatSpeed(downloadSpeed).split("-");
			this.downloadValueText.setText(downloadSpeedArr[0]);
			this.downloadUnitText.setText(downloadSpeedArr[1]);

			long uploadSpeed = (lastTrafficSent - lastTrafficSentTmp) * 1000 / refreshIntervalMs;
			String[] uploadSpeedArr = formatSpeed(uploadSpeed).split("-");
			this.uploadValueText.setText(uploadSpeedArr[0]);
			this.uploadUnitText.setText(uploadSpeedArr[1]);
		}
	}

	private void refreshNetworkStatus() {
		//刷新网络速度
		startPingLoop();
		scheduleRefresh();
	}

	private void runPingInBackground(Consumer<NetworkStatus> onEvaluated) {
		ThreadExecutorUtil.getInstance().getComputationPool().execute(() -> pingAndEvaluate(onEvaluated));
	}

	/**
	 * Averages the time= values from reply lines and reads the loss percentage from the summary
	 * line into receiveRate. For "3 packets transmitted, 3 received, 0% packet loss" that is the
	 * text between the last ", " and "% packet loss", which is 0. Any parse exception stops the
	 * loop and keeps the values read so far.
	 */
	private NetworkStatus parsePingResult(String result) {
		//时延
		double delay = 0;
		//丢包率
		double receiveRate = 0L;
		NetworkStatus status = NetworkStatus.Offline;
		String[] resultArr = result.split("\n");
		if (resultArr != null) {
			List<Double> delayArr = new ArrayList<>();
			try {
				for (String line : resultArr) {
					// Reply lines begin with "64", the byte count of a 56-byte payload plus its
					// 8-byte header, and end in "ms".
					if(line.matches("^64.*ms$")){
						double delayOfLine = Double.valueOf(line.substring(line.indexOf("time=") + 5, line.indexOf("ms")));
						delayArr.add(delayOfLine);
					}else if(line.matches("^.*transmitted.*received.*loss.*$")){
						line = line.substring(0, line.indexOf("% packet loss"));
						receiveRate = Double.valueOf(line.substring(line.lastIndexOf(", ") + 2, line.length()));
					}
				}
			} catch (Exception e) {
			}
			for (double d : delayArr) {
				delay += d;
			}
			// Replies of 20 and 40 ms average to 30. With no reply lines this is 0/0, which gives
			// NaN.
			delay = delay / delayArr.size();
			// Best also needs zero loss. A delay of 30 ms at 20% loss is rated Good.
			if (delay <= 50 && receiveRate == 0) {//优
				status = NetworkStatus.Best;
			}else if(receiveRate == 100){
				//断网
				status = NetworkStatus.Offline;
			} else if (delay <= 150) {//良
				status = NetworkStatus.Good;
			} else if (delay > 150 && delay <= 200) {//中
				status = NetworkStatus.Normal;
			}  else if (delay > 200 && delay <= 400) {//差
				status = NetworkStatus.Bad;
			} else if (delay > 400) {//非常差
				status = NetworkStatus.Terrible;
			}else{
				status = NetworkStatus.Normal;//未知状态默认为中
			}
		}
		return status;
	}

	private void startPingLoop() {
		// The ping runs off the main thread, and its result is handed back through runOnUiThread.
		runPingInBackground(this::postStatusUpdate);
	}

	private void postStatusUpdate(NetworkStatus status) {
		runOnUiThread(() -> updateStatusView(status));
	}

	private void scheduleRefresh() {
		handler.postDelayed(this::refreshNetworkStatus,refreshIntervalMs);
	}

	/**
	 * Pending refresh ticks are dropped when finish() runs and when the activity is destroyed.
	 */
	@Override
	public void finish() {
		super.finish();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Only the back button is handled; it closes the screen.
	 */
	void onClick(View v) {
		if (v.getId() == R.id.toolbar_back) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_network_status);

		statusContainer = findViewById(R.id.llNetStatusContainer);
		statusText = findViewById(R.id.status);
		statusBackground =findViewById(R.id.fl_status);
		adviceText = findViewById(R.id.advice);

		uploadValueText = findViewById(R.id.upload_val);
		uploadUnitText = findViewById(R.id.upload_unit);

		downloadValueText = findViewById(R.id.download_val);
		downloadUnitText = findViewById(R.id.download_unit);


		findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);

		// init writes into the views, so it must run after every findViewById above.
		init();
	}

}
