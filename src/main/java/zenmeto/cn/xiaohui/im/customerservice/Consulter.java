/*
 * A serializable type with no fields or methods, so its instances carry no data.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import java.io.Serializable;

public class Consulter implements Serializable {

}
