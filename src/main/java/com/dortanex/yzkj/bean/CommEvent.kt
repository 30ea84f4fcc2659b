/*
 * Mutable pair of strings, type and params, both defaulting to empty.
 */
package com.dortanex.yzkj.bean

class CommEvent(var type: String = "", var params: String = "")
