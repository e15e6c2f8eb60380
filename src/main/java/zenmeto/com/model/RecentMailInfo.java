/*
 * Serializable entry for a recent mail contact: the account, avatar, unread count and update
 * stamp, plus nested Data with linked chat-service ids and a LastMessage holding the latest mail.
 * LastMessage turns its send-time text into epoch milliseconds using the same rule as NewMailInfo.
 */
package zenmeto.com.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：最近邮件联系人
 */

public class RecentMailInfo implements Serializable{

    public String account;/**聊天账户*/
    public String avatar;
    public Data data;
    public LastMessage lastMessage;
    public int unreadNum;
    public long updateAt;

    /**
     * 类名称：LastMessage
     * 类描述：最后一封邮件
     */
    public static class LastMessage implements Serializable {

        public String id;

        public String sendTime;
        public String contentText;
        /**发件人*/
        public String sendFrom;

        /**
         * Parses "yyyy-MM-dd HH:mm" in the default time zone; a null sendTime or a parse error
         * gives 0, and trailing text after the minutes is ignored.
         */
        public long getSendTimeLong(){
            if(null == this.sendTime){
                return 0;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                Date sendTime = simpleDateFormat.parse(this.sendTime);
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
    }

    /**
     * 类名称：Data
     * 类描述：详情
     */
    public static class Data implements Serializable {

        public String id;/**主键*/
        public long chatserverId;/**聊天服务id*/
        public String imUserName;/**聊天服务账户*/
        public String mailAccount;
    }
}
