/*
 * Wraps one mutable CommonDataListBean.CommonBean reference as its data field.
 */
package com.dortanex.yzkj.bean

class HuatiEvent(var data : CommonDataListBean.CommonBean)
