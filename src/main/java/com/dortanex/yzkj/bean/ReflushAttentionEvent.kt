package com.dortanex.yzkj.bean

/**
 * 刷新关注
 */
class ReflushAttentionEvent(var gzUid:String = "")
