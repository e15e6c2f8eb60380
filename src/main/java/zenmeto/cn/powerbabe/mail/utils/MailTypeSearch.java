/*
 * Plain data holder combining a type, a mail type, search text and a flag telling whether a search
 * is active.
 */
package zenmeto.cn.powerbabe.mail.utils;

public class MailTypeSearch {
    public int type;
    public String sea;
    public int mailType;
    public boolean ifS;

    public MailTypeSearch(int type, int mailType, String searchText, boolean isSearch) {
        this.type = type;
        this.sea = searchText;
        this.mailType = mailType;
        this.ifS = isSearch;
    }
}
