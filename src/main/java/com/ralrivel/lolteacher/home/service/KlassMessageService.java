/*
 * Passes each call straight to the KlassMessageDao built from the given Context and returns its
 * result unchanged. createKlassMessage maps to insert, and every other method maps to the DAO
 * method of the same name. A ParseException raised by the DAO propagates to the caller.
 */
package com.ralrivel.lolteacher.home.service;

import android.content.Context;

import com.ralrivel.lolteacher.entity.KlassMessage;
import com.ralrivel.lolteacher.home.dao.KlassMessageDao;

import java.text.ParseException;
import java.util.List;

public class KlassMessageService {

    private KlassMessageDao klassMessageDao;

    public KlassMessageService(Context context) {
        klassMessageDao = new KlassMessageDao(context);
    }

    /**
     * 创建
     */
    public boolean createKlassMessage(KlassMessage klassMessage) {
        return klassMessageDao.insert(klassMessage);
    }

    public List<KlassMessage> findAll(String userId) throws ParseException {
        return klassMessageDao.findAll(userId);
    }
    /**
     * Takes a user id and forwards it unchanged, just as findAll does.
     */
    public List<KlassMessage> findByName(String userId) throws ParseException {
        return klassMessageDao.findByName(userId);
    }
    public void deleteById(String id) throws ParseException {
        klassMessageDao.deleteById(id);
    }
}
