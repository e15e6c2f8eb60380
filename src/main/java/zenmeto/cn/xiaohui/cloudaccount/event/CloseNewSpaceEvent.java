/*
 * Event with no fields; its class alone is the signal, and it is Serializable.
 */
package zenmeto.cn.xiaohui.cloudaccount.event;

import java.io.Serializable;

public class CloseNewSpaceEvent implements Serializable {
}
