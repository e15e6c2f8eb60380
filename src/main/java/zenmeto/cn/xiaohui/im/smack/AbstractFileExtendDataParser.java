/*
 * Builds the JSON extension data string sent with file messages. getFileMessageExtras writes the
 * timestamps, a type from the URL's MIME type, and any caller-supplied base data. It then sets the
 * final type and a nested data object, one way for images and another for other files. The
 * instance getMessageExtras overloads ask the subclass for a MIME type and hand off to
 * getMessageExtrasOfficial in the parent parser.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.MimeType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息dada
 */
public abstract class AbstractFileExtendDataParser extends BaseExtendDataParser {
	private static String logTag = "AbstractFileExtendDataParser";

	private static String getFileMimeType(FileInfo fileInfo){
		return MimeType.getMimeType(fileInfo.getUrl());
	}

	/**
	 * 生成文件消息的扩展数据（图片文件另带缩略图信息）
	 */
	public static String getFileMessageExtras(Long time, FileInfo fileInfo, String fireMesage, @Nullable Map<String, Serializable> baseData){

		JSONObject extras = new JSONObject();
		try {

			JSONObject data = new JSONObject();

			// create_time and mobile_create_time both take the caller's time, while
			// client_create_time takes the device clock now.
			extras.put("create_time", time);
			extras.put("client_create_time", System.currentTimeMillis());
			extras.put("mobile_create_time", time);
			String subtype = fileInfo.getSubType();
			String mimetype = getFileMimeType(fileInfo);
			// Provisional values; both branches below overwrite type and data-type, and "data" is
			// replaced afterwards.
			extras.put("type",mimetype);
			extras.put("data-type",mimetype);

			// Base data is merged after the timestamps, so it can override them, but any "type",
			// "data-type" or "data" keys it holds are replaced below.
			if(baseData != null){
				Iterator<String> iterator = baseData.keySet().iterator();
				while (iterator.hasNext()){
					String key = iterator.next();
					extras.put(key,baseData.get(key));
				}
			}

			if(fileInfo instanceof ImageFileInfo){
				// A non-blank fire value gives the f_image prefix and stores fire_time; e.g.
				// subtype "png" yields "f_image/png" instead of "image/png".
				if (StringUtils.isNotBlank(fireMesage)) {
					extras.put("type", "f_image/" + subtype);
					extras.put("data-type", "f_image/" + subtype);
					data.put("fire_time", fireMesage);
				} else {
					extras.put("type", "image/" + subtype);
					extras.put("data-type", "image/" + subtype);
				}

				data.put("file_name" , fileInfo.getName());
				data.put("thumb_url" , ((ImageFileInfo)fileInfo).getThumbUrl());
				data.put("appropriate_url" , ((ImageFileInfo)fileInfo).getThumbSrcUrl());
				data.put("original_url" , fileInfo.getUrl());
				data.put("width" , ((ImageFileInfo)fileInfo).getWidth());
				data.put("height" , ((ImageFileInfo)fileInfo).getHeight());
				data.put("thumb_height" , ((ImageFileInfo)fileInfo).getThumbHeight());
				data.put("thumb_width" , ((ImageFileInfo)fileInfo).getThumbWidth());
				// Both size fields take the same value from fileInfo.
				data.put("file_size" , fileInfo.getSize());
				data.put("original_size" , fileInfo.getSize());
				data.put("thumb_file_name" , ((ImageFileInfo)fileInfo).getThumbName());
			}
			else {
				extras.put("type", fileInfo.getType() + "/" + subtype);
				extras.put("data-type", fileInfo.getType() + "/" + subtype);

				data.put("file_url" , fileInfo.getUrl());
				data.put("file_name" , fileInfo.getName());
				data.put("file_size" , fileInfo.getSize());

				// The current user's mobile must be at least four characters long; its last four
				// become tail_num, e.g. one ending in 5678 gives "5678".
				String mobile = UserService.getInstance().getCurrentUser().getMobile();
				if(!TextUtils.isEmpty(mobile)){
					data.put("tail_num" , mobile.substring(mobile.length() - 4));
				}
			}
			extras.put("data", data);
		} catch (JSONException e) {
				// On a JSON error the message is logged and whatever was put before the failure is
				// still returned.
				Log.e(logTag, e.getMessage(), e);
		}
		return extras.toString();
	}

	/**
	 * Both overloads log the subclass's MIME type and delegate; this one passes data through, the
	 * other passes null.
	 */
	public String getMessageExtras(Long time, @NonNull AbstractIMMessageContent m, Map<String,Serializable> data){
		String mimeType = getMimeType(m);
		LogUtils.v("mike","getMessageExtras: "+ mimeType);
		return super.getMessageExtrasOfficial(time,m, mimeType,data);
	}

	public String getMessageExtras(Long time, @NonNull AbstractIMMessageContent m){
		String mimeType = getMimeType(m);
		LogUtils.v("mike","getMessageExtras: "+ mimeType);
		return super.getMessageExtrasOfficial(time,m, mimeType,null);
	}

	public abstract String getMimeType(AbstractIMMessageContent m);


}
