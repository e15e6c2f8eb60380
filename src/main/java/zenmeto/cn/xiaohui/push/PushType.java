/*
 * Seven integer push-kind constants, 0 through 6; the annotation itself is kept in source only.
 */
package zenmeto.cn.xiaohui.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PushType {
    int PUSH_KIND_0 = 0;
    int PUSH_KIND_1 = 1;
    int PUSH_KIND_2 = 2;
    int PUSH_KIND_3 = 3;
    int PUSH_KIND_4 = 4;
    int PUSH_KIND_5 = 5;
    int PUSH_KIND_6 = 6;
}
