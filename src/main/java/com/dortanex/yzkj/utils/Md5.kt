/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lower-case hex characters.
 */
package com.dortanex.yzkj.utils

import java.security.MessageDigest

class Md5 {
    companion object {
        /**
         * Lower-case hex MD5 of the UTF-8 bytes of s, e.g. "abc" gives
         * "900150983cd24fb0d6963f7d28e17f72".
         */
        fun encode(s: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString gives
                // ff rather than ffffffff.
                val v = b.toInt() and 0xff
                // toHexString prints 0x0a as a, so this pads it to 0a and every byte takes two
                // characters.
                if (v < 0x10) sb.append('0')
                sb.append(Integer.toHexString(v))
            }
            return sb.toString()
        }
    }
}
