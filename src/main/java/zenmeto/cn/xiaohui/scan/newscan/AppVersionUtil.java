/*
 * Compares two dotted numeric version strings and returns true only when the target is newer than
 * the current version. Both strings are split on dots, and segments are compared as integers from
 * the left, with the first unequal pair deciding. If every segment ties, the answer is false. When
 * the target has more segments, a non-zero extra segment makes it newer. Extra segments on the
 * current side never do. Non-numeric segments make Integer.parseInt throw NumberFormatException.
 */
package zenmeto.cn.xiaohui.scan.newscan;

import android.text.TextUtils;

public class AppVersionUtil {
    //目标版本大于当前版本时返回true
    public static boolean compareVersions(String targetVer, String currentVer) {
        // Only exactly empty strings return early. A blank string such as " " reaches parseInt and
        // throws.
        if (TextUtils.equals(targetVer, "") || TextUtils.equals(currentVer, "")) {
            return false;
        }
        // split takes a regex, so the dot is escaped. Trailing empty pieces are dropped, so "1.2."
        // yields two segments.
        String[] targetVerSSplit = targetVer.split("\\.");
        String[] currentVerSplit = currentVer.split("\\.");

        // With equal lengths, "2.0" against "1.9" returns true at the first segment, and "1.2"
        // against "1.2" ties everywhere and reaches the final false.
        if (targetVerSSplit.length == currentVerSplit.length) {
            for (int i = 0; i < targetVerSSplit.length; i++) {
                if (Integer.parseInt(targetVerSSplit[i]) > Integer.parseInt(currentVerSplit[i])) {
                    //目标版本号大于当前版本号
                    return true;
                } else if (Integer.parseInt(targetVerSSplit[i]) < Integer.parseInt(currentVerSplit[i])) {
                    //目标版本号小于当前版本号
                    return false;
                }
            }
        } else {
            //目标版本的段数多于当前版本
            if (targetVerSSplit.length > currentVerSplit.length) {
                // Only the shared prefix is walked. Extra target segments are examined only after
                // the last shared segment ties.
                for (int i = 0; i < currentVerSplit.length; i++) {
                    if (Integer.parseInt(targetVerSSplit[i]) > Integer.parseInt(currentVerSplit[i])) {
                        //目标版本号大于当前版本号
                        return true;
                    } else if (Integer.parseInt(targetVerSSplit[i]) < Integer.parseInt(currentVerSplit[i])) {
                        //目标版本号小于当前版本号
                        return false;
                    } else {
                        // Segments that parse to the same number but differ as text, like "01" and
                        // "1", match no branch, so the loop moves on and a full tie ends at the
                        // final false.
                        if (targetVerSSplit[i].equals(currentVerSplit[i])) {
                            if (currentVerSplit.length == 1) {
                                // With a one-segment current version, the extra-segment scan never
                                // runs, so "1.5" against "1" finishes the loop and returns false.
                                continue;
                            } else if (i == currentVerSplit.length - 1) {// 判断最后两位的情况：1.1
                                // Scanning starts after the last shared segment.
                                // "1.2.1" vs "1.2" gives true because 1 is non-zero, while "1.2.0"
                                // vs "1.2" gives false.
                                for (int j = i + 1; j < targetVerSSplit.length; j++) {// 比较最后两位的情况：1.10
                                    if (Integer.parseInt(targetVerSSplit[j]) != 0) {
                                        return true;
                                    } else {
                                        if (j == targetVerSSplit.length - 1) {
                                            return false;
                                        } else {
                                            continue;
                                        }
                                    }
                                }
                                return true;
                            } else {// 判断三位以上的情况：1.1.1
                                continue;
                            }
                        }
                    }
                }
            } else {
                // A shorter target can win only on a larger shared segment: "1.3" against "1.2.9"
                // is true at the second segment, while "1.2" against "1.2.3" ties and returns
                // false.
                for (int i = 0; i < targetVerSSplit.length; i++) {
                    if (Integer.parseInt(targetVerSSplit[i]) > Integer.parseInt(currentVerSplit[i])) {
                        //目标版本号大于当前版本号
                        return true;
                    } else if (Integer.parseInt(targetVerSSplit[i]) < Integer.parseInt(currentVerSplit[i])) {
                        //目标版本号小于当前版本号
                        return false;
                    } else {
                        if (targetVerSSplit[i].equals(currentVerSplit[i])) {
                            if (targetVerSSplit.length == 1) {
                                continue;
                            } else if (i == targetVerSSplit.length - 1) {// 判断最后两位的情况：1.1
                                return false;
                            } else {// 判断三位以上的情况：1.1.1
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        // Reached when every compared segment ties and no branch above has returned.
        return false;
    }


}
