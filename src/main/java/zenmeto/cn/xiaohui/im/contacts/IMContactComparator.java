/*
 * Sorts contacts by first-letter key only: equal keys (including two nulls) tie, "#" goes after
 * every other key, and other keys use String.compareTo, so "B" against "#" returns -1.
 */
package zenmeto.cn.xiaohui.im.contacts;

import java.util.Comparator;
import java.util.Objects;

import zenmeto.cn.xiaohui.user.model.ContactInfo;

public class IMContactComparator implements Comparator<ContactInfo> {
    @Override
    public int compare(ContactInfo uinfo1, ContactInfo uinfo2) {
        if (Objects.equals(uinfo1.getFirstLetter(), uinfo2.getFirstLetter())) {
            return 0;
        } else if ("#".equals(uinfo2.getFirstLetter())) {
            return -1;
        } else if ("#".equals(uinfo1.getFirstLetter())) {
            return 1;
        } else {
            return uinfo1.getFirstLetter().compareTo(uinfo2.getFirstLetter());
        }
    }
}
