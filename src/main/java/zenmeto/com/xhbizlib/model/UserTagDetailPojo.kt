/*
 * Pairs one tag with its list of people; either may be null.
 */
package zenmeto.com.xhbizlib.model

/**
 * <P>
 * 代表一个标签和其包含的人。
 * </P>
 *
 */
class UserTagDetailPojo : BasePojo() {
    val tag: UserTagPojo?= null
    val people: List<RawUserPojo>?= null
}
