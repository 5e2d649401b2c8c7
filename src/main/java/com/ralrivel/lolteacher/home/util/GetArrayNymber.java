/*
 * Single helper that scans an int array for its largest value.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;

/**
 * 数组取值
 */
public class GetArrayNymber {

    /**
     * 数组中的最大值，空数组为0
     */
    public static int getMax(Context context, int[] array) {
        // Starting at 0 means arrays of only negative values also return 0: {-3, -1} gives 0,
        // while {2, 7, 5} gives 7.
        int max = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }
}
