/*
 * String and number helpers: price formatting, regex checks for email and password, and masking of
 * email, phone and card numbers. They also cover BigDecimal arithmetic on doubles and several
 * DecimalFormat patterns. The methods share no state; div reads only DECIMAL_POINT_NUMBER.
 */
package com.dalvoza.video.utils

import com.dalvoza.video.extension.safeParseDouble
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class DataUtils {

    companion object {
        const val DECIMAL_POINT_NUMBER = 2 // 小数点位数

        /**
         * A null or unparseable string falls back to 0.0, which formats as "0".
         */
        fun formatNumber(string: String?): String {
            // 价格格式化
            return formatNumber(string?.safeParseDouble() ?: 0.0)
        }

        fun formatNumber(price: Double?): String {
            // Locale.US symbols make the separator always '.', which the dot checks below rely on.
            return DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(price ?: 0.0).let {
                when {
                    (it.isNotEmpty() && it.indexOf(".") > 0) -> {
                        // Only the trailing zeros are removed. For example, "10.50" becomes
                        // "10.5", and "10.00" becomes "10." and then "10".
                        it.replace("0+?$".toRegex(), "") // 去掉多余的0
                            .replace("[.]$".toRegex(), "") // 如最后一位是.则去掉
                    }
                    else -> ""
                }
            }
        }


        /**
         * 验证邮箱
         */
        fun checkEmail(email: String): Boolean {

            // Empty input is rejected before the regex is compiled.
            if ("" == email) {
                return false
            }
            val regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
            val p: Pattern = Pattern.compile(regex)
            val m: Matcher = p.matcher(email)
            return m.matches()
        }



        /**
         * 验证长度不少于6内含有字母、数字或特殊字符 至少两种组合
         */
        fun validatePassword(password: String?): Boolean {
            // The lookaheads reject strings made only of digits, only lowercase letters, only
            // uppercase letters or only other characters. Parentheses are listed explicitly
            // because the bracket class excludes them. For example, "abcdef" fails and "abc123"
            // passes.
            val regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-z]|[A-Z]|[0-9]){6,}$"
            return Pattern.matches(regex, password)
        }


        /**
         * 邮箱显示首位、@前最后一位和@后面的邮箱地址；中间以*代替；
         * @param email 邮箱地址
         * @return 转换后邮箱地址
         */
        fun hiddenEmail(email: String?): String {
            if (email.isNullOrEmpty()) {
                return ""
            }
            val regx = Pattern.compile("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)")
            return regx.matcher(email).replaceAll("$1****$3$4") //分别代表前1位 后1位 后缀
        }


        /**
         * 手机号隐藏
         *  显示前3位和后4位，中间以****代替
         */
        fun hidePhone(phone: String?): String {
            if (phone.isNullOrEmpty()) {
                return ""
            } else if (phone.length < 5) {
                return phone
            }
            val length = phone.length
            val start = phone.substring(0, 3)
            val end = phone.substring(length - 4)
            return "$start****$end";
        }



        /**
         * 银行卡隐藏
         */
        fun hideCardNo(cardNo: String?): String {
            if (cardNo.isNullOrEmpty()) {
                return ""
            }
            val length = cardNo.length
            val buffer = StringBuffer()
            var index = 0;
            for (char in cardNo) {
                //显示末尾的指定位数
                if (length <= 10) {
                    if (index >= length - 4) {
                        buffer.append(char)
                    } else buffer.append("*")
                }
                //显示首位和末尾的指定位数
                else {
                    if (!(index >= 4 && index < length - 4)) {
                        buffer.append(char)
                    } else buffer.append("*")
                }
                index++
            }
            return buffer.toString()
        }

        /**
         * 银行卡号隐藏
         */
        fun hiddenCardNo(cardNo: String?): String {
            if (cardNo.isNullOrEmpty()) {
                return ""
            }
            val length = cardNo.length
            val buffer = StringBuffer()
            for (i in 0 until length) {
                // Only the last 4 characters survive, so "12345678" becomes "****5678". Input of 4
                // or fewer characters is returned unchanged.
                if (!(i in 0 until (length - 4))) {
                    buffer.append(cardNo[i])
                } else buffer.append("*")
            }
            return buffer.toString()
        }


        fun splitString(str: String?, maxEms: Int): String {
            // str must not be null. A length equal to maxEms is also cut and suffixed, so ("abc",
            // 3) gives "abc...".
            return if (str!!.length >= maxEms) {
                str.substring(0, maxEms) + "..."
            } else {
                str
            }
        }

        @JvmStatic
        fun add(d1: Double, d2: Double): Double {
            // BigDecimal.valueOf takes each argument's shortest decimal form, so 0.1 + 0.2 gives 0.3.
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            return bd1.add(bd2).toDouble()
        }

        @JvmStatic
        fun sub(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            return bd1.subtract(bd2).toDouble()
        }

        @JvmStatic
        fun mul(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            return bd1.multiply(bd2).toDouble()
        }

        @JvmStatic
        fun div(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            // The quotient is truncated to 2 decimals: 2 / 3 gives 0.66. A zero divisor makes
            // BigDecimal throw ArithmeticException.
            return bd1.divide(bd2, DataUtils.DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN).toDouble()
        }

        fun bigDecimal(d1: Double): Double {
            // The exact binary value is truncated toward zero, so -2.7 gives -2.0.
            val bd1 = BigDecimal(d1)
            return bd1.setScale(0, BigDecimal.ROUND_DOWN).toDouble()
        }

        fun decimalFormat(d1: Double): Int {
            // DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4.
            val a = DecimalFormat("######0")
            return a.format(d1).toInt()
        }

        fun decimalFormat0100(d1: Double?): String {
            if (d1 == null) {
                return "0.00"
            }
            // This uses default-locale symbols, unlike formatNumber, so the decimal separator may
            // differ from '.'.
            val a = DecimalFormat("######0.00")
            return a.format(d1)
        }

        fun decimalFormat010(d1: Double): String {
            val a = DecimalFormat("######0.0")
            return a.format(d1)
        }

        fun decimalFormat010(d1: Float): String {
            val a = DecimalFormat("######0.0")
            return a.format(d1)
        }

        fun decimalFormat01(d1: Double): String {
            // Integer digits are grouped in threes using the locale's separator, so 1234567.0
            // gives "1,234,567" in a locale with comma grouping.
            val a = DecimalFormat("##,###,###,##0")
            return a.format(d1)
        }

        /**
         * 金额
         * 0.01  -> 0.01
         */
        fun decimalFormatf0100(d1: Double): String {
            val a = DecimalFormat("##,###,###,##0.00")
            return a.format(d1)
        }
    }
}
