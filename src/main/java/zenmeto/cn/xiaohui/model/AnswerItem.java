/*
 * Holds one answer for display: the author name, an avatar URL, the answer time as text, the
 * content, an id, image URLs, a numeric type, and two UI flags for showing and running deletion.
 * getAnswerTimeLong turns the time text into epoch milliseconds. isText and isImage classify the
 * entry by comparing type with the private codes 0 and 2.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnswerItem implements Serializable {
    private String name;
    private String answerTime;
    private String answerContent;
    private String headUrl;

    public String getAnswerContent() {
        return answerContent;
    }

    public long getAnswerId() {
        return answerId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    /**
     * Parses answerTime with the pattern yyyy-MM-dd HH:mm in the device's default time zone and
     * returns epoch milliseconds. Text that does not match returns 0 after the stack trace is
     * printed, so 0 means unparsed rather than a real time.
     */
    public long getAnswerTimeLong() {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state and
        // is not thread-safe. parse(String) may stop before the end of the text, so trailing text
        // such as seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Only ParseException is caught; any other exception thrown by parse reaches the caller.
        try {
            Date date = sdf.parse(answerTime);
            if (date != null)
                return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIncreId() {
        return increId;
    }

    public String getName() {
        return name;
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public boolean isText() {
        return type == TYPE_TEXT;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIncreId(String increId) {
        this.increId = increId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    private long answerId;
    private boolean isShowDelete;
    private boolean isDeleting;
    private String increId;

    public String imgUrl;
    public String thumbImgUrl;

    /**
     * Public and unchecked: any value other than 0 or 2 makes both isText and isImage return
     * false.
     */
    public int type;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 2;

    @Override
    public String toString() {
        return "AnswerItem{" +
                "name='" + name + '\'' +
                ", answerTime='" + answerTime + '\'' +
                ", answerContent='" + answerContent + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", answerId=" + answerId +
                ", isShowDelete=" + isShowDelete +
                ", isDeleting=" + isDeleting +
                ", increId='" + increId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", thumbImgUrl='" + thumbImgUrl + '\'' +
                ", type=" + type +
                '}';
    }
}
