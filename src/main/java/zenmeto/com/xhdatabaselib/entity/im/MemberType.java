/*
 * Room member roles, stored by constant name through MemberTypeConverter.
 */
package zenmeto.com.xhdatabaselib.entity.im;

public enum MemberType {
    OWNERS,ADMINS,MEMBERS,OUTCASTS
}
