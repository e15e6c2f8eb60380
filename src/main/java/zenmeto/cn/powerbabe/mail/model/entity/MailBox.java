/*
 * One message as listed by getMailByConfId or pullMailByConfId. It holds sender, recipients and
 * copies, subject, the body as both content and contentText, flags, and the attachment list.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class MailBox implements Serializable{
    public String id;
    public String confId;
    public int type;
    public String createTime;
    public String sendFrom;

    public String subject;
    public boolean typeNew;
    public String receiveAddress;
    public String sendTime;

    public List<FileListBean> fileList;

    public boolean containAttach;

    public String content;
    public String contentText;

    public int originType;
    public boolean sign;
    public boolean replySign;

    public boolean select;

    public String copy;
    public String darkCopy;


    /**
     * Attachment entry. Besides the server's id, type, size with its unit, suffix and two URLs, it
     * holds a download entity and a local File. SendMailReq.files reuses this type for outgoing
     * attachments.
     */
    public static class FileListBean implements Serializable{

        public String id;
        public String type;
        public int size;
        public String suffix;

        public String url;
        public String abUrl;
        public String unit;

        public DownloadEntity downloadEntity;
        public File file;
    }
}
