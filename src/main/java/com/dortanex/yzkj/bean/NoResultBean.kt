package com.dortanex.yzkj.bean

import java.io.Serializable

/**
 * Inherits the shared response fields from BaseResponse. Every field below except xiangcenum_xx is
 * nullable and starts as null, so a value the server omits stays null and must be checked before
 * use. Java serialization of an instance also writes the list elements and wxinfo, whose types are
 * Serializable too.
 */
class NoResultBean: BaseResponse(),Serializable{
    /**
     * This is the only Int field, and it defaults to 0. A missing value therefore reads the same
     * as a real 0, unlike the String fields, which stay null.
     */
    var xiangcenum_xx: Int = 0
    var xiangcenum: String? = null
    var huatiId: String? = null
    var huatiIdLevel: String? = null
    var
            birthday:String? = null
    var
            nicknameupdatenum:String? = null
    var  tuidanjiaochengId:String? = null
    var  tuidanjiaochengHuatiLevel:String? = null
    var xxtzpinlun:String? = null
    var xxtzlingsheng:String? = null
    var sex:String? = null
    var xxtzzhendong:String? = null
    var xxtzliaotianxiangqing:String? = null
    var xxtzdianzan:String? = null
    var xxtzaite:String? = null
    //1已完善信息，0未完善信息
    var isPerfect:String? = null
    var phone:String? = null
    //1已实名，0未实名
    var isshiming:String? = null
    //1是，0否
    var isbenren:String? = null
    //1是，0否
    var isotherlookmyguanzhu:String? = null
    //1是，0否
    var isotherlookmyfensi:String? = null
    //1是，0否
    var isshowwanshan:String? = null
    //个人资料被访客评论后下次不进行提示，1是，0否
    var todayisqiandao:String? = null
    //今日是否签到，1是，0否
    var istuijian:String? = null
    //1是推荐，0不是推荐
    var isteshu:String? = null
    //1是特殊号码，0不是特殊号码
    var isvip:String? = null
    //1是vip,0不是vip
    var vipendtime:String? = null
    //vip过期时间,yyyy-MM-dd HH:mm:ss
    var jianglivipday:String? = null
    //vip奖励赠送的有效期天数
    var isblack:String? = null
    //1是黑名单，0不是黑名单
    var isshoucang:String? = null
    //1是收藏，0不是收藏
    var isguanzhu:String? = null
    //1是关注，0不是关注
    var iszhitiao:String? = null
    //1打招呼，0未打招呼
    var isyinshenfangwen:String? = null
    //1隐身访问，0显身访问
    var ailizhi:String? = null
    //爱力值
    var aidou_ailizhi:String? = null
    //爱豆兑换爱力值的比例
    var ailizhi_money:String? = null
    //爱力值兑换人民币的比例
    var ailizhisum:String? = null
    //爱力值总数
    var aidou:String? = null
    //爱豆总数
    var isyincangzaixiantime:String? = null
    //1是隐藏线上时间，0否
    var isyincangdingwei:String? = null
    //1是隐藏定位，0否
    var isyincangpinlun:String? = null
    //1是隐藏点赞评论，0否
    var zhifeiji_aidou:String? = null
    //爱豆兑换定向次超次数的比例
    var xiaozhitiao:String? = null
    //小纸条数量
    var openvip_zhifeiji:String? = null
    //开通永久vip赠送定向卡的次数
    var yaoqingimg:String? = null
    //邀请人图片
    var zhenrenrenzheng_zhifeiji:String? = null
    /**
     * From this block on, each comment describes the field just above it. Here, 1 means already
     * played on demand. Flags are Strings, so test them against "1". Null or any other text is not
     * a yes.
     */
    var siaidianbostate:String? = null
    //1已点播播放过，0否
    var dianzannum:String? = null
    //点赞数
    var fensinum:String? = null
    //粉丝数
    var ishave:String? = null
    //客服是否已在线,1在线，0是离线
    var kefuId:String? = null
    //客服id
    var shengao:String? = null
    //身高
    var tizhong:String? = null
    //体重
    var ischangliao:String? = null
    //是否进入畅聊中,1是，0否
    var isguanfang:String? = null
    //是否是官房账号,1是，0否
    var zhenrenrenzhengState:String? = null
    //真人认证状态,0未上车提交过图片，1车牌审核中，2车牌审核通过，3车牌审核未通过
    var siaidianbo_aidou:String? = null
    //聊单消耗的爱豆
    var jiaoyoumudiList:List<CommonDataListBean.CommonBean>? = null
    var aihaoList:List<CommonDataListBean.CommonBean>? = null
    var aiteList:List<CommonDataListBean.CommonBean>? = null
    var xiangceList:List<CommonDataListBean.CommonBean>? = null
    var xinggeList:List<CommonDataListBean.CommonBean>? = null
    var taoyanList:List<CommonDataListBean.CommonBean>? = null
    var isXiaozhitiaoSend:String? = null
    /**
     * 用户id
     */
    var uid: String? = null
    var huati2name:String? = null
    var ruquanxuzhi:String? = null
    /***
     * 用户年龄
     */
    var age: String? = null
    var beijing: String? = null
    var beijingimg:String? = null
    /**
     * 市
     */
    var city: String? = null
    var content:String? = null
    var apptoken:String? = null
    var rytoken:String? = null
    /***
     * 创建时间
     */
    var createDate: String? = null
    /**
     * 地理位置
     */
    var onlinecity:String? = null
    /**
     * 头像
     */
    var headimg: String? = null
    var id: String? = null
    var icon: String? = null
    var invitecode:String? = null
    var isjinyan:String? = null
    /**
     * 取模的id
     */
    var number: String? = null
    /**
     * 版本
     */
    var version: String? = null
    /**
     * 昵称
     */
    var nickname: String? = null

    var xuanyanupdatenum: String? = null
    /**
     * 个性签名
     */
    var xuanyan: String? = null
    var name: String? = null
    var iskefu:String? = null
    /**
     * 是否在线 1在线  0离线
     */
    var online: String? = null
    var qingganzhuangtainame:String? = null
    var tishiyu:String? = null
    var rengeleixingname:String? = null
    /***
     * 个性图片
     */
    var imgs: List<String>? = null
    /***
     * 星座
     */
    var xingzuo: String? = null

    /**
     * 关注数
     */
    var guanzhunum: String? = null
    /**
     * 评论数
     */
    var pinlunnum: String? = null
    var shoucangnum: String? = null
    /**
     * 是否屏蔽 1屏蔽  0没屏蔽
     */
    var isbangdanshowmy: String? = null
    /**
     * 是否点赞  1是点赞 0没点赞
     */
    var isdianzan: String? = null
    var quanling:String? = null
    var type:String? = null
    var aliinfo:String? = null
    var wxinfo: CreatePayBean.WxMapBean? = null
    var dynamicnum:String? = null
    var fangkenum:String? = null
    var url:String? = null
    var video:String? = null
    var videoimg:String? = null

}
