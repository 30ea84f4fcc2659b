/*
 * Empty JCommonService subclass, so every behaviour comes from that JPush base class.
 */
package com.dortanex.yzkj.service

import cn.jpush.android.service.JCommonService

class LiXinService : JCommonService()
