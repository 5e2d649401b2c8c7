/*
 * Checks a mobile number by delegating to AccountLogoff2Fragment.isMobileNO, so both places always
 * share one rule.
 */
package com.ralrivel.lolteacher.mine.mydata.utils;

import com.ralrivel.lolteacher.mine.setting.activity.AccountLogoff2Fragment;

/**
 * 手机号校验，规则与注销账号页相同
 */
public class CheckPhoneNumber {

    public static boolean isMobileNO(String mobiles) {
        return AccountLogoff2Fragment.isMobileNO(mobiles);
    }
}
