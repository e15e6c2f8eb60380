/*
 * Per-folder message counts returned by getMailsCount, for inbox, delete, draft, archive, outbox
 * and junk.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class MailType implements Serializable {
    public int inbox;
    public int delete;
    public int draft;
    public int archive;
    public int outbox;
    public int junkMail;

}
