/*
 * Answers whether the device's API level, read from Build.VERSION.SDK_INT, is at or above a given
 * release, for levels 11 through 28. Each level has one method that does the comparison and two
 * aliases, one named by SDK number and one by version number. The aliases only delegate to that
 * method, so all three names give the same answer. Nothing is stored, and the level is fixed for
 * the process, so the checks can be called in any order.
 */
package com.weldavel.basecore.util;

import android.os.Build;

public class AndroidVersionUtils {

    /**
     * Throwing, not just being private, makes even reflective construction fail, so the class
     * serves only as a holder for its static checks.
     */
    private AndroidVersionUtils(){
        throw new UnsupportedOperationException("不支持实例化");
    }

    public static final boolean isHoneyComb(){
        // The test is >=, so every newer level passes too: on a level-23 device this and each
        // check up to isMarshmallowPlus return true, while isNougatPlus and later return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;//11
    }

    public static final boolean isSdk11Plus(){
        return isHoneyComb();
    }

    public static final boolean isAndroid3_0Plus(){
        return isHoneyComb();
    }

    public static final boolean isIceCreamSandwichPlus(){
        // This compares against the MR1 constant, so a level-14 device gets false here and from
        // both aliases; only level 15 and up pass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;//15
    }

    public static final boolean isSdk15Plus(){
        return isIceCreamSandwichPlus();
    }

    public static final boolean isAndroid4_0_3Plus(){
        return isIceCreamSandwichPlus();
    }

    public static final boolean isJellyBeanPlus(){
        // CompatUtils calls the isAndroid4_1Plus alias to choose between the newer and the
        // deprecated View and ViewTreeObserver methods.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;//16
    }

    public static final boolean isSdk16Plus(){
        return  isJellyBeanPlus();
    }

    public static final boolean isAndroid4_1Plus(){
        return isJellyBeanPlus();
    }

    public static final boolean isJellyBeanMr1Plus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;//17
    }

    public static final boolean isSdk17Plus(){
        return isJellyBeanMr1Plus();
    }

    public static final boolean isAndroid4_2Plus(){
        return isJellyBeanMr1Plus();
    }

    public static final boolean isJellyBeanMr2Plus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;//18
    }

    public static final boolean isSdk18Plus(){
        return isJellyBeanMr2Plus();
    }

    public static final boolean isAndroid4_3Plus(){
        return isJellyBeanMr2Plus();
    }

    public static final boolean isKitkatPlus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;//19
    }

    public static final boolean isSdk19Plus(){
        return isKitkatPlus();
    }

    public static final boolean isAndroid4_4Plus(){
        return isKitkatPlus();
    }

    public static final boolean isKitkatWatchesPlus(){
        // The watch constant sits between KitKat and Lollipop, so a level-20 device passes this
        // check but fails isLollipopPlus.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;//20
    }

    public static final boolean isSdk20Plus(){
        return isKitkatWatchesPlus();
    }

    public static final boolean isAndroid4_4_wPlus(){
        return isKitkatWatchesPlus();
    }

    public static final boolean isLollipopPlus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;//21
    }

    public static final boolean isSdk21Plus(){
        return isLollipopPlus();
    }

    public static final boolean isAndroid5_0Plus(){
        return isLollipopPlus();
    }

    public static final boolean isLollipopMR1Plus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;//22
    }

    public static final boolean isSdk22Plus(){
        return isLollipopMR1Plus();
    }

    public static final boolean isAndroid5_1Plus(){
        return isLollipopMR1Plus();
    }

    public static final boolean isMarshmallowPlus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;//23
    }

    public static final boolean isSdk23Plus(){
        return isMarshmallowPlus();
    }

    public static final boolean isAndroid6_0Plus(){
        return isMarshmallowPlus();
    }

    public static final boolean isNougatPlus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;//24
    }

    public static final boolean isSdk24Plus(){
        return isNougatPlus();
    }

    public static final boolean isAndroid7_0Plus(){
        return isNougatPlus();
    }

    public static final boolean isNougatMR1Plus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;//25
    }

    public static final boolean isSdk25Plus(){
        return isNougatMR1Plus();
    }

    public static final boolean isAndroid7_1Plus(){
        return isNougatMR1Plus();
    }

    public static final boolean isOreoPlus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;//26
    }

    public static final boolean isSdk26Plus(){
        return isOreoPlus();
    }

    public static final boolean isAndroid8_0Plus(){
        return isOreoPlus();
    }

    public static final boolean isOreoMr1Plus(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;//27
    }

    public static final boolean isSdk27Plus(){
        return isOreoMr1Plus();
    }

    public static final boolean isAndroid8_1Plus(){
        return isOreoMr1Plus();
    }

    public static final boolean isPistachioIceCreamPlus(){
        // This is the highest level checked; a device above 28 still returns true because of >=.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;//28
    }

    public static final boolean isSdk28Plus(){
        return isPistachioIceCreamPlus();
    }

    public static final boolean isAndroid9_0Plus(){
        return isPistachioIceCreamPlus();
    }
}
