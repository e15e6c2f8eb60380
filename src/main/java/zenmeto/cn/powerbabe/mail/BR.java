/*
 * Integer ids for data-binding variables; the mapper resolves only id 0 back to "_all".
 */
package zenmeto.cn.powerbabe.mail;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
