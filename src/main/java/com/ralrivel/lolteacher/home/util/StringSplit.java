/*
 * Returns how many pieces String.split yields for the regex; trailing empty pieces are dropped, so
 * "a,b," split on "," gives 2, and context is not read.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;

public class StringSplit {

    public static int getLength(Context context, String Str, String regex) {

        String[] sourceStrArray = Str.split(regex);
        return sourceStrArray.length;
    }

}
