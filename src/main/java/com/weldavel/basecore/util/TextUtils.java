/*
 * Null-safe emptiness check, plus a measurement of the height a TextView's full text needs at its
 * current width.
 */
package com.weldavel.basecore.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * 文本工具类
 */
public class TextUtils {

    /**
     * 是否为空（null 或长度为 0）
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 按 TextView 当前宽度排版全部文字所需的高度（含上下内边距）
     */
    public static int getTextViewHeight(TextView textView) {
        // Usable width is the view width minus the left and right compound padding, clamped to 0
        // for a view not yet laid out. For example, 300 - 16 - 16 = 268 px.
        int width = Math.max(0, textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight());
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getHeight() + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }
}
