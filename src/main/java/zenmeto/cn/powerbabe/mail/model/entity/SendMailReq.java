/*
 * Tracks one outgoing mail on the client. state holds one of the STATE_ constants, errMsg holds
 * the failure text, and disposable holds the subscription in flight. The remaining fields mirror
 * sendMail's form values, with attachments kept as a FileListBean list.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

public class SendMailReq implements Serializable {
    public static final int STATE_CANCEL = 256; //cancelled
    public static final int STATE_SUCC = 257; //success
    public static final int STATE_ERR = 258; //fail
    public static final int STATE_SEND = 260; //sending

    public int state;
    public String errMsg;
    public int percent;//0-100 文件上传进度
    public Disposable disposable;

    public String id;
    public String confId;
    public String receiveAddress;
    public String copy;
    public String darkCopy;
    public String subject;
    public String content;

    public String imgPaths;
    public List<MailBox.FileListBean> files;



    public String sendFrom;

}
