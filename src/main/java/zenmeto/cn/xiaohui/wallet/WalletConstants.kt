/*
 * Collects wallet codes as compile-time constants in one object: integers from 1 to 7, a few
 * two-digit values, and 101 to 111, plus one String constant.
 */
package zenmeto.cn.xiaohui.wallet

/**
 * 钱包业务常量
 */
object WalletConstants {

    const val code1 = 1

    const val code2 = 2

    const val code3 = 3

    const val code31 = 31

    const val code32 = 32

    const val code4 = 4

    const val code5 = 5

    const val code51 = 51

    const val code52 = 52

    const val code6 = 6

    const val code61 = 61

    const val code62 = 62

    const val code63 = 63

    const val code7 = 7

    const val code101 = 101

    const val code102 = 102

    const val code103 = 103

    const val code104 = 104

    const val code105 = 105

    const val code106 = 106

    const val code107 = 107

    const val code108 = 108

    const val code109 = 109

    const val code110 = 110

    const val code111 = 111

    /**
     * This is the String "1", which is a different type from the Int code1, so the two never
     * compare equal.
     */
    const val codeOne = "1"
}
