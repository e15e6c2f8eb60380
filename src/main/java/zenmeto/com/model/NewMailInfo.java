/*
 * Serializable mail record holding an id and an EmailVal with the mail's fields. The accessors
 * read from value and guard against it being null: the send-time string falls back to a fixed
 * default, the subject and sender fall back to an empty string, and the numeric send time falls
 * back to zero.
 */
package zenmeto.com.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：邮件
 */

public class NewMailInfo implements Serializable{

    public String id;
    public EmailVal value;

    public String getSendEmailStr(){
        if(null == this.value){
            return "2019-12-19 00:00";
        }
        // An empty sendTime also gets the fixed default, not only a null one.
        return !TextUtils.isEmpty(this.value.sendTime) ? this.value.sendTime : "2019-12-19 00:00";
    }

    /**
     * Parses sendTime as "yyyy-MM-dd HH:mm" in the device's default time zone and returns epoch
     * milliseconds; a null value, null sendTime or text that fails to parse gives 0, and text
     * after the minutes, such as seconds, is ignored.
     */
    public long getSendTime(){
        if(null == this.value || null == this.value.sendTime){
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date sendTime = simpleDateFormat.parse(this.value.sendTime);
            if(null != sendTime){
                return sendTime.getTime();
            }else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getContentTxt(){
        if(null == this.value){
            return "";
        }

        // Can still return null when value exists but has no subject.
        return this.value.subject;
    }

    public String getEmailId(){
        return this.id;
    }

    public String getSend(){
        if(null == this.value){
            return "";
        }
        return this.value.sendFrom;
    }

    public String getAccount(){
        return "";
    }

    public static class EmailVal implements Serializable{

        public String confId;
        public String content;
        public String contentText;
        public String copy;
        public String createTime;
        public int type;
        public boolean containAttach;
        public String darkCopy;
        public String id;
        public String receiveAddress;
        public String sendTime;
        public String sendFrom;
        public boolean sign;
        public String subject;
        public boolean typeNew;
        public boolean replySign;
    }
}
