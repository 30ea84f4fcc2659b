/*
 * Builds and launches explicit intents for the app's screens, with one static helper per target
 * activity, so callers pass typed arguments instead of assembling extras by hand. Each helper
 * names its target class and copies its arguments into extras under string keys. The target
 * activity must read each extra back with the same key and the same type. Only the final
 * startActivity call is guarded by a safe call on the nullable context. No intent flags are set,
 * so the new screen opens in the caller's task; starting from a context that is not an Activity
 * requires FLAG_ACTIVITY_NEW_TASK, which is not set here.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.content.Intent

import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.activity.AboutUsActivity
import com.dortanex.yzkj.activity.AnQuantongzhiActivity
import com.dortanex.yzkj.activity.BianjiActivity
import com.dortanex.yzkj.activity.BianjiWenanActivity
import com.dortanex.yzkj.activity.BuyAiDouActivity
import com.dortanex.yzkj.activity.ChaKanAddressctivity
import com.dortanex.yzkj.activity.ChangjianwentiActivity
import com.dortanex.yzkj.activity.DituzhaorenActivity
import com.dortanex.yzkj.activity.FangkeActivity
import com.dortanex.yzkj.activity.FatieZiActivity
import com.dortanex.yzkj.activity.FeedbackActivity
import com.dortanex.yzkj.activity.FenxiangHaoyouActivity
import com.dortanex.yzkj.activity.GengHuanPhoneActivity
import com.dortanex.yzkj.activity.H5Activity
import com.dortanex.yzkj.activity.HelpActivity
import com.dortanex.yzkj.activity.HuaTiListActivity
import com.dortanex.yzkj.activity.HuatiXiangQingActivity
import com.dortanex.yzkj.activity.HuiYuanZhongxinActivity
import com.dortanex.yzkj.activity.RankActivity
import com.dortanex.yzkj.activity.RecordActivity
import com.dortanex.yzkj.activity.RenzhengzhongxinActivity
import com.dortanex.yzkj.activity.ReportActivity
import com.dortanex.yzkj.activity.SelectAddressctivity
import com.dortanex.yzkj.activity.SettingActivity
import com.dortanex.yzkj.activity.ShimingRengzhengActivity
import com.dortanex.yzkj.activity.TadeGuanzhuFensiActivity
import com.dortanex.yzkj.activity.TieZiXiangQingActivity
import com.dortanex.yzkj.activity.TongzhiXiaoxiActivity
import com.dortanex.yzkj.activity.TuodanJiaochengActivity
import com.dortanex.yzkj.activity.UserInfoActivity
import com.dortanex.yzkj.activity.VideoActivity
import com.dortanex.yzkj.activity.VideoListActivity
import com.dortanex.yzkj.activity.WoDianZanTieziActivity
import com.dortanex.yzkj.activity.WodeAilizhiActivity
import com.dortanex.yzkj.activity.WodeDongtaiActivity
import com.dortanex.yzkj.activity.WodeGuanzhuFensiActivity
import com.dortanex.yzkj.activity.WodeXiangceActivity
import com.dortanex.yzkj.activity.WodeZhangdanActivity
import com.dortanex.yzkj.activity.WodeheimingdanActivity
import com.dortanex.yzkj.activity.XiaoxiSetActivity
import com.dortanex.yzkj.activity.XingquBiaoqianActivity
import com.dortanex.yzkj.activity.YaoqingActivity
import com.dortanex.yzkj.activity.YinsishezhiActivity
import com.dortanex.yzkj.activity.ZhangHaoanquanActivity
import com.dortanex.yzkj.activity.ZhenRenRengzhengActivity1
import com.dortanex.yzkj.activity.ZhouXiaoxiActivity
import com.dortanex.yzkj.activity.ZhuxiaoActivity
import com.dortanex.yzkj.activity.ZoomPicActivity
import com.dortanex.yzkj.activity.login.ImproveInfoActivity
import com.dortanex.yzkj.activity.login.ImproveInfoActivity2
import com.dortanex.yzkj.activity.login.ImproveInfoActivity3
import com.dortanex.yzkj.activity.login.LoginActivity
import com.dortanex.yzkj.activity.login.RegisterActivity
import com.dortanex.yzkj.activity.login.RuQuanXuzhiActivity
import com.dortanex.yzkj.activity.login.TuiJianActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList

class JumpUtils {
    companion object {
        /**
         * type defaults to an empty string, so the "type" extra is always present; a call that
         * omits it sends "", and the receiver cannot tell that apart from an explicit empty value
         * by checking hasExtra.
         */
        fun startMainActivity(context: Context?, type:String=""){
            val intent=Intent(context, MainActivity::class.java)
            intent.putExtra("type",type)
            context?.startActivity(intent)
        }
        /**
         * Opens the one-tap LoginActivity, with no extras; it falls back to RegisterActivity itself.
         */
        fun startLoginActivity(context: Context?){
            val intent=Intent(context, LoginActivity::class.java)
            context?.startActivity(intent)
        }
        fun startRegisterActivity(context: Context?){
            val intent=Intent(context, RegisterActivity::class.java)
            context?.startActivity(intent)
        }
        /**
         * The three values are plain String extras. Extras do not carry over from one activity to
         * the next, so each later helper in this group takes them again as parameters.
         */
        fun startImproveInfoActivity(context: Context?,userId:String,userSign:String,appToken:String){
            val intent=Intent(context, ImproveInfoActivity::class.java)
            intent.putExtra("userId",userId)
            intent.putExtra("userSign",userSign)
            intent.putExtra("appToken",appToken)
            context?.startActivity(intent)
        }
        /**
         * Takes the same three values as startImproveInfoActivity plus sex, so a screen calling it
         * must pass along the values it was itself started with.
         */
        fun startImproveInfoActivity2(context: Context?,userId:String,userSign:String,sex:String,appToken:String){
            val intent=Intent(context, ImproveInfoActivity2::class.java)
            intent.putExtra("userId",userId)
            intent.putExtra("userSign",userSign)
            intent.putExtra("sex",sex)
            intent.putExtra("appToken",appToken)
            context?.startActivity(intent)
        }
        /**
         * Takes every value of startImproveInfoActivity2 plus eight more, each stored as a String
         * extra under its own parameter name. All thirteen parameters are String, so two swapped
         * arguments, for example nian and yue, still compile and silently land under each other's
         * keys.
         */
        fun startImproveInfoActivity3(context: Context?,userId:String,userSign:String,sex:String,appToken: String,touxiang:String,nicheng:String,nian:String,yue:String,ri:String,sheng:String,shi:String,yaoqingma:String){
            val intent=Intent(context, ImproveInfoActivity3::class.java)
            intent.putExtra("userId",userId)
            intent.putExtra("userSign",userSign)
            intent.putExtra("sex",sex)
            intent.putExtra("appToken",appToken)
            intent.putExtra("touxiang",touxiang)
            intent.putExtra("nicheng",nicheng)
            intent.putExtra("nian",nian)
            intent.putExtra("yue",yue)
            intent.putExtra("ri",ri)
            intent.putExtra("sheng",sheng)
            intent.putExtra("shi",shi)
            intent.putExtra("yaoqingma",yaoqingma)
            context?.startActivity(intent)
        }
        /**
         * sex is the only extra; the ImproveInfo helpers use the same key, but each intent is read
         * only by its own target, so the keys do not clash.
         */
        fun startRuQuanXuzhiActivity(context: Context?,sex:String){
            val intent=Intent(context, RuQuanXuzhiActivity::class.java)
            intent.putExtra("sex",sex)
            context?.startActivity(intent)
        }
        fun startTuiJianActivity(context: Context?,sex:String){
            val intent=Intent(context, TuiJianActivity::class.java)
            intent.putExtra("sex",sex)
            context?.startActivity(intent)
        }

        /**
         * json is copied as an unparsed String, and nothing here checks its content or size before
         * it goes into the intent.
         */
        fun startFenxiangHaoyouActivity(context: Context?,fromPage:String,json:String){
            val intent=Intent(context, FenxiangHaoyouActivity::class.java)
            intent.putExtra("fromPage",fromPage)
            intent.putExtra("json",json)
            context?.startActivity(intent)
        }

        /**
         * The keys fromPage and id are also used by other helpers with their own values; they only
         * have to match what TadeGuanzhuFensiActivity reads.
         */
        fun startTadeGuanzhuFensiActivity(context: Context?,fromPage:String,id:String){
            val intent=Intent(context, TadeGuanzhuFensiActivity::class.java)
            intent.putExtra("fromPage",fromPage)
            intent.putExtra("id",id)
            context?.startActivity(intent)
        }

        fun startUserInfoActivity(context: Context?,id:String){
            val intent=Intent(context, UserInfoActivity::class.java)
            intent.putExtra("id",id)
            context?.startActivity(intent)
        }

        fun startRankActivity(context: Context?){
            val intent=Intent(context, RankActivity::class.java)
            context?.startActivity(intent)
        }

        fun startTuodanJiaochengActivity(context: Context?){
            val intent=Intent(context, TuodanJiaochengActivity::class.java)
            context?.startActivity(intent)
        }

        fun startTieZiXiangQingActivity(context: Context?,id:String){
            val intent=Intent(context, TieZiXiangQingActivity::class.java)
            intent.putExtra("id",id)
            context?.startActivity(intent)
        }

        /**
         * Sends two ids under separate keys, id and huati1id; both are String, so swapping the
         * arguments would compile and send each value under the other's key.
         */
        fun startHuatiXiangQingActivity(context: Context?,id:String,huati1id:String){
            val intent=Intent(context, HuatiXiangQingActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("huati1id",huati1id)
            context?.startActivity(intent)
        }

        /**
         * The helper accepts any type value and passes it through unchanged, so which values are
         * meaningful depends only on what ReportActivity does with them.
         */
        fun startReportActivity(context: Context?,id:String,type:String){
            val intent=Intent(context, ReportActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("type",type)
            context?.startActivity(intent)
        }

        fun startTongzhiXiaoxiActivity(context: Context?){
            val intent=Intent(context, TongzhiXiaoxiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startVideoListActivity(context: Context?,id:String){
            val intent=Intent(context, VideoListActivity::class.java)
            intent.putExtra("id",id)
            context?.startActivity(intent)
        }

        /**
         * url is passed through as given; an empty or malformed value is not rejected at this
         * point.
         */
        fun startVideoActivity(context: Context?,url:String){
            val intent=Intent(context, VideoActivity::class.java)
            intent.putExtra("url",url)
            context?.startActivity(intent)
        }

        /**
         * The media list goes under the key tupianresult, not result, and must be read back with
         * getParcelableArrayListExtra. A null list is stored as a null extra, so the reader gets
         * null rather than an empty list. Every item is parceled into the intent, so a long list
         * adds to its size. The call only compiles because LocalMedia is Parcelable.
         */
        fun startFatieZiActivity(context: Context?,type:String,huati2id:String,huatiname:String,videoPath:String,result:ArrayList<LocalMedia>?){
            val intent=Intent(context, FatieZiActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("huati2id",huati2id)
            intent.putExtra("huatiname",huatiname)
            intent.putExtra("videoPath",videoPath)
            intent.putParcelableArrayListExtra("tupianresult",result)
            context?.startActivity(intent)
        }

        fun startHuaTiListActivity(context: Context?){
            val intent=Intent(context, HuaTiListActivity::class.java)
            context?.startActivity(intent)
        }
        fun startZhouXiaoxiActivity(context: Context?){
            val intent=Intent(context, ZhouXiaoxiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startAnQuantongzhiActivity(context: Context?){
            val intent=Intent(context, AnQuantongzhiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startBianjiActivity(context: Context?){
            val intent=Intent(context, BianjiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startDituzhaorenActivity(context: Context?){
            val intent=Intent(context, DituzhaorenActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * type and content are separate String extras, and content is copied as-is, so an empty
         * string is sent as an empty extra rather than being omitted.
         */
        fun startBianjiWenanActivity(context: Context?,type:String,content:String){
            val intent=Intent(context, BianjiWenanActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("content",content)
            context?.startActivity(intent)
        }

        fun startXingquBiaoqianActivity(context: Context?,userbean:NoResultBean?){
            val intent=Intent(context, XingquBiaoqianActivity::class.java)
            // NoResultBean is Serializable, so the bean goes in as a Serializable extra; a null
            // bean is stored as a null extra.
            intent.putExtra("userbean",userbean)
            context?.startActivity(intent)
        }

        fun startWodeDongtaiActivity(context: Context?){
            val intent=Intent(context, WodeDongtaiActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * type is only carried as an extra; the same activity class is opened for every value, so
         * any difference in behaviour has to come from the target reading it.
         */
        fun startWodeGuanzhuFensiActivity(context: Context?,type:String){
            val intent=Intent(context, WodeGuanzhuFensiActivity::class.java)
            intent.putExtra("type",type)
            context?.startActivity(intent)
        }

        fun startFangkeActivity(context: Context?){
            val intent=Intent(context, FangkeActivity::class.java)
            context?.startActivity(intent)
        }
        fun startHuiYuanZhongxinActivity(context: Context?){
            val intent=Intent(context, HuiYuanZhongxinActivity::class.java)
            context?.startActivity(intent)
        }
        fun startYaoqingActivity(context: Context?){
            val intent=Intent(context, YaoqingActivity::class.java)
            context?.startActivity(intent)
        }

        fun startWodeXiangceActivity(context: Context?){
            val intent=Intent(context, WodeXiangceActivity::class.java)
            context?.startActivity(intent)
        }
        fun startBuyAiDouActivity(context: Context?){
            val intent=Intent(context, BuyAiDouActivity::class.java)
            context?.startActivity(intent)
        }

        fun startWodeZhangdanActivity(context: Context?){
            val intent=Intent(context, WodeZhangdanActivity::class.java)
            context?.startActivity(intent)
        }

        fun startWoDianZanTieziActivity(context: Context?){
            val intent=Intent(context, WoDianZanTieziActivity::class.java)
            context?.startActivity(intent)
        }

        fun startWodeAilizhiActivity(context: Context?){
            val intent=Intent(context, WodeAilizhiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startRenzhengzhongxinActivity(context: Context?){
            val intent=Intent(context, RenzhengzhongxinActivity::class.java)
            context?.startActivity(intent)
        }

        fun startZhenRenRengzhengActivity1(context: Context?){
            val intent=Intent(context, ZhenRenRengzhengActivity1::class.java)
            context?.startActivity(intent)
        }

        fun startShimingRengzhengActivity(context: Context?){
            val intent=Intent(context, ShimingRengzhengActivity::class.java)
            context?.startActivity(intent)
        }

        fun startRecordActivity(context: Context?){
            val intent=Intent(context, RecordActivity::class.java)
            context?.startActivity(intent)
        }

        fun startYinsishezhiActivity(context: Context?){
            val intent=Intent(context, YinsishezhiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startWodeheimingdanActivity(context: Context?){
            val intent=Intent(context, WodeheimingdanActivity::class.java)
            context?.startActivity(intent)
        }

        fun startHelpActivity(context: Context?){
            val intent=Intent(context, HelpActivity::class.java)
            context?.startActivity(intent)
        }

        fun startChangjianwentiActivity(context: Context?){
            val intent=Intent(context, ChangjianwentiActivity::class.java)
            context?.startActivity(intent)
        }

        fun startSettingActivity(context: Context?){
            val intent=Intent(context, SettingActivity::class.java)
            context?.startActivity(intent)
        }

        fun startZhangHaoanquanActivity(context: Context?){
            val intent=Intent(context, ZhangHaoanquanActivity::class.java)
            context?.startActivity(intent)
        }

        fun startGengHuanPhoneActivity(context: Context?){
            val intent=Intent(context, GengHuanPhoneActivity::class.java)
            context?.startActivity(intent)
        }

        fun startZhuxiaoActivity(context: Context?){
            val intent=Intent(context, ZhuxiaoActivity::class.java)
            context?.startActivity(intent)
        }

        fun startXiaoxiSetActivity(context: Context?){
            val intent=Intent(context, XiaoxiSetActivity::class.java)
            context?.startActivity(intent)
        }

        fun startAboutUsActivity(context: Context?){
            val intent=Intent(context, AboutUsActivity::class.java)
            context?.startActivity(intent)
        }

        fun startFeedbackActivity(context: Context?){
            val intent=Intent(context, FeedbackActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * uid is the only extra; no location data is sent with it.
         */
        fun startSelectAddressctivity(context: Context?,uid:String){
            val intent=Intent(context, SelectAddressctivity::class.java)
            intent.putExtra("uid",uid)
            context?.startActivity(intent)
        }

        /**
         * The coordinates travel as Strings, not doubles. A receiver reading them with
         * getDoubleExtra would get its default value because the stored type does not match, so
         * they must be read with getStringExtra and then parsed.
         */
        fun startChaKanAddressctivity(context: Context?,latitude:String,longitude:String,weizhi:String){
            val intent=Intent(context, ChaKanAddressctivity::class.java)
            intent.putExtra("latitude",latitude)
            intent.putExtra("longitude",longitude)
            intent.putExtra("weizhi",weizhi)
            context?.startActivity(intent)
        }

        /**
         * isLoca has a default but comes before position, which has none. A call that omits isLoca
         * must therefore name position, for example startZoomPicActivity(ctx, urls, position = 2),
         * which sends isLoca false and position 2. These two go in as boolean and int extras, to
         * be read with getBooleanExtra and getIntExtra. position is not checked against imgUrl's
         * size: with 3 urls, a value of 5 reaches the target unchanged.
         */
        fun startZoomPicActivity(context: Context?,imgUrl:ArrayList<String>,isLoca:Boolean=false,position:Int){
            val intent=Intent(context, ZoomPicActivity::class.java)
            intent.putStringArrayListExtra("imgUrl",imgUrl)
            intent.putExtra("isLoca",isLoca)
            intent.putExtra("position",position)
            context?.startActivity(intent)
        }

        /**
         * Both parameters default to an empty string, so startH5Activity(ctx) still sends both url
         * and fromPage, each as "".
         */
        fun startH5Activity(context: Context?,url:String="",fromPage:String=""){
            val intent=Intent(context, H5Activity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("fromPage",fromPage)
            context?.startActivity(intent)
        }

    }



}
