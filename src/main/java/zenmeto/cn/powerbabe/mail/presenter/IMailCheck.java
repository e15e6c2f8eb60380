/*
 * Callback contract through which a single Mail is handed over via setData.
 */
package zenmeto.cn.powerbabe.mail.presenter;

import zenmeto.cn.powerbabe.mail.model.entity.Mail;

public interface IMailCheck{
    void setData(Mail mail);
}
