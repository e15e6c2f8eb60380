/*
 * Contract for enums that expose an underlying value of type T via getValue.
 */
package zenmeto.cn.powerbabe.mail.model.enums;

public interface BaseEnum<T> {

    T getValue();
}
