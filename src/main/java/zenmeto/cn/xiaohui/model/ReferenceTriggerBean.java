/*
 * Declares an empty Serializable type with no fields or methods.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class ReferenceTriggerBean implements Serializable {
}
