/*
 * Shortens a count string for display: values of 10000 or more become ten-thousands with one
 * decimal and a W suffix, and smaller ones come back unchanged.
 */
package com.dortanex.yzkj.utils

import java.math.RoundingMode
import java.text.DecimalFormat

class LiveHotUtils {
    companion object {

        var dfOne = DecimalFormat("0.0")


        fun formatLiveHot(hotNum: String?):String {
            try {
                dfOne.roundingMode = RoundingMode.HALF_EVEN
                var numHotDl=hotNum?.toDouble() ?: 0.0
                if(numHotDl>=10000){
                    // For example, 12500 gives 1.25, which HALF_EVEN rounds down to 1.2, producing
                    // "1.2W".
                    return dfOne.format(numHotDl / 10000f)+"W"
                }
            } catch (exception:Exception) {
                AppUtil.debug("formatLiveHot","excepiton:"+exception)
            }
            return if(hotNum==null) "0" else hotNum
        }
    }
}
