/*
 * Wraps view and drawable calls whose API changed across releases, calling the newer method when
 * AndroidVersionUtils reports a high enough level and the older one otherwise. getDrawable builds
 * drawables through VectorDrawableCompat, which matches the pre-level-21 tint fallback in setTint.
 */
package com.weldavel.basecore.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class CompatUtils {

    /**
     * 兼容版设置背景
     * @param view 指定的View
     * @param background 背景
     */
    public static final void setBackground(View view, Drawable background){
        // setBackground exists from level 16; below that, the deprecated setBackgroundDrawable
        // does the same job.
        if (AndroidVersionUtils.isAndroid4_1Plus()){
            view.setBackground(background);
        }else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * 兼容版移除监听
     * @param viewTreeObserver View树形绘制监听器
     * @param listener 绘制监听接口
     */
    public static final void removeGlobalOnLayoutListener(ViewTreeObserver viewTreeObserver,
                                                          ViewTreeObserver.OnGlobalLayoutListener listener){
        if (AndroidVersionUtils.isAndroid4_1Plus()){
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }else {
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * 兼容版设置图标颜色
     * @param drawable 图标
     * @param tintColor 着色
     */
    public static void setTint(Drawable drawable, int tintColor){
        if(AndroidVersionUtils.isAndroid5_0Plus()){
            drawable.setTint(tintColor);
        }else {
            // Below level 21, only VectorDrawableCompat instances get tinted; any other drawable
            // is left as it was, with no error.
            if (drawable instanceof VectorDrawableCompat) {
                ((VectorDrawableCompat) drawable).setTint(tintColor);
            }
        }
    }

    public static final Drawable getDrawable(Context context, int id){
        // The context's theme is passed, so theme attributes referenced by the vector resolve
        // against it.
        return VectorDrawableCompat.create(context.getResources(), id, context.getTheme());
    }
}
