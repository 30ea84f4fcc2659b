/*
 * Wraps one HTTP POST per server action in a ViewModel and hands each answer to the UI through
 * MutableLiveData fields. Each public method builds a JSON body from its parameters, from the
 * stored user id, or as a string the caller prepares. It passes that body to the shared private
 * OKGoHelper along with an empty bean of the response type it expects, and receives the parsed
 * bean in a RequestCallBack. List and detail calls store the bean in their own LiveData when it
 * has the expected type. One-shot actions instead write an ErrorBean whose type string names the
 * action that succeeded, so screens watch errorLiveData and branch on that string; no onFail here
 * changes any LiveData.
 */
package com.dortanex.yzkj.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.CommonResultBean
import com.dortanex.yzkj.bean.ErrorBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.Md5
import com.dortanex.yzkj.utils.OKGoHelper
import org.json.JSONObject

/**
 * LiveData.setValue may only be called on the main thread, so every onSuccess below is only valid
 * if OKGoHelper delivers it there. Each LiveData holds just the latest answer: a later page or a
 * second request of the same kind replaces the earlier value instead of adding to it.
 */
class CommViewModel : ViewModel() {
    /**
     * Filled only by tishiyu. Three other methods (fasheneirong, tuijiandazhaohu, wendaneirong)
     * call the same /sextishiyuList endpoint but write their own LiveData, so each screen's list
     * stays separate even when requests overlap.
     */
    var tishiyuLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * Receives the /tuijianyonghu_page answers from tuijianList. tuijianFujinList calls the same
     * endpoint but writes tuijianListLiveData instead, so observers of one field never see pages
     * meant for the other.
     */
    var roomCateLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * Shared success-event channel for one-shot actions: each success writes a new ErrorBean whose
     * type names the action, with optional extra data in type2 and type3. Because LiveData keeps
     * only its last value, two successes in quick succession can reach an observer as one. A newly
     * attached observer is also handed the last event again.
     */
    var errorLiveData = MutableLiveData<ErrorBean>()
    var yijiandengluLiveData = MutableLiveData<NoResultBean>()
    var zhuceLiveData = MutableLiveData<NoResultBean>()
    var ququanLiveData = MutableLiveData<NoResultBean>()
    var tuijianListLiveData = MutableLiveData<CommonDataListBean>()
    var yonghudongtaiListLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * Written by both fenxianghaoyouList and aitfenxianghaoyouList, which call the same endpoint
     * with different bodies, so whichever answer arrives last is what observers see.
     */
    var haoyouListLiveData = MutableLiveData<CommonDataListBean>()
    var jubaoListLiveData = MutableLiveData<CommonDataListBean>()
    var bangdanListLiveData = MutableLiveData<CommonDataListBean>()
    var tuodanListLiveData = MutableLiveData<CommonDataListBean>()
    var tiezipinglunListLiveData = MutableLiveData<CommonDataListBean>()
    var fenleihuatiListLiveData = MutableLiveData<CommonDataListBean>()
    var homeTieziListLiveData = MutableLiveData<CommonDataListBean>()
    var huatitieziiListLiveData = MutableLiveData<CommonDataListBean>()
    var tongzhixiaoxiLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * Holds the CommonResultBean from comment. huifu posts to the same /dynamic_pinglun endpoint
     * but writes huifuLiveData, which keeps a top-level comment result apart from a reply result.
     */
    var pinglunLiveData = MutableLiveData<CommonResultBean>()
    var huifuLiveData = MutableLiveData<CommonResultBean>()
    var pinglunListLiveData2 = MutableLiveData<CommonDataListBean>()
    /**
     * Written by getpinglunList (50 per page). tiezipinglunList reads the same endpoint at 20 per
     * page into tiezipinglunListLiveData.
     */
    var pinglunListLiveData = MutableLiveData<CommonDataListBean>()
    var huatiListLiveData = MutableLiveData<CommonDataListBean>()
    var xiaoxiDianBoLiveData = MutableLiveData<CommonDataListBean>()
    var xiaoxizhoushouLiveData = MutableLiveData<CommonDataListBean>()
    var fasheLiveData = MutableLiveData<CommonDataListBean>()
    var anquanLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * xingquLiveData, xingquLiveData2 and xingquLiveData3 are three slots for /biaoqianList
     * answers, each written by its own method. This lets three different type values be held at
     * once without one answer overwriting another.
     */
    var xingquLiveData = MutableLiveData<CommonDataListBean>()
    var xingquLiveData2 = MutableLiveData<CommonDataListBean>()
    var xingquLiveData3 = MutableLiveData<CommonDataListBean>()
    var wendaLiveData = MutableLiveData<CommonDataListBean>()
    var dazhaohuLiveData = MutableLiveData<CommonDataListBean>()
    var jiaoyoumudiLiveData = MutableLiveData<CommonDataListBean>()
    var wodedongtaiLiveData = MutableLiveData<CommonDataListBean>()
    var guanzhufensiLiveData = MutableLiveData<CommonDataListBean>()
    var fangkeLiveData = MutableLiveData<CommonDataListBean>()
    var huiyuanjiaLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * Written by wodexaingceList (type "1", 3 per page). The next field is written by
     * wodexaingceList2 (type "2", 300 per page).
     */
    var wodexiangceLiveData = MutableLiveData<CommonDataListBean>()
    var wodexiangceLiveData2 = MutableLiveData<CommonDataListBean>()
    var aidoujiaLiveData = MutableLiveData<CommonDataListBean>()
    var zhangdanLiveData = MutableLiveData<CommonDataListBean>()
    var dianzantieziLiveData = MutableLiveData<CommonDataListBean>()
    var ailizhiLiveData = MutableLiveData<CommonDataListBean>()
    var duihuanjiaLiveData = MutableLiveData<CommonDataListBean>()
    var yinsiLiveData = MutableLiveData<NoResultBean>()
    var heimingdanLiveData = MutableLiveData<CommonDataListBean>()
    var changjianLiveData = MutableLiveData<CommonDataListBean>()
    var xiaoxisetLiveData = MutableLiveData<NoResultBean>()
    var liwuLiveData = MutableLiveData<CommonDataListBean>()
    var jiancenichengLiveData = MutableLiveData<NoResultBean>()
    /**
     * Written by both getuserinfo and getuserinfonoloading. Those differ only in the two false
     * options they pass to post, so observers cannot tell which call produced a value.
     */
    var userinfoLiveData = MutableLiveData<NoResultBean>()
    var yijifenleiLiveData = MutableLiveData<CommonDataListBean>()
    var dongtaixiangqingLiveData = MutableLiveData<NoResultBean>()
    /**
     * Written by both kaitonghuiyuan (/buyvippay) and maiaidou (/aidouchongzhipay). The LiveData
     * alone does not show which purchase an answer belongs to.
     */
    var goumaiLiveData = MutableLiveData<NoResultBean>()
    var banbenLiveData = MutableLiveData<NoResultBean>()
    var huatixiangqingLiveData = MutableLiveData<NoResultBean>()
    var kefuLiveData = MutableLiveData<NoResultBean>()
    var chaxundiaoboLiveData = MutableLiveData<CommonResultBean>()
    var xiaoxishuLiveData = MutableLiveData<CommonResultBean>()
    var weibofangiLiveData = MutableLiveData<CommonDataListBean>()
    /**
     * One helper instance per ViewModel, used by every request below. Nothing here cancels its
     * requests when the ViewModel is cleared.
     */
    private val okGoHelper = OKGoHelper()
    /**
     * Sends the one-key login token to /onekey_login with anzhuoios fixed at "1". Publishes the
     * parsed NoResultBean unchanged to yijiandengluLiveData.
     */
    fun yijiandenglu(context: Context?, token: String) {

        okGoHelper.post(context, "/onekey_login", JSONObject(mapOf("token" to token, "anzhuoios" to "1")).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                // The empty NoResultBean passed to post tells the helper which type to parse into.
                // This is-check then drops any answer of another type, so the LiveData only ever
                // receives the expected bean.
                if (bean is NoResultBean) {

                    yijiandengluLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }

        })
    }

    /**
     * Asks /sendSms for a code for the given phone. On any success it publishes the
     * "huoquyanzhengmasuc" event; the returned bean is not read.
     */
    fun huoquyanzhengma(
        context: Context?,
        phone: String
    ) {
        // The millisecond time is read once here, sent as "timestamp" and signed as "sign".
        val timestamp = System.currentTimeMillis().toString()
        // A local class, so each call creates a fresh callback that reaches this ViewModel's
        // errorLiveData. onSuccess ignores the bean, so every successful answer is treated the
        // same way.
        class SuccessCallBack : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {

                errorLiveData.value = ErrorBean(type = "huoquyanzhengmasuc")
            }

            override fun onFail(bean: BaseResponse) {

            }
        }

        // Both fields come from the same timestamp string: if it is T, then sign is Md5.encode of
        // T with the fixed suffix appended. Changing how either one is built, or reading the clock
        // twice, would make the pair inconsistent.
        okGoHelper.post(context,
            "/sendSms",
            JSONObject(mapOf(
                "phone" to phone,
                "timestamp" to timestamp,
                "sign" to Md5.encode(timestamp + "SIGN_SALT_PLACEHOLDER")
            )).toString(), NoResultBean(), callBack = SuccessCallBack())
    }

    /**
     * Sends the new phone and its code to /update_bangding_phone. Success is reported as
     * "genghuanshoujihaosuc". The body has the same shape as zhuxiao's; only the endpoint and the
     * event type differ.
     */
    fun genghuanshoujihao(
        context: Context?,
        phone: String,
        code: String
    ) {
        class SuccessCallBack : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {

                errorLiveData.value = ErrorBean(type = "genghuanshoujihaosuc")
            }

            override fun onFail(bean: BaseResponse) {

            }
        }

        okGoHelper.post(context, "/update_bangding_phone", JSONObject(mapOf("phone" to phone, "code" to code)).toString(), NoResultBean(), callBack = SuccessCallBack())
    }


    /**
     * Posts phone and code to /zhuxiao and reports success as "zhuxiaosuc" on errorLiveData. The
     * bean the server returns is not inspected.
     */
    fun zhuxiao(
        context: Context?,
        phone: String,
        code: String
    ) {
        class SuccessCallBack : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {

                errorLiveData.value = ErrorBean(type = "zhuxiaosuc")
            }

            override fun onFail(bean: BaseResponse) {

            }
        }

        okGoHelper.post(context, "/zhuxiao", JSONObject(mapOf("phone" to phone, "code" to code)).toString(), NoResultBean(), callBack = SuccessCallBack())
    }

    /**
     * Phone-and-code login at /phonelogin, with anzhuoios fixed at "1" as in yijiandenglu. The
     * parsed NoResultBean goes to zhuceLiveData rather than to errorLiveData, so observers can
     * read the returned fields.
     */
    fun zhuce(context: Context?, phone: String, code: String) {

        okGoHelper.post(context, "/phonelogin", JSONObject(mapOf("phone" to phone, "code" to code, "anzhuoios" to "1")).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is NoResultBean) {
                    zhuceLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })
    }


    /**
     * Submits the profile form to /wanshanziliao. Some keys differ from the parameter names:
     * yaoqingma is sent as "invitecode" and userId as "uid". Success is reported as "wanshangsuc";
     * empty strings are sent as they are.
     */
    fun wanshan(
        context: Context?,
        nickname: String,
        headimg: String,
        sex: String,
        birthday: String,
        province: String,
        city: String,
        xuanyan: String,
        yaoqingma: String,
        userId: String
    ) {
        class SuccessCallBack : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {

                errorLiveData.value = ErrorBean(type = "wanshangsuc")
            }

            override fun onFail(bean: BaseResponse) {

            }
        }

        okGoHelper.post(context,
            "/wanshanziliao",
            JSONObject(mapOf(
                "nickname" to nickname,
                "headimg" to headimg,
                "sex" to sex,
                "birthday" to birthday,
                "province" to province,
                "city" to city,
                "xuanyan" to xuanyan,
                "invitecode" to yaoqingma,
                "uid" to userId
            )).toString(), NoResultBean(), callBack = SuccessCallBack())
    }

    /**
     * Recommended-user page at /tuijianyonghu_page, with every field supplied by the caller,
     * pageSize included. The answer is written to roomCateLiveData.
     */
    fun tuijianList(
        context: Context?,
        type: String,
        longitude: String,
        latitude: String,
        sex: String,
        iszhenren: String, pageNo: String, pageSize: String
    ) {

        okGoHelper.post(context,
            "/tuijianyonghu_page",
            JSONObject(mapOf(
                "type" to type,
                "longitude" to longitude,
                "latitude" to latitude,
                "sex" to sex,
                "iszhenren" to iszhenren,
                "pageNo" to pageNo,
                "pageSize" to pageSize
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        roomCateLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads /sextishiyuList for the given type and sex into tishiyuLiveData.
     */
    fun tishiyu(
        context: Context?,
        type: String,
        sex: String
    ) {

        okGoHelper.post(
            context,
            "/sextishiyuList", JSONObject(mapOf("type" to type, "sex" to sex)).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is CommonDataListBean) {
                    tishiyuLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })
    }


    /**
     * Checks a nickname at /checknicknameishave, passing false for the two options that follow the
     * bean template. The raw NoResultBean goes to jiancenichengLiveData, and the observer reads
     * the result from its fields.
     */
    fun jiancenicheng(
        context: Context?,
        nickname: String
    ) {

        okGoHelper.post(
            context,
            "/checknicknameishave", JSONObject(mapOf("nickname" to nickname)).toString(), NoResultBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is NoResultBean) {
                    jiancenichengLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })


    }


    /**
     * Sends a caller-built JSON body to /guanzhu_member_piliang, passing the same two false
     * options as jiancenicheng.
     */
    fun tuijianuser(
        context: Context?,
        json: String
    ) {

        // The body is a JSON string prepared by the caller and passed through unchanged. The
        // outcome is ignored, and this method sets no LiveData itself.
        okGoHelper.post(
            context,
            "/guanzhu_member_piliang",
            json, NoResultBean(), false, false, callBack = NoOpRequestCallBack())
    }

    /**
     * Same endpoint as tuijianList, but pageSize is fixed at "10" and onlyPullup=false is passed
     * to the helper. Answers go to tuijianListLiveData, so the two methods feed different
     * observers.
     */
    fun tuijianFujinList(
        context: Context?,
        pageNo: String,
        type: String,
        longitude: String,
        latitude: String,
        sex: String,
        iszhenren: String
    ) {

        okGoHelper.post(context,
            "/tuijianyonghu_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "10",
                "type" to type,
                "longitude" to longitude,
                "latitude" to latitude,
                "sex" to sex,
                "iszhenren" to iszhenren
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        tuijianListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }

    /**
     * Reads /dynamic_page with a fixed pageSize of "10". The caller supplies type, huati1id and
     * iswenzitie as-is, so one endpoint serves several feeds; wodedongtaiList, tuodanList,
     * yonghudongtaiList and huatitieziiList build other bodies for it.
     */
    fun homeTieziList(
        context: Context?,
        pageNo: String,
        type: String,
        huati1id: String,
        iswenzitie: String,
    ) {

        okGoHelper.post(context,
            "/dynamic_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "10",
                "type" to type,
                "huati1id" to huati1id,
                "iswenzitie" to iswenzitie
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        homeTieziListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Ranking page from /bangdan_page, 20 per page, filtered by type and ezy, published to
     * bangdanListLiveData.
     */
    fun bangdan(
        context: Context?,
        pageNo: String,
        type: String,
        ezy: String
    ) {

        okGoHelper.post(context,
            "/bangdan_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
                "type" to type,
                "ezy" to ezy
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        bangdanListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Loads up to 100 chat friends matching keyword from /liaotianhaoyou_page, with type fixed at
     * "3". mloadingView is forwarded to the helper only by name; when it is null the default is
     * passed.
     */
    fun fenxianghaoyouList(
        context: Context?,
        pageNo: String,
        keyword: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/liaotianhaoyou_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "100",
                "type" to "3",
                "keyword" to keyword
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        haoyouListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Same endpoint and sizes as fenxianghaoyouList, but without a keyword and with the two false
     * options. Writes the same haoyouListLiveData.
     */
    fun aitfenxianghaoyouList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/liaotianhaoyou_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "100",
                "type" to "3",
            )).toString(), CommonDataListBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        haoyouListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * The user's own posts: /dynamic_page with type "4", iswenzitie "1" and 20 per page. The uid
     * is read from MMKVUtils at call time, and a null id is sent as an empty string.
     */
    fun wodedongtaiList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(
            context,
            "/dynamic_page", JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
                "type" to "4",
                "uid" to MMKVUtils.getRealUserId().orEmpty(),
                "iswenzitie" to "1"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        wodedongtaiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Loads /huatiListAllyiji with only pageNo and publishes to yijifenleiLiveData.
     */
    fun yijifenlei(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(
            context,
            "/huatiListAllyiji", JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        yijifenleiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads gifts of the given type from /gift_list. pageNo comes after mloadingView and defaults
     * to "1". A caller that wants another page but no loading view must therefore pass pageNo by
     * name.
     */
    fun liwuList(
        context: Context?,
        type: String,
        mloadingView: View? = null,
        pageNo: String = "1"
    ) {

        okGoHelper.post(
            context,
            "/gift_list", JSONObject(mapOf(
                "type" to type,
                "pageNo" to pageNo
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        liwuLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * Blocked-user list from /heimingdan_page, 20 per page.
     */
    fun wodeheimingdanList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/heimingdan_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        heimingdanLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Loads /faqList by page only; the server decides the page size.
     */
    fun changjainwentiList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/faqList",
            JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        changjianLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Reads /xiangce_page for the stored user with type "1" and pageSize "3", passing
     * onlyPullup=false. The uid is read at call time, and null becomes an empty string.
     */
    fun wodexaingceList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/xiangce_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "type" to "1",
                "uid" to MMKVUtils.getRealUserId().orEmpty(),
                "pageSize" to "3"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        wodexiangceLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }


    /**
     * Same endpoint and uid as wodexaingceList, but with type "2" and pageSize "300", written to
     * the separate wodexiangceLiveData2. Both lists can therefore be shown at the same time.
     */
    fun wodexaingceList2(
        context: Context?,
        pageNo: String,
    ) {
        okGoHelper.post(context,
            "/xiangce_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "type" to "2",
                "uid" to MMKVUtils.getRealUserId().orEmpty(),
                "pageSize" to "300"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        wodexiangceLiveData2.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }


    /**
     * Loads /vipinfo_list by page into huiyuanjiaLiveData.
     */
    fun huiyuanjiageList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/vipinfo_list",
            JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        huiyuanjiaLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads /chongzhiinfo_list by page into aidoujiaLiveData.
     */
    fun aidoujiageList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/chongzhiinfo_list",
            JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        aidoujiaLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads /ailizhi_duihuan_list by page. The optional loading view is forwarded by name.
     */
    fun duihuanjiageList(
        context: Context?,
        pageNo: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/ailizhi_duihuan_list",
            JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        duihuanjiaLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Reads /ailizhi_record_page, 20 per page, into ailizhiLiveData.
     */
    fun huodeailizhiList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/ailizhi_record_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        ailizhiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Reads /fangke_page, 20 per page, into fangkeLiveData.
     */
    fun fangkeList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/fangke_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        fangkeLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Reads /guanzhu_page for any uid, not only the stored one. The caller's type chooses which
     * list comes back; every answer lands in guanzhufensiLiveData, so switching type replaces the
     * shown list.
     */
    fun guanzhufensiList(
        context: Context?,
        pageNo: String,
        type: String,
        uid: String
    ) {

        okGoHelper.post(context,
            "/guanzhu_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
                "type" to type,
                "uid" to uid
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        guanzhufensiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Reads /aidou_record_page, 20 per page, with the caller's sz filter.
     */
    fun zhangdanList(
        context: Context?,
        pageNo: String,
        sz: String
    ) {

        okGoHelper.post(context,
            "/aidou_record_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
                "sz" to sz
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        zhangdanLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Chooses the endpoint from type: "1" reads /dianzan_dynamic_page, and any other value,
     * including "2" or an empty string, reads /shoucang_dynamic_page. Both kinds land in
     * dianzantieziLiveData.
     */
    fun dianzanshoucangtieziList(
        context: Context?,
        pageNo: String,
        type: String
    ) {
        val url = if (type == "1") {
            "/dianzan_dynamic_page"
        } else {
            "/shoucang_dynamic_page"
        }
        okGoHelper.post(context,
            url,
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        dianzantieziLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }


    /**
     * The caller passes the endpoint path itself, and only pageNo is sent. Whatever url is used,
     * the answer is written to jiaoyoumudiLiveData, so one observer serves every list loaded this
     * way.
     */
    fun jiaoyouleixingList(
        context: Context?,
        url: String,
        pageNo: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            url,
            JSONObject(mapOf(
                "pageNo" to pageNo,
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        jiaoyoumudiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * Loads /biaoqianList for type into xingquLiveData.
     */
    fun xingqubiaoqianList(
        context: Context?,
        type: String,
    ) {

        okGoHelper.post(context,
            "/biaoqianList",
            JSONObject(mapOf(
                "type" to type
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        xingquLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same request as xingqubiaoqianList, written to xingquLiveData2.
     */
    fun xingqubiaoqianList2(
        context: Context?,
        type: String,
    ) {

        okGoHelper.post(context,
            "/biaoqianList",
            JSONObject(mapOf(
                "type" to type
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        xingquLiveData2.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same request again, written to xingquLiveData3.
     */
    fun xingqubiaoqianList3(
        context: Context?,
        type: String,
    ) {

        okGoHelper.post(context,
            "/biaoqianList",
            JSONObject(mapOf(
                "type" to type
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        xingquLiveData3.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Reads /xiaozhushou_page, 10 per page, into xiaoxizhoushouLiveData. yiduzhoushou marks these
     * items as read.
     */
    fun xiaoxizhoushou(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/xiaozhushou_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "10"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        xiaoxizhoushouLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Reads /anquantongzhi_page, 20 per page. yiduanquan marks these items as read.
     */
    fun anquantongzhi(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/anquantongzhi_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        anquanLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same request as tishiyu, plus an optional loading view, written to fasheLiveData.
     */
    fun fasheneirong(
        context: Context?,
        type: String,
        sex: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/sextishiyuList",
            JSONObject(mapOf(
                "type" to type,
                "sex" to sex
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        fasheLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * /sextishiyuList with type fixed at "2" and the two false options, written to
     * dazhaohuLiveData.
     */
    fun tuijiandazhaohu(
        context: Context?,
        sex: String
    ) {

        okGoHelper.post(context,
            "/sextishiyuList",
            JSONObject(mapOf(
                "type" to "2",
                "sex" to sex
            )).toString(), CommonDataListBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        dazhaohuLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Same body as fasheneirong, written to wendaLiveData so that both screens can be filled at
     * once.
     */
    fun wendaneirong(
        context: Context?,
        type: String,
        sex: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/sextishiyuList",
            JSONObject(mapOf(
                "type" to type,
                "sex" to sex
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        wendaLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * Reads /usesiaidianbouser_page with a page size of 200 and onlyPullup=false, into
     * xiaoxiDianBoLiveData.
     */
    fun xiaoxiDianboList(
        context: Context?,
        pageNo: String,
    ) {

        okGoHelper.post(context,
            "/usesiaidianbouser_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "200"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        xiaoxiDianBoLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }

    /**
     * Loads /huatiListAllerji for one id into huatiListLiveData. fenleihuatiList sends the
     * identical body but writes fenleihuatiListLiveData.
     */
    fun huatiList(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/huatiListAllerji",
            JSONObject(mapOf(
                "id" to id
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        huatiListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Reads /dynamic_message_page, 10 per page, for the given type, with onlyPullup=false. yidu
     * marks single messages as read.
     */
    fun tongzhixaoxiList(
        context: Context?,
        pageNo: String,
        type: String
    ) {

        okGoHelper.post(context,
            "/dynamic_message_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "type" to type,
                "pageSize" to "10"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        tongzhixiaoxiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = false)
    }


    /**
     * Comments of one post from /dynamic_pinlun_page, 20 per page. getpinglunList reads the same
     * endpoint at 50 per page into another field.
     */
    fun tiezipinglunList(
        context: Context?,
        pageNo: String,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_pinlun_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "20",
                "id" to id
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        tiezipinglunListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Same request as huatiList, published separately to fenleihuatiListLiveData.
     */
    fun fenleihuatiList(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/huatiListAllerji",
            JSONObject(mapOf(
                "id" to id
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        fenleihuatiListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Tutorial posts from /dynamic_page, 20 per page, with iswenzitie "0". The mutable map lets
     * exactly one topic key be added before the body is serialized.
     */
    fun tuodanList(
        context: Context?,
        pageNo: String,
        huati1id: String
    ) {

        val map = mutableMapOf(
            "pageNo" to pageNo,
            "pageSize" to "20",
            "iswenzitie" to "0",
        )
        // The configured topic level decides which id field carries the topic
        if (MainActivity.currentConfig?.tuidanjiaochengHuatiLevel == "1") {
            // If currentConfig is null or the level is anything other than "1", the else branch
            // runs. For example, huati1id "7" with level "2" sends
            // {"pageNo":…,"pageSize":"20","iswenzitie":"0","huati2id":"7"}.
            map["huati1id"] = huati1id
        } else {
            map["huati2id"] = huati1id
        }

        okGoHelper.post(context,
            "/dynamic_page",
            JSONObject(map).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        tuodanListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads the report reasons from /jubaoReasonList into jubaoListLiveData.
     */
    fun jubaoneirong(
        context: Context?,
        pageNo: String,
    ) {
        okGoHelper.post(context,
            "/jubaoReasonList",
            JSONObject(mapOf(
                "pageNo" to pageNo
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        jubaoListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Posts only id to /siaidianbo_jieshou.
     */
    fun jieshoudianbo(
        context: Context?,
        uid: String,
        id: String
    ) {

        // The uid is not sent. It is only echoed back as type2 in the "jieshoudianbosuc" event,
        // so the observer knows which user the action concerned.
        okGoHelper.post(context,
            "/siaidianbo_jieshou",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "jieshoudianbosuc", type2 = uid)
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Follows uid via /guanzhu_member.
     */
    fun guanzhu(
        context: Context?,
        uid: String,
    ) {

        okGoHelper.post(context,
            "/guanzhu_member",
            JSONObject(mapOf(
                "uid" to uid
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    // The followed uid is returned in type2 so the observer can update that
                    // user's row.
                    errorLiveData.value = ErrorBean(type = "guanzhusuc", type2 = uid)
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Favorites a post at /dynamic_shoucang and reports "shoucangtiezisuc". shoucangVideo posts
     * the same body but reports "shoucangVideoSus", so the event type tells observers which screen
     * started the call.
     */
    fun shoucangtiezi(
        context: Context?,
        id: String,
    ) {

        okGoHelper.post(context,
            "/dynamic_shoucang",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "shoucangtiezisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Likes a post at /dynamic_dianzan and reports "dianzantiezisuc". dainzan and dainzanVideo
     * send the identical request with other event types.
     */
    fun dianzantiezi(
        context: Context?,
        id: String,
    ) {

        okGoHelper.post(context,
            "/dynamic_dianzan",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "dianzantiezisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Sends only beijingimg to /update_member_info and reports "siugaibeijingsuc". Other profile
     * fields are left out of the body.
     */
    fun siugaibeijing(
        context: Context?,
        beijingimg: String,
    ) {

        okGoHelper.post(context,
            "/update_member_info",
            JSONObject(mapOf(
                "beijingimg" to beijingimg
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "siugaibeijingsuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Posts of any user: /dynamic_page with type "4" and iswenzitie "1". It differs from
     * wodedongtaiList in taking uid from the caller, using 10 per page and writing
     * yonghudongtaiListLiveData.
     */
    fun yonghudongtaiList(
        context: Context?,
        pageNo: String,
        uid: String
    ) {

        okGoHelper.post(context,
            "/dynamic_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "10",
                "uid" to uid,
                "type" to "4",
                "iswenzitie" to "1"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        yonghudongtaiListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Posts under a topic pair: both huati1id and huati2id are sent on every call, with iswenzitie
     * "1" and 10 per page.
     */
    fun huatitieziiList(
        context: Context?,
        pageNo: String,
        huati1id: String,
        huati2id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_page",
            JSONObject(mapOf(
                "pageNo" to pageNo,
                "pageSize" to "10",
                "huati1id" to huati1id,
                "huati2id" to huati2id,
                "iswenzitie" to "1"
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        huatitieziiListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same like request as dianzantiezi, reported as "dainzansuc".
     */
    fun dainzan(
        context: Context?,
        id: String,
    ) {

        okGoHelper.post(context,
            "/dynamic_dianzan",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "dainzansuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Blocks uid via /heimingdan_save and reports "jiaruheimingdansuc". jiechulahei posts the same
     * body to the same endpoint, and only the event type tells the two apart.
     */
    fun jiaruheimingdan(
        context: Context?,
        uid: String,
    ) {

        okGoHelper.post(context,
            "/heimingdan_save",
            JSONObject(mapOf(
                "uid" to uid
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "jiaruheimingdansuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Submits a report to /jubao_save. Some keys differ from the parameter names: uid is sent as
     * "id", shuoming as "content" and pics as "imgs". type tells the server what kind of target
     * the id refers to.
     */
    fun jubao(
        context: Context?,
        uid: String,
        reason: String,
        shuoming: String,
        pics: String,
        type: String
    ) {

        okGoHelper.post(context,
            "/jubao_save",
            JSONObject(mapOf(
                "id" to uid,
                "reason" to reason,
                "content" to shuoming,
                "imgs" to pics,
                "type" to type
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "jubaosuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Sends uid to /zhifeiji_send and reports "fazhitiaosuc"; the optional loading view is
     * forwarded by name.
     */
    fun fazhitiao(
        context: Context?,
        uid: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/zhifeiji_send",
            JSONObject(mapOf(
                "uid" to uid
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "fazhitiaosuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * Posts a caller-built JSON body to /dynamic_pinglun and keeps the CommonResultBean in
     * pinglunLiveData, so the observer can read what the server returned for the new comment.
     */
    fun comment(
        context: Context?,
        json: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/dynamic_pinglun",
            json, CommonResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonResultBean) {
                        pinglunLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Same endpoint and body handling as comment. Only the target LiveData differs, which keeps
     * reply results apart from comment results.
     */
    fun huifu(
        context: Context?,
        json: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/dynamic_pinglun",
            json, CommonResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonResultBean) {
                        huifuLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Likes a comment at /dynamic_pinglun_dianzan and reports "dianzanpinglunSus". The event
     * carries no id, so the observer has to know which comment it changed.
     */
    fun dianzanpinglun(
        context: Context?,
        id: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/dynamic_pinglun_dianzan",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "dianzanpinglunSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Deletes comment id at /dynamic_pinglun_delete.
     */
    fun shanchupinglun(
        context: Context?,
        id: String,
        childCount: Int,
        mloadingView: View? = null
    ) {


        // childCount is not sent. It comes back as type3 in the event, next to the
        // deleted id in type2.
        okGoHelper.post(context,
            "/dynamic_pinglun_delete",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    // With id "42" and childCount 3, observers receive type2 "42" and type3 "3",
                    // as a string to be parsed back.
                    errorLiveData.value = ErrorBean(type = "shanchupinglunSus", type2 = id, type3 = childCount.toString())
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Comments of a post, 50 per page, with onlyPullup=true and an optional loading view, into
     * pinglunListLiveData.
     */
    fun getpinglunList(
        context: Context?,
        id: String,
        pageNo: String,
        mloadingView: View? = null,
    ) {

        okGoHelper.post(context,
            "/dynamic_pinlun_page",
            JSONObject(mapOf(
                "id" to id,
                "pageSize" to "50",
                "pageNo" to pageNo
            )).toString(), CommonDataListBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonDataListBean) {
                        pinglunListLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, onlyPullup = true, mloadingView = mloadingView)
    }

    /**
     * Like request identical to dianzantiezi, reported as "dainzanVideoSus".
     */
    fun dainzanVideo(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_dianzan",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "dainzanVideoSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Favorite request identical to shoucangtiezi, reported as "shoucangVideoSus".
     */
    fun shoucangVideo(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_shoucang",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shoucangVideoSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Sends a broadcast to /siaidianbo_send with prompt text, sex, coordinates and city, and
     * reports "fadianboSus". chaxundiaobo and jieshoudianbo work on the same kind of record.
     */
    fun fadianbo(
        context: Context?,
        tishiyu: String,
        sex: String,
        longitude: String,
        latitude: String,
        city: String,
        mloadingView: View? = null
    ) {

        okGoHelper.post(context,
            "/siaidianbo_send",
            JSONObject(mapOf(
                "tishiyu" to tishiyu,
                "sex" to sex,
                "longitude" to longitude,
                "latitude" to latitude,
                "city" to city,
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "fadianboSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }


    /**
     * Sends only nickname to /update_member_info and reports "bianjinichengSus".
     */
    fun bianjinicheng(
        context: Context?,
        nickname: String
    ) {

        okGoHelper.post(context,
            "/update_member_info",
            JSONObject(mapOf(
                "nickname" to nickname
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "bianjinichengSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Sends only xuanyan to /update_member_info. Its event type is the same "bianjinichengSus" as
     * bianjinicheng, so an observer cannot tell the two edits apart by type.
     */
    fun bianjixuanyan(
        context: Context?,
        xuanyan: String
    ) {

        okGoHelper.post(context,
            "/update_member_info",
            JSONObject(mapOf(
                "xuanyan" to xuanyan
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "bianjinichengSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Posts caller-built tag JSON to /update_member_biaoqian and reports "wanchengbiaoqianSus".
     */
    fun wanchengbiaoqian(
        context: Context?,
        json: String
    ) {

        okGoHelper.post(context,
            "/update_member_biaoqian",
            json, NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "wanchengbiaoqianSus")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Starts a membership purchase for plan id with paytype. The parsed NoResultBean goes to
     * goumaiLiveData, so the observer can read the payment data the server returns.
     */
    fun kaitonghuiyuan(
        context: Context?,
        id: String,
        paytype: String
    ) {

        okGoHelper.post(context,
            "/buyvippay",
            JSONObject(mapOf(
                "id" to id,
                "paytype" to paytype
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        goumaiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Like kaitonghuiyuan, but posts to /aidouchongzhipay with type fixed at "1". It writes the
     * same goumaiLiveData.
     */
    fun maiaidou(
        context: Context?,
        id: String,
        paytype: String
    ) {

        okGoHelper.post(context,
            "/aidouchongzhipay",
            JSONObject(mapOf(
                "id" to id,
                "type" to "1",
                "paytype" to paytype
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        goumaiLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Redeems item id at /ailizhi_duihuan, sending the payout account name and number, and reports
     * "duihuanaidousuc".
     */
    fun duihuanaidou(
        context: Context?,
        id: String,
        aliname: String,
        alinumber: String
    ) {

        okGoHelper.post(context,
            "/ailizhi_duihuan",
            JSONObject(mapOf(
                "id" to id,
                "aliname" to aliname,
                "alinumber" to alinumber,
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "duihuanaidousuc")

                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Deletes album entry id at /xiangce_delete and reports "shanchuxingxiaozhaosuc".
     */
    fun shanchuxingxiaozhao(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/xiangce_delete",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shanchuxingxiaozhaosuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same request as shanchuxingxiaozhao, reported as "shanchuputongzhaosuc", so the observer
     * knows which of the two lists to update.
     */
    fun shanchuputongzhao(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/xiangce_delete",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "shanchuputongzhaosuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Sends the video reference to /zhenrenrenzheng_save and reports
     * "shangchaunrenzherngshipinsuc". The video string is sent as given.
     */
    fun shangchaunrenzherngshipin(
        context: Context?,
        video: String
    ) {

        okGoHelper.post(context,
            "/zhenrenrenzheng_save",
            JSONObject(mapOf(
                "video" to video
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "shangchaunrenzherngshipinsuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Sends feedback text and the imgs string to /freeback_save and reports "yijianfankuisuc".
     */
    fun yijianfankui(
        context: Context?,
        content: String,
        imgs: String
    ) {

        okGoHelper.post(context,
            "/freeback_save",
            JSONObject(mapOf(
                "content" to content,
                "imgs" to imgs,
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "yijianfankuisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Sends a single gift, with num fixed at "1", to uid via /song_gift. Only a NoResultBean
     * answer raises the event.
     */
    fun songliwu(
        context: Context?,
        uid: String,
        giftId: String,
        mloadingView: View? = null,
    ) {

        okGoHelper.post(context,
            "/song_gift",
            JSONObject(mapOf(
                "uid" to uid,
                "giftId" to giftId,
                "num" to "1",
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {

                        // If the response id is null, the event carries an empty string as
                        // type2. type3 names the gift this answer paid for.
                        errorLiveData.value = ErrorBean(type = "songliwusuc", type2 = bean.id.orEmpty(), type3 = giftId)
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            }, mloadingView = mloadingView)
    }

    /**
     * Same endpoint and body as jiaruheimingdan, reported as "jiechulaheisuc".
     */
    fun jiechulahei(
        context: Context?,
        uid: String,
    ) {

        okGoHelper.post(context,
            "/heimingdan_save",
            JSONObject(mapOf(
                "uid" to uid,
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {

                    errorLiveData.value = ErrorBean(type = "jiechulaheisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads the profile of uid from /getuserinfo into userinfoLiveData.
     */
    fun getuserinfo(
        context: Context?,
        uid: String
    ) {

        okGoHelper.post(context,
            "/getuserinfo",
            JSONObject(mapOf(
                "uid" to uid
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        userinfoLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same request as getuserinfo, with the two false options after the bean template.
     */
    fun getuserinfonoloading(
        context: Context?,
        uid: String
    ) {

        okGoHelper.post(context,
            "/getuserinfo",
            JSONObject(mapOf(
                "uid" to uid
            )).toString(), NoResultBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        userinfoLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Deletes post id at /dynamic_delete and reports "shanchudongtaisuc".
     */
    fun shanchudongtai(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_delete",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shanchudongtaisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Loads one post from /dynamic_details as a raw NoResultBean into dongtaixiangqingLiveData.
     */
    fun dongtaixiangqing(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_details",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        dongtaixiangqingLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Publishes a caller-built post body to /dynamic_fabu and reports "fabudongtaisuc".
     */
    fun fabudongtai(
        context: Context?,
        json: String
    ) {

        okGoHelper.post(context,
            "/dynamic_fabu",
            json, NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "fabudongtaisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Marks one message read at /dynamic_message_yidu under the key "id". No callback is passed,
     * so this method publishes nothing.
     */
    fun yidu(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/dynamic_message_yidu",
            JSONObject(mapOf(
                "id" to id
            )).toString(), NoResultBean(), false, false)
    }

    /**
     * Sends its id argument under the key "ids" to /anquantongzhi_yidu. The caller decides the
     * format, so one string can name more than one item.
     */
    fun yiduanquan(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/anquantongzhi_yidu",
            JSONObject(mapOf(
                "ids" to id
            )).toString(), NoResultBean(), false, false)
    }

    /**
     * Same pattern as yiduanquan, for /xiaozhushou_yidu.
     */
    fun yiduzhoushou(
        context: Context?,
        id: String
    ) {

        okGoHelper.post(context,
            "/xiaozhushou_yidu",
            JSONObject(mapOf(
                "ids" to id
            )).toString(), NoResultBean(), false, false)
    }


    /**
     * Updates one profile field whose key the caller names: keys "sex" with valu "1" sends
     * {"sex":"1"}. Every field edited this way reports the same "xiugaiyinsisuc" event.
     */
    fun bianjiziliao(
        context: Context?,
        keys: String,
        valu: String
    ) {

        okGoHelper.post(context,
            "/update_member_info",
            JSONObject(mapOf(
                keys to valu
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "xiugaiyinsisuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Posts caller-built JSON to /update_member_jiaoyoumudi.
     */
    fun bianjiziliaojson(
        context: Context?,
        json: String
    ) {

        // The result is ignored. This method sets no LiveData itself.
        okGoHelper.post(context,
            "/update_member_jiaoyoumudi",
            json, NoResultBean(), callBack = NoOpRequestCallBack())
    }

    /**
     * Updates two caller-named fields in one request. If keys equals keys2, mapOf keeps the later
     * pair, so only valu2 is sent; for example, "sex"/"1" and "sex"/"2" sends {"sex":"2"}.
     */
    fun bianjiziliao2(
        context: Context?,
        keys: String,
        valu: String,
        keys2: String,
        valu2: String
    ) {

        okGoHelper.post(context,
            "/update_member_info",
            JSONObject(mapOf(
                keys to valu,
                keys2 to valu2
            )).toString(), NoResultBean(), callBack = NoOpRequestCallBack())
    }


    /**
     * Saves a caller-built album body to /xiangce_save and reports "shangchaunxingxiangsuc".
     */
    fun shangchuanxingxiang(
        context: Context?,
        json: String
    ) {

        okGoHelper.post(context,
            "/xiangce_save",
            json, NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shangchaunxingxiangsuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Same endpoint as shangchuanxingxiang, reported as "shangchuanputongsuc"; the caller's JSON
     * decides what is saved.
     */
    fun shangchuanputong(
        context: Context?,
        json: String
    ) {

        okGoHelper.post(context,
            "/xiangce_save",
            json, NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shangchuanputongsuc")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Sends name and idcard to /shimingrenzheng_save and reports "shimingrenzhengSUC".
     */
    fun shimingrenzheng(
        context: Context?,
        name: String,
        idcard: String
    ) {

        okGoHelper.post(context,
            "/shimingrenzheng_save",
            JSONObject(mapOf(
                "name" to name,
                "idcard" to idcard
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    errorLiveData.value = ErrorBean(type = "shimingrenzhengSUC")
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }

    /**
     * Posts name and idcard to /versionUpdate and stores the raw NoResultBean in banbenLiveData
     * for the observer to read.
     */
    fun checkVersion(
        context: Context?,
        name: String,
        idcard: String
    ) {

        okGoHelper.post(context,
            "/versionUpdate",
            JSONObject(mapOf(
                "name" to name,
                "idcard" to idcard
            )).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is NoResultBean) {
                        banbenLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }


    /**
     * Loads topic id from /huati_details into huatixiangqingLiveData.
     */
    fun huatixiangqing(context: Context?, id: String) {
        okGoHelper.post(context, "/huati_details", JSONObject(mapOf("id" to id)).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is NoResultBean) {
                    huatixiangqingLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })
    }


    /**
     * Looks up id at /getkefu and stores the NoResultBean in kefuLiveData.
     */
    fun kefuid(context: Context?, id: String) {
        okGoHelper.post(context, "/getkefu", JSONObject(mapOf("id" to id)).toString(), NoResultBean(), callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is NoResultBean) {
                    kefuLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })
    }





    /**
     * Fetches one broadcast from /siaidianbo_get with the two false options and stores the
     * CommonResultBean in chaxundiaoboLiveData.
     */
    fun chaxundiaobo(context: Context?, id: String) {
        okGoHelper.post(context, "/siaidianbo_get", JSONObject(mapOf("id" to id)).toString(), CommonResultBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) {
                if (bean is CommonResultBean) {
                    chaxundiaoboLiveData.value = bean
                }
            }

            override fun onFail(bean: BaseResponse) {

            }
        })
    }


    /**
     * Reads /message_list_show for id with the two false options. The CommonResultBean goes to
     * xiaoxishuLiveData.
     */
    fun xiaoxishuliang(context: Context?, id: String) {
        okGoHelper.post(context,
            "/message_list_show", JSONObject(mapOf("id" to id)).toString(), CommonResultBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
                override fun onSuccess(bean: BaseResponse) {
                    if (bean is CommonResultBean) {
                        xiaoxishuLiveData.value = bean
                    }
                }

                override fun onFail(bean: BaseResponse) {

                }
            })
    }
}
