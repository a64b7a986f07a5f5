/*
 * Joins strings in order with no separator.
 */
package com.pelbelia.common.utils;

public class StringUtil {

    /**
     * 把字符串依次连接起来
     */
    public static String contact(String... args) {
        StringBuilder sb = new StringBuilder();
        // No arguments give ""; a null element is appended as "null".
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }
}
