/*
 * Callback contract that receives a list of MailBox entries together with an isFirst flag.
 */
package zenmeto.cn.powerbabe.mail.presenter;

import java.util.List;

import zenmeto.cn.powerbabe.mail.model.entity.MailBox;

public interface IMailList {

    void setData(boolean isFirst, List<MailBox> mailBoxList);
}
