/*
 * Checked exception declaring no members beyond Exception's implicit no-argument constructor.
 */
package zenmeto.cn.xiaohui.scan;

public class ScanException extends Exception {
}
