/*
 * Holds a picture's path and pixel size and can render them as a JSON object string.
 */
package zenmeto.cn.xiaohui.cof.ben;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeboardPicBean extends BaseBen {
    private int height;
    private String path;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * putOpt skips a key whose value is null, so a null path yields only width and height.
     * Example: path a.png at 100 by 50 gives path, width and height entries. A JSONException is
     * printed, and the entries added before it are still returned.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("path", getPath());
            jsonObject.putOpt("width", getWidth());
            jsonObject.putOpt("height", getHeight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
