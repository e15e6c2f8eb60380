/*
 * Element of checkMail's reply list, holding one Mail under data.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class MailData implements Serializable {

    public Mail data;

}
