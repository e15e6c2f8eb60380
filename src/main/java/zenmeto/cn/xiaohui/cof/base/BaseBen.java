/*
 * Empty base type marking subclasses as serializable and cloneable.
 */
package zenmeto.cn.xiaohui.cof.base;

import java.io.Serializable;

public class BaseBen implements Serializable, Cloneable {
}
