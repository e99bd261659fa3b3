/*
 * Formats numbers and masks personal strings for display, all through companion functions that
 * build a fresh DecimalFormat or regex per call. formatNumber runs the two-decimal pattern of
 * decimalFormat0100, then strips trailing zeros and a bare separator. The add, sub, mul and div
 * helpers route Double arithmetic through BigDecimal.valueOf, and division is truncated to two
 * places. The masking helpers keep a few edge characters and hide or drop the rest, returning an
 * empty string for null or empty input.
 */
package com.calrolix.lib_core.util

import com.calrolix.lib_core.extension.safeParseDouble
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern
import kotlin.text.Regex

class DataUtils {
    companion object {
        // 小数点数
        const val DECIMAL_POINT_NUMBER:Int = 2

        /**
         * A null str, or a null from safeParseDouble, is formatted as 0.00 and trimmed to "0",
         * while "12.50" ends as "12.5".
         */
        fun formatNumber(str: String?): String {
            var number:Double? = str?.safeParseDouble()
            if (number == null) {
                number = 0.00
            }
            // 保留两位小数
            var result: String = decimalFormat0100(number)

            // DecimalFormat output here always contains the locale's decimal separator, so the else
            // branch only runs when formatting yields an empty string.
            val separator = DecimalFormatSymbols().decimalSeparator
            if (result.isNotEmpty() && result.indexOf(separator) > 0) {
                //正则表达，去掉后面无用的零
                val reg = Regex("0+?\$")
                // The $ anchor forces the lazy 0+? to run to the end, so all trailing zeros go:
                // "100.00" becomes "100." while the zeros before the separator stay.
                result = result.replace(reg, "")
                //去掉末尾的小数点
                val point = Regex(Regex.escape(separator.toString()) + "\$")
                // Removes a separator left bare, so "100." becomes "100"; escaping stops a "."
                // separator from matching any character.
                result = result.replace(point, "")
            } else {
                result = ""
            }

            return result
        }


        /**
         * Applies the same trimming to a Double; null acts as 0.0, and 2.0 gives "2".
         */
        fun formatNumber(price: Double?): String {
            val number: Double = price ?: 0.0
            // 保留两位小数
            var result: String = decimalFormat0100(number)

            val separator = DecimalFormatSymbols().decimalSeparator
            if (result.isNotEmpty() && result.indexOf(separator) > 0) {
                //正则表达，去掉后面无用的零
                val reg = Regex("0+?\$")
                result = result.replace(reg, "")
                //去掉末尾的小数点
                val point = Regex(Regex.escape(separator.toString()) + "\$")
                result = result.replace(point, "")
            } else {
                result = ""
            }

            return result
        }


        /**
         * 验证邮箱
         *
         * @param email
         * @return true在格式内，false不在格式内
         */
        fun checkEmail(email: String): Boolean {
            if (email == "") return false
            //注册邮箱的正则表达式
            val pattern =
                Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            val matcher = pattern.matcher(email)
            val isMatched = matcher.matches()
            return isMatched
        }


        fun validatePassword(password:String?):Boolean {
            //密码的正则表达式
            val regex =
                "^(?![0-9]+\$)(?![a-z]+\$)(?![A-Z]+\$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+\$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-z]|[A-Z]|[0-9]){6,}\$"
            // The lookaheads reject strings made only of digits, only lowercase, only uppercase or
            // only other characters, and the body accepts any character six or more times.
            // "abc123" and "Abcdef" pass, "abcdef" fails.
            val auth3 = Pattern.matches(regex, password)
            return auth3
        }

        fun isPasswordValid(password:String):Boolean {
            // Allows 6 to 18 characters from letters, digits and the listed ASCII symbols; a space
            // anywhere fails the match.
            val regex = Regex("^[a-zA-Z0-9!@#\$%^&*()\\-=_+\\\\\\[\\]{}|;:'\",.<>/?]{6,18}\$")
            return regex.matches(password)
        }





        fun hiddenEmail(email: String?): String {
            if (email.isNullOrEmpty()) return ""
            val regex = "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)"
            return email.replace(Regex(regex), "$1****\$3\$4")
        }

        fun hidePhone(phoneStr: String?): String {
            var mString = ""
            if (phoneStr.isNullOrEmpty()) return mString
            // Input under 8 characters stays unmasked; longer input keeps 3 leading and 4 trailing
            // characters with four asterisks between, so "13812345678" becomes "138****5678".
            if (phoneStr.length < 8) return phoneStr
            val phoneStringLength = phoneStr.length
            val phoneStrHead = phoneStr.substring(0, 3)
            val phoneStrFutter = phoneStr.substring(phoneStringLength - 4)
            mString = phoneStrHead + "****" + phoneStrFutter
            return mString
        }

        fun hideNickname(phoneStr: String?): String {
            var mString = ""
            if (phoneStr.isNullOrEmpty()) return mString
            // Input of five or more characters keeps two at each end, so "johnsmith" becomes
            // "jo***th".
            if (phoneStr.length < 5) return phoneStr
            val phoneStringLength = phoneStr.length
            val phoneStrHead = phoneStr.substring(0, 2)
            val phoneStrFutter = phoneStr.substring(phoneStringLength - 2)
            mString = "$phoneStrHead***$phoneStrFutter"
            return mString
        }



        fun hideBankCardNo(phoneStr: String?): String {
            var mString = ""
            if (phoneStr.isNullOrEmpty()) return mString
            // "6222021234567890" becomes "6222***7890", and input under 8 characters is returned
            // as given.
            if (phoneStr.length < 8) return phoneStr
            val phoneStringLength = phoneStr.length
            val phoneStrHead = phoneStr.substring(0, 4)
            val phoneStrFutter = phoneStr.substring(phoneStringLength - 4)
            mString = phoneStrHead + "***" + phoneStrFutter
            return mString
        }

        fun hideBankCardNo2(phoneStr: String?): String {
            var mString = ""
            if (phoneStr.isNullOrEmpty()) return mString
            if (phoneStr.length < 5) return phoneStr
            val phoneStringLength = phoneStr.length
            val phoneStrHead = phoneStr.substring(0, 4)
            val phoneStrFutter = phoneStr.substring(phoneStringLength - 4)
            // Only the last four characters come back, so "6222021234567890" gives "7890".
            mString = mString + phoneStrFutter
            return mString
        }

        fun hideCardNo(phoneStr: String?): String {
            var mString = ""
            if (phoneStr.isNullOrEmpty()) return mString
            // 隐藏的起始位
            val prefix = 4
            // 结尾几位不显示
            val suffix = 4
            val len = phoneStr.length
            val sb = StringBuffer()
            var i = 0
            for (temp in phoneStr.toCharArray()) {
                // Input over 10 characters has indices 4 to len-5 starred, so "123456789012"
                // becomes "1234****9012". Input of ten or fewer characters has all but the last
                // four starred, so "123456" becomes "**3456".
                if (len > 10) {
                    if (i in prefix until len - suffix) {
                        sb.append("*")
                    } else {
                        sb.append(temp)
                    }
                } else {
                    if (i < len - suffix) {
                        sb.append("*")
                    } else {
                        sb.append(temp)
                    }
                }
                ++i
            }
            return sb.toString()
        }



        fun hiddenCardNo(phoneStr: String?) : String {
            var mString = ""
            if(phoneStr.isNullOrEmpty()) return mString
            val cardLength = phoneStr.length
            val sb: StringBuffer = StringBuffer()
            run {
                var i = 0
                while (i < cardLength) {
                    // Stars all but the last four characters, so "12345678" becomes "****5678".
                    if (i in 0 until cardLength - 4) {
                        sb.append("*")
                    } else {
                        sb.append(phoneStr[i])
                    }
                    i++
                }
            }
            return sb.toString()
        }

        fun splitString(str: String?, maxEms: Int): String? {
            var result: String? = str
            // A string of exactly maxEms characters also gets the suffix, so "hello" with maxEms 5
            // becomes "hello...".
            if (str?.length!! >= maxEms) {
                result = str?.substring(0, maxEms) + "..."
            }
            return result
        }



        /******************** 数学计算Double相加相减相乘相除 */
        /**
         * 关于Double运算出现精度丢失的处理
         */
        @JvmStatic
        fun add(d1 :Double, d2:Double):Double{
            // BigDecimal.valueOf takes each argument's shortest decimal form, so 0.1 + 0.2 gives 0.3.
            return BigDecimal.valueOf(d1).add(BigDecimal.valueOf(d2)).toDouble()
        }

        @JvmStatic
        fun sub(d1:Double, d2:Double):Double{
            // sub(0.3, 0.1) gives 0.2, not 0.19999999999999998.
            return BigDecimal.valueOf(d1).subtract(BigDecimal.valueOf(d2)).toDouble()
        }

        @JvmStatic
        fun mul(d1:Double, d2:Double):Double{
            return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).toDouble()
        }

