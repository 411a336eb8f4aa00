/*
 * Null-tolerant helpers that remove a suffix and take the text after the last separator.
 */
package com.weldavel.basecore.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 去掉结尾的 suffix，不以其结尾时原样返回
     */
    public static String removeSuffix(String str, String suffix) {
        if (str != null && suffix != null && str.endsWith(suffix)) {
            return str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    /**
     * 最后一个 separator 之后的部分，没有 separator 时返回空字符串
     */
    public static String substringAfterLast(String str, char separator) {
        if (str == null) {
            return null;
        }
        int index = str.lastIndexOf(separator);
        // For example, "a/b/c.txt" with '/' gives "c.txt", and a trailing separator gives an empty
        // string.
        return index == -1 ? "" : str.substring(index + 1);
    }
}
