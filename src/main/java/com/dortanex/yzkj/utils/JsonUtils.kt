/*
 * Turns JSON text into response bean objects using one shared Gson instance, with one function per
 * bean type. Each function returns null when the input is null or when Gson throws. In that case
 * it logs the exception through AppUtil.debug under "JsonError", prefixed with the function's
 * name, so callers see only the null. The functions share nothing but the Gson instance and can be
 * called in any order.
 */
package com.dortanex.yzkj.utils

import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.CommonResultBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.bean.UrlBean
import com.dortanex.yzkj.bean.UrlsBean
import com.google.gson.Gson

class JsonUtils {

    companion object {

        /**
         * Built once for the companion and reused by every parser here; a Gson instance keeps no
         * per-call state, so sharing it avoids rebuilding its type adapters.
         */
        private val gson = Gson()

        /**
         * Gives back null for null input or malformed JSON. Valid JSON whose top-level value is
         * the literal null also gives null.
         */
        fun getSuccessJsonBean(json: String?): BaseResponse? {
            var baseResponse: BaseResponse? = null
            json?.let {
                // Gson reports malformed text or type mismatches as runtime exceptions; this catch
                // keeps any of them from reaching the caller.
                try {
                    baseResponse = gson.fromJson(json, BaseResponse::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getSuccessJsonBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Follows the same null-on-failure contract as getSuccessJsonBean, with NoResultBean as
         * the target type.
         */
        fun getNoResultBean(json: String?): NoResultBean? {
            var baseResponse: NoResultBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, NoResultBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getNoResultBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Follows the same contract, with CommonResultBean as the target type.
         */
        fun getCommonResultBean(json: String?): CommonResultBean? {
            var baseResponse: CommonResultBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, CommonResultBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getCommonResultBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Follows the same contract, parsing the whole CommonDataListBean wrapper.
         */
        fun getCommonDataListBean(json: String?): CommonDataListBean? {
            var baseResponse: CommonDataListBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, CommonDataListBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getCommonDataListBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Parses one nested CommonBean directly, without its outer CommonDataListBean.
         */
        fun getCommontBean(json: String?): CommonDataListBean.CommonBean? {
            var baseResponse: CommonDataListBean.CommonBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, CommonDataListBean.CommonBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getCommontBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Follows the same contract, with UrlBean as the target type.
         */
        fun getUrlBean(json: String?): UrlBean? {
            var baseResponse: UrlBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, UrlBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getUrlBean--> $e")
                }
            }
            return baseResponse
        }

        /**
         * Follows the same contract, with UrlsBean as the target type; a failure is logged under
         * its own function name like the others.
         */
        fun getUrlsBean(json: String?): UrlsBean? {
            var baseResponse: UrlsBean? = null
            json?.let {
                try {
                    baseResponse = gson.fromJson(json, UrlsBean::class.java)
                } catch (e: Exception) {
                    AppUtil.debug("JsonError", "getUrlsBean--> $e")
                }
            }
            return baseResponse
        }


    }
}
