/*
 * Mailbox categories, each carrying a fixed integer code from 1 to 6, which getValue returns as an
 * Integer through the BaseEnum contract.
 */
package zenmeto.cn.powerbabe.mail.model.enums;

public enum MailType implements BaseEnum<Integer>{

    /**
     * 1 为收件箱，2为草稿箱，3为发件箱，4为删除邮件，5为垃圾箱，6为归档邮件
     */
    RECEIVE(1), //收件箱

    DRAFT(2),//草稿箱

    SEND(3),//发件箱

    DELETE(4), //删除邮件

    DUSTBIN(5), //垃圾箱

    ARCHIVE(6)//归档邮件
    ;

    private int type;

     MailType(int type) {
        this.type = type;
    }

    @Override
    public Integer getValue() {
        return type;
    }
}
