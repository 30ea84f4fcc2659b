/*
 * Holds lon, lat and city as three required, non-null, mutable strings.
 */
package com.dortanex.yzkj.bean

class ManyouBean(var lon: String, var lat:String, var city: String)
