/*
 * Decimal arithmetic on numeric strings. The four operations parse both operands exactly, round
 * half-up to scale digits, and throw on unparsable input. payPrice instead goes through Double and
 * Int and rounds to a whole number.
 */
package com.dortanex.yzkj.utils

import java.math.BigDecimal

class BigDecimalUtils {
    companion object {
        /**
         * 加法
         */
        fun add(v1: String, v2: String, scale: Int): String {
            return BigDecimal(v1).add(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        }

        /**
         * 减法
         */
        fun subtract(v1: String, v2: String, scale: Int): String {
            return BigDecimal(v1).subtract(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        }

        /**
         * 乘法
         */
        fun multiply(v1: String, v2: String, scale: Int): String {
            return BigDecimal(v1).multiply(BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        }

        /**
         * 除法
         */
        fun divide(v1: String, v2: String, scale: Int): String {
            // Rounding happens inside divide, so a quotient that never terminates is still fine:
            // divide("1", "3", 2) returns "0.33". A zero divisor throws.
            return BigDecimal(v1).divide(BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).toString()
        }

        /**
         * 根据单价和数量计算总价
         * @param price 单价
         * @param num 数量
         */
        fun payPrice(price : String,num:String):String{
            return try {
                // num must parse as an Int, so "1.5" fails and the catch returns an empty string.
                // A price of 2.5 times 3 gives 7.5, which rounds half-up to "8".
                var bigPrice: BigDecimal = BigDecimal(price.toDouble() * num.toInt())
                bigPrice.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
            }catch (e : Exception){
                AppUtil.debug("价格计算异常",e.toString())
                ""
            }
        }
    }
}