        /**
         * div(10.0, 3.0) gives 3.33 and div(-1.0, 3.0) gives -0.33; a zero divisor makes
         * BigDecimal.divide throw ArithmeticException.
         */
        @JvmStatic
        fun div(d1:Double, d2:Double):Double{
            //除不尽时，保留2位小数，多余位舍去
            return BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), 2, BigDecimal.ROUND_DOWN)
                .setScale(2, BigDecimal.ROUND_DOWN).toDouble()
        }

        /**
         * 舍去小数位
         * @param d1
         * @return
         */
        fun bigDecimal(d1: Double):Double {
            // ROUND_DOWN cuts toward zero, so 3.99 gives 3.0 and -3.99 gives -3.0.
            return BigDecimal(d1).setScale(0, BigDecimal.ROUND_DOWN).toDouble()
        }

        /**
         * Double保留整数位
         * @param d1
         * @return
         */
        fun decimalFormat(d1:Double):Int {
            // DecimalFormat rounds HALF_EVEN, so 2.5 gives 2 and 3.5 gives 4; values beyond the
            // Int range make toInt throw NumberFormatException.
            val df = DecimalFormat("######0") // 格式化小数 ,不足的补0
            var num: String = df.format(d1)
            return num.toInt()
        }

        /**
         * Double保留两位小数
         * @param d1
         * @return
         */
        fun decimalFormat0100(d1:Double?): String {
            if (d1 == null) return "0.00"
            // 1.5 gives "1.50", and the separator follows the default locale.
            val df = DecimalFormat("######0.00") // 格式化小数 保留两位小数 ,不足的补0
            var num: String = df.format(d1)
            return num
        }

        /**
         * Double保留一位小数
         * @param d1
         * @return
         */
         fun decimalFormat010(d1:Double): String {
            val df = DecimalFormat("######0.0") // 格式化小数
            var num: String = df.format(d1)

            return num
        }

        /**
         * Float保留一位小数
         * @param d1
         * @return
         */
        fun decimalFormat010(d1:Float): String {
            val df = DecimalFormat("######0.0") // 格式化小数
            var num: String = df.format(d1)

            return num
        }

        /**
         * Double保留整数位，按千位分隔
         * @param d1
         * @return
         */
        fun decimalFormat01(d1:Double): String {
            // 1234567.6 gives "1,234,568" in a locale that groups with commas.
            val df = DecimalFormat("##,###,###,##0") // 格式化小数
            var num: String = df.format(d1)
            return num
        }

        fun decimalFormatf0100(d1:Double): String {
            val df = DecimalFormat("##,###,###,##0.00") // 格式化小数
            var num: String = df.format(d1)
            return num
        }
    }
}
