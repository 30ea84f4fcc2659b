/*
 * Holds a payment-order result: orderId, a nested WxMapBean of six strings, and further result
 * strings. WxMapBean implements both Parcelable and Serializable. Its Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. CREATOR builds each instance through that
 * constructor.
 */
package com.dortanex.yzkj.bean

import android.os.Parcel
import android.os.Parcelable

class CreatePayBean : BaseResponse() {
    var orderId: String? = null

    var wxMap: WxMapBean? = null //微信支付返回的对象

    class WxMapBean() : Parcelable, java.io.Serializable {
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var noncestr: String? = null
        var sign: String? = null
        var timestamp: String? = null

        /**
         * Reads in the same order writeToParcel writes. Reordering or adding a field on only one
         * side would shift every later value.
         */
        constructor(parcel: Parcel) : this() {
            appid = parcel.readString()
            partnerid = parcel.readString()
            prepayid = parcel.readString()
            noncestr = parcel.readString()
            sign = parcel.readString()
            timestamp = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appid)
            parcel.writeString(partnerid)
            parcel.writeString(prepayid)
            parcel.writeString(noncestr)
            parcel.writeString(sign)
            parcel.writeString(timestamp)
        }

        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WxMapBean> {
            override fun createFromParcel(parcel: Parcel): WxMapBean {
                return WxMapBean(parcel)
            }

            /**
             * Returns an array of nulls of the requested size, which the platform then fills.
             */
            override fun newArray(size: Int): Array<WxMapBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    var zfbResult: String? = null // 支付宝返回的支付结果
    var isZero: String? = null
    var id: String? = null
}
