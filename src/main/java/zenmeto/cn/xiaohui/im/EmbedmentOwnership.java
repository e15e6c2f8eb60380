/*
 * Empty Serializable type with no fields or methods of its own.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;

public class EmbedmentOwnership implements Serializable {
}
