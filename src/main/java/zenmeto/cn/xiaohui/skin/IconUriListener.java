/*
 * Serializable callback contract whose one method returns a path string.
 */
package zenmeto.cn.xiaohui.skin;

import java.io.Serializable;

public interface IconUriListener extends Serializable {
    String getPath();
}
