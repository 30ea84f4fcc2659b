/*
 * Declares an empty class that holds no state and defines no members.
 */
package com.dortanex.yzkj.bean

class WxPaySusEvent {
}
