/*
 * Supplies random version 4 UUID strings in the 36-character hyphenated form.
 */
package com.ralrivel.lolteacher.home.dao;

import java.util.UUID;

public class UUid {
    /**
     * 生成Uuid
     */
    public static String id(){
        return UUID.randomUUID().toString();
    }

}
