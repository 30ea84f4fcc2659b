/*
 * Holds a nullable result and three type strings, all defaulting empty.
 */
package com.dortanex.yzkj.bean

class ErrorBean(var result: String? = "", var type: String = "", var type2: String = "", var type3: String = "")
