/*
 * Tells the cloud build from the school build by a system property that is read on every call;
 * parseBoolean ignores case.
 */
package com.ralrivel.lolteacher.util;

/**
 * 版本模式：云版或学校版
 */
public class ModelUtil {

    /**
     * The cloud build is chosen with the system property lolteacher.cloud=true; the school build is
     * the default.
     */
    public static boolean isCloudModel() {
        return Boolean.parseBoolean(System.getProperty("lolteacher.cloud", "false"));
    }
}
