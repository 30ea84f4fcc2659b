package com.dortanex.yzkj.utils

import com.dortanex.yzkj.BuildConfig

class Constant {
    companion object {
        const val TX_APP_ID = 0

        // 网络请求正确码
        const val RESULT_OK = "200"

        // 分享地址
        const val SHARE_URL = "https://share.example/web/#/"

        // 用户唯一id
        var userId: String? = null
        /**
         * Reloads from MMKV whenever the cached id is null or empty, and caches the result.
         */
        val uid: String? get() {
            if (userId.isNullOrEmpty()) {
                // 获取用户登录标识
                userId = MMKVUtils.getUserId()
            }
            return userId
        }

        /**
         * This is the app id passed to TUILogin.
         */
        const val TX_IM_APP_ID = 0

        /**
         * Request and page urls name the backend's origin, that of BuildConfig.BaseUrl; the JVM system
         * property "yzkj.server" (e.g. http://127.0.0.1:8080) points them at another one.
         */
        @JvmStatic
        fun serverUrl(url: String): String {
            val server = System.getProperty("yzkj.server") ?: return url
            return url.replace(BuildConfig.BaseUrl.substringBefore("/app/"), server)
        }
        // 公共的群聊群号
        const val PUBLIC_CHAT_GROUP_ID = "@TGS#_@TGS#cIGTTJIM62CZ"

        const val  WORD_GROUP_ID = "12344321"
        const val TEST_IMAGE  = "https://img0.baidu.com/it/u=887570163,3972811143&fm=253&app=138&size=w931&n=0&f=JPEG&fmt=auto?sec=1679418000&t=86adc373ec0857a073593c4934843bc1"
        const val TEST_IMAGE1  = "https://img0.baidu.com/it/u=3898093452,3993207433&fm=253&app=138&size=w931&n=0&f=JPEG&fmt=auto?sec=1684861200&t=abd02adfd518ffb4f62b54bb98b2ecfb"
    }
}
