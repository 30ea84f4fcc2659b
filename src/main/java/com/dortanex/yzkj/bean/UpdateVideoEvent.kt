package com.dortanex.yzkj.bean

/**
 * 修改点赞收藏
 */
class UpdateVideoEvent(var type:String,var videoId:String,var shanshushu:String = "0")
