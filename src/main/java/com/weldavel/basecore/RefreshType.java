/*
 * Five refresh modes; ordinals follow declaration order, starting at DEFAULT as 0.
 */
package com.weldavel.basecore;

public enum RefreshType {

    DEFAULT,
    /** 纯滚动 */
    PURE_SCROLLING,
    /** 只有头下拉刷新 */
    ONLY_HEADER,
    /** 只有脚上拉加载 */
    ONLY_FOOTER,
    /** 头下拉刷新和脚上拉加载 */
    HEADER_AND_FOOTER
}
