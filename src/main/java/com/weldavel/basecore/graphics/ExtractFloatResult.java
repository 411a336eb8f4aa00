package com.weldavel.basecore.graphics;

/**
 * Internal result for float extraction
 */
public class ExtractFloatResult {
    /**
     * Tells whether the extracted float ends with a minus sign or a dot.
     */
    boolean mEndWithNegOrDot;
    /**
     * Index in the input where the extraction stopped.
     */
    int mEndPosition;
}
