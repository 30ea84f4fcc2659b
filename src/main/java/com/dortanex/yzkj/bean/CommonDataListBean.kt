/*
 * Adds list, profile and counter fields to the BaseResponse fields. The nested CommonBean is the
 * item type for dataList and tequanList. CommonBean also extends BaseResponse and implements
 * Serializable, so one item can carry result fields too. Its xiangceList, aiteList and huifuList
 * hold further CommonBean values, which forms a tree. The message counters, isSelect, resId,
 * showClose, showOpen and commentType have non-null defaults. Every other field is nullable and
 * starts as null.
 */
package com.dortanex.yzkj.bean

import java.io.Serializable

class CommonDataListBean : BaseResponse() {
    /**
     * Starts as null and no empty list is ever created, so callers must null-check or use safe
     * calls before they iterate.
     */
    var dataList: MutableList<CommonBean>? = null

    var tequanList: MutableList<CommonBean>? = null

    var headimg: String? = null
    var nickname: String? = null

    var paiming: String? = null

    var cha: String? = null
    /**
     * These three counters default to 0 rather than null, so a count that was never set reads as
     * zero.
     */
    var messagenum1: Int = 0
    var messagenum2: Int = 0
    var messagenum3: Int = 0

    var ailizhiSum: String? = null// 爱力值总计
    var ailizhi: String? = null// 爱力值

    /**
     * Java serialization writes only the fields of Serializable classes. The inherited
     * BaseResponse fields are therefore not written. After deserialization they come back as the
     * defaults from BaseResponse's no-argument constructor.
     */
    class CommonBean : BaseResponse(), Serializable {
        var uid: String? = null// 用户id
        var headimg: String? = null// 头像
        var sz: String? = null
        var uheadimg: String? = null
        var unickname: String? = null// 名称
        var content: String? = null// 详情

        var userId: String? = null //用户id
        var userName: String? = null //用户名字
        var userIcon: String? = null //用户头像

        var price: String? = null //价钱
        var info: String? = null

        var type: String? = null //种类
        var texiao: String? = null

        var xuanyan: String? = null // 签名
        var name: String? = null // 姓名
        var city: String? = null // 城市
        var sex: String? = null // 性别
        var video: String? = null
        var videoimg: String? = null

        /**
         * isDz, isdianzan and isZan are separate properties. Writing one leaves the others
         * unchanged, so code must read the field that was actually filled.
         */
        var isDz: String? = null // 是否点赞
        var isdianzan: String? = null // 是否点赞
        var dianzannum: String? = null // 点赞数

        var fid: String? = null
        var id: String? = null
        var title: String? = null
        var url: String? = null

        var nickanme: String? = null // 用户名称
        var nickname: String? = null
        var onickname: String? = null
        var num: String? = null
        var shars: String? = null

        var isGz: String? = null // 是否关注
        var state: String? = null

        var dynamicId: String? = null // 动态id

        var rengeleixing: String? = null
        var dynamicDelflag: String? = null

        var imgs: MutableList<String>? = null
        var img: String? = null

        var gifttexiao: String? = null
        var giftimg: String? = null
        var giftname: String? = null
        var money: String? = null

        /**
         * Holds items of this same class, so serializing one item also serializes its whole nested
         * tree. The list's runtime class must itself be Serializable.
         */
        var xiangceList: MutableList<CommonBean>? = null
        var age: String? = null // 	年龄
        var address: String? = null

        var isguanfang: String? = null
        var likes: String? = null
        var zhekou: String? = null //折扣
        var iszhekou: String? = null //是否折扣
        var xingzuo: String? = null
        var hname: String? = null
        var icon: String? = null
        var isZan: String? = null // 是否点赞
        var looknum: String? = null // 浏览数量
        /**
         * comms and pinlunnum are independent fields. Like the other counts here, they are
         * strings, so numeric use needs parsing and handling for null or non-numeric text.
         */
        var comms: String? = null // 评论条数
        var pinlunnum: String? = null // 评论条数
        var shoucangnum: String? = null // 收藏条数

        var ailizhi: String? = null// 爱力值
        var anzhuoaidou: String? = null

        /**
         * A real Boolean that defaults to false, unlike the string flags, so it can be toggled
         * without parsing.
         */
        var isSelect: Boolean = false
        var isvip: String? = null
        var isguanzhu: String? = null
        var resId: Int = 0
        var subList: MutableList<String>? = null

        var huatiId: String? = null
        var huatiIdLevel: String? = null
        var huati2name: String? = null

        var dynamicType: String? = null // 动态种类
        var zhenrenrenzhengState: String? = null // 真人认证状态、

        var onlineTime: String? = null
        var online: String? = null

        var createDate: String? = null
        var parentId: String? = null
        var iszd: String? = null
        var count: String? = null

        /**
         * showClose and showOpen are independent Booleans, both false by default, so both can be
         * true at once or false at once.
         */
        var showClose:Boolean = false
        var showOpen:Boolean = false

        var aidou: String? = null
        var distance: String? = null

        var riprice: String? = null
        var h5url: String? = null
        var contentUrl: String? = null
        var commentType:Int=0

        /**
         * Like xiangceList, these hold nested CommonBean items and stay null until assigned.
         */
        var aiteList:MutableList<CommonBean> ?= null
        var huifuList:MutableList<CommonBean> ?= null
    }
}
