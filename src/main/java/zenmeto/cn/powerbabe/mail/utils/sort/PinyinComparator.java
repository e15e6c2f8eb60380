package zenmeto.cn.powerbabe.mail.utils.sort;

import java.util.Comparator;

/**
 * Orders by index letter, with "#" (not a letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel a, SortModel b) {
        if ("#".equals(a.letters) != "#".equals(b.letters)) {
            return "#".equals(a.letters) ? 1 : -1;
        }
        return a.letters.compareTo(b.letters);
    }
}
