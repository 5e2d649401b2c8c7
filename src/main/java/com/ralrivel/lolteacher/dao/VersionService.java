/*
 * Records app versions and reports the newest one, built on VersionDao. insert and query catch
 * database exceptions and only print them. getLastPhoneInfo scans all rows for the highest
 * versionCode. Both public getters use a fresh PhoneInfo when nothing is found, so callers get its
 * default values instead of null.
 */
package com.ralrivel.lolteacher.dao;

import android.content.Context;

import com.ralrivel.lolteacher.entity.PhoneInfo;

import java.util.List;

public class VersionService {
    private VersionDao versionDao;

    public VersionService(Context context) {
        versionDao = new VersionDao(context);
    }

    /**
     * 获取最大（晚）版本号
     */
    public int getLastVersionCode() {
        PhoneInfo lastPhoneInfo = getLastPhoneInfo();
        if (lastPhoneInfo == null) {
            lastPhoneInfo = new PhoneInfo();
        }
        return lastPhoneInfo.getVersionCode();
    }

    /**
     * 获取最大（晚）版本名称
     */
    public String getLastVersionName() {
        PhoneInfo lastPhoneInfo = getLastPhoneInfo();
        if (lastPhoneInfo == null) {
            lastPhoneInfo = new PhoneInfo();
        }
        return lastPhoneInfo.getVersionName();
    }

    /**
     * 保存（插入）版本信息
     */
    public void insert(int versionCode, String versionName) {
        try {
            versionDao.insert(versionCode, versionName);
        } catch (Exception e) {
            // The failure is only printed; the caller is not told the row was not saved.
            e.printStackTrace();
        }
    }


    /**
     * 查询版本信息
     */
    private List<PhoneInfo> query() {
        try {
            try {
                return versionDao.query();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        }
        // Reached only when the DAO throws. getLastPhoneInfo treats this null the same as an empty
        // table.
        return null;
    }


    /**
     * 获取版本号最大的版本信息，没有记录时返回null
     */
    private PhoneInfo getLastPhoneInfo() {
        PhoneInfo phoneInfo = new PhoneInfo();
        List<PhoneInfo> phones = query();
        if (phones != null && phones.size() != 0) {
            for (PhoneInfo phone : phones) {
                // This is a strict comparison against a new PhoneInfo's starting code, so on ties
                // the first row wins. For example, codes 3, 7, 7 give the first 7's name.
                if (phone.getVersionCode() > phoneInfo.getVersionCode()) {
                    phoneInfo.setVersionCode(phone.getVersionCode());
                    phoneInfo.setVersionName(phone.getVersionName());
                }
            }
        } else {
            return null;
        }
        return phoneInfo;
    }
}
