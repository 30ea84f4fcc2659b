/*
 * Shares a link card to a WeChat chat or to Moments through ShareSDK. shareWX picks the platform
 * from isMoments, fills the share params, attaches a listener and then calls share. The listener
 * only logs the outcome, so callers never learn whether the share succeeded.
 */
package com.dortanex.yzkj.utils

import android.content.Context

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.dortanex.yzkj.R

class MobShareUtils {

    companion object{

        /**
         * 分享到微信好友或朋友圈，文本或标题为空时使用应用名
         */
        fun shareWX(context: Context?,  text: String="", title: String="", image: String="", shareUrl: String="", isMoments: Boolean=false){
            var platform = ShareSDK.getPlatform(if (isMoments) WechatMoments.NAME else Wechat.NAME)
            val sp = Platform.ShareParams()

            sp.setShareType(4) //分享类型
            // An empty text falls back to the app name. If context is null, the fallback itself is
            // null.
            sp.setText(if (text.isNullOrEmpty()) context?.getString(R.string.app_name) else text) //分享文本
            sp.setTitle(if (title.isNullOrEmpty()) context?.getString(R.string.app_name) else title) // 分享title
            // The image URL is set only when one is given, so the empty default leaves it unset.
            if (image.isNotEmpty()) sp.setImageUrl(image) //分享图片
            sp.setUrl(shareUrl) // 分享url
            // The listener is attached before share runs so that it receives that share's
            // callbacks. Each callback only writes a debug log.
            platform.setPlatformActionListener(object:
                PlatformActionListener {
                override fun onComplete(platform: Platform?,
                                        i: Int, hashMap: java.util.HashMap<String, Any>?) {
                    AppUtil.debug("分享微信好友", "onComplete---> $i")
                }

                override fun onError(platform: Platform?,
                                     i: Int, throwable: Throwable?) { //失败的回调
                    AppUtil.debug("分享微信好友", "onError---> $i ${throwable?.message}")
                }

                override fun onCancel(platform: Platform?,
                                      i: Int) { //中途取消的回调
                    AppUtil.debug("分享微信好友", "onCancel---> ")
                }
            })
            platform.share(sp)//执行分享

        }

    }
}
