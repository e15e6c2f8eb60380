/*
 * Holds one request path so every caller sends the same string.
 */
package zenmeto.cn.xiaohui.audiovideocall;

public class UrlConstants {
    public static final String SUBJECT_PERSON_ADD_PATH = "/meeting/subject/person/add";
}
