/*
 * Stores small app-wide values in the default MMKV store: search history, user ids, a sign string,
 * one-key login phone and type, the phone number and the privacy-consent flag. Every value has a
 * fixed string key, and each save, get or clear call works on that key. The search history key is
 * the only one tied to a user: Constant.uid is appended to it, so the uid must be set before those
 * calls. MMKV must be initialized before any of these functions runs, because each one calls
 * MMKV.defaultMMKV().
 */
package com.dortanex.yzkj.utils

import com.tencent.mmkv.MMKV

class MMKVUtils {

    companion object {
        /**
         * These strings are the keys on disk. Changing one leaves any data already saved under the
         * old string unreachable.
         */
        const val SEARCH_KEY = "searchHistoryKey"
        const val USER_ID_KEY = "userIdKey"
        const val REAL_USER_ID_KEY = "realUserIdKey"
        const val TX_USER_SIGN = "txUserSign"
        const val USER_ONE_KEY_LOGIN_PHONE_KEY = "userOneKeyLoginPhoneKey"
        const val USER_ONE_KEY_LOGIN_TYPE_KEY = "userOneKeyLoginTypeKey"

        fun saveSearchHistory(searchHistory: String?) {
            // The key includes the current uid, so each user has a separate history. For example,
            // uid "42" gives "searchHistoryKey42". If uid changes between a save and a later get,
            // the get reads a different entry.
            MMKV.defaultMMKV().encode(SEARCH_KEY + Constant.uid, searchHistory)
        }

        fun getSearchHistory(): String? {
            // Returns null when nothing has been saved for the current uid.
            return MMKV.defaultMMKV().decodeString(SEARCH_KEY + Constant.uid)
        }

        fun clearHistory() {
            MMKV.defaultMMKV().remove(SEARCH_KEY + Constant.uid)
        }

        /**
         * 保存用户id
         */
        fun saveUserId(userId: String) {
            // Writing again under the same key replaces the earlier value.
            MMKV.defaultMMKV().encode(USER_ID_KEY, userId)
        }

        /**
         * 拿取用户id
         */
        fun getUserId(): String? {
            return MMKV.defaultMMKV().decodeString(USER_ID_KEY)
        }

        /**
         * 保存真实用户id
         */
        fun saveRealUserId(realUserId: String) {
            MMKV.defaultMMKV().encode(REAL_USER_ID_KEY, realUserId)
        }

        /**
         * 拿取真实用户id
         */
        fun getRealUserId(): String? {
            return MMKV.defaultMMKV().decodeString(REAL_USER_ID_KEY)
        }

        fun saveTxUserSign(txUserSign: String) {
            MMKV.defaultMMKV().encode(TX_USER_SIGN, txUserSign)
        }

        fun getTxUserSign(): String? {
            return MMKV.defaultMMKV().decodeString(TX_USER_SIGN)
        }


        /**
         * 保存一键登录手机号
         */
        fun saveOneKeyPhone(phone: String) {
            MMKV.defaultMMKV().encode(USER_ONE_KEY_LOGIN_PHONE_KEY, phone)
        }

        /**
         * 拿取一键登录手机号
         */
        fun getOneKeyPhone(): String? {
            return MMKV.defaultMMKV().decodeString(USER_ONE_KEY_LOGIN_PHONE_KEY)
        }

        /**
         * 保存一键登录类型
         */
        fun saveOneKeyType(type: String) {
            MMKV.defaultMMKV().encode(USER_ONE_KEY_LOGIN_TYPE_KEY, type)
        }

        /**
         * 获取一键登录类型
         */
        fun getOneKeyType(): String? {
            return MMKV.defaultMMKV().decodeString(USER_ONE_KEY_LOGIN_TYPE_KEY)
        }

        /**
         * 清除用户id
         */
        fun clearUserId() {
            MMKV.defaultMMKV().remove(USER_ID_KEY)
        }

        /**
         * 清除真实用户id
         */
        fun clearRealUserId() {
            MMKV.defaultMMKV().remove(REAL_USER_ID_KEY)
        }

        /**
         * This is declared midway through the companion but is still a compile-time key like the
         * ones above, so the rule about renaming applies here too.
         */
        const val USER_PHONE_KEY = "userPhoneKey"

        /**
         * 保存用户手机号
         */
        fun saveUserPhone(phone: String) {
            MMKV.defaultMMKV().encode(USER_PHONE_KEY, phone)
        }

        /**
         * 获取用户手机号
         */
        fun getUserPhone(): String? {
            return MMKV.defaultMMKV().decodeString(USER_PHONE_KEY)
        }

        /**
         * 清除用户手机号
         */
        fun clearUserPhone() {
            MMKV.defaultMMKV().remove(USER_PHONE_KEY)
        }

        const val APP_PRIVACYREADY = "app_privacyready"

        /**
         * 获取隐私政策是否同意过
         */
        fun isPrivacyready(): Boolean {
            // decodeBool gives false for a key that was never written, so a fresh install reads as
            // not yet agreed.
            return MMKV.defaultMMKV().decodeBool(APP_PRIVACYREADY)
        }

        //保存隐私政策是否同意过
        fun setPrivacyready(isPrivacyready: Boolean) {
            MMKV.defaultMMKV().encode(APP_PRIVACYREADY, isPrivacyready)
        }

    }


}
