/*
 * Declares an empty class that carries no data and defines no behavior.
 */
package com.dortanex.yzkj.bean

class UpdateUserInfo {
}
