/*
 * Loads an HTTP response or cached text and turns it into a ResponseListObj through a
 * BaseVoListParser built for the given element type. Reading from the network stores the raw text
 * in resultStr, and save2Cache later writes that text. Saving therefore depends on a load having
 * run first on the same instance.
 */
package org.xutils.http.loader;

import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoListParser;
import org.xutils.http.request.UriRequest;

/**
 * 自定义列表结果转化
 */
public class EntityListLoader<T extends BaseResponseObj> extends Loader {

    private BaseVoListParser parser;
    private Class<T> objectClass;
    private Type objectType;
    private String charset = "UTF-8";
    /**
     * Text of the latest load(InputStream); stays null until one has run.
     */
    private String resultStr = null;
    private Class<T> listObjectClass;

    public EntityListLoader(Type objectType, Type listObjectType) {
        this.objectType = objectType;
        // These casts require both types to be plain Class objects; a parameterized Type fails
        // here with ClassCastException.
        this.objectClass = (Class<T>) objectType;
        this.listObjectClass = (Class<T>) listObjectType;
        this.parser = new BaseVoListParser(listObjectClass);
    }

    @Override
    public Loader newInstance() {
        // Refuses copying, so each loader must be built with its element types through the
        // constructor.
        throw new IllegalAccessError("use constructor create ObjectLoader.");
    }

    @Override
    public Object load(InputStream in) throws Throwable {
        // Decoded as UTF-8 and kept for save2Cache before parsing.
        resultStr = IOUtil.readStr(in, charset);
        return parser.parseList(resultStr);
    }

    @Override
    public Object load(UriRequest request) throws Throwable {
        try {
            request.sendRequest();
        } finally {
            // Runs in finally, so the check happens even if sending throws; the exception then
            // still propagates.
            parser.checkResponse(request);
        }
        return load(request.getInputStream());
    }


    @Override
    public Object loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // A null entry or empty cached text gives null instead of a parse attempt.
        if (cacheEntity != null) {
            String json = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(json)) {
                return parser.parseList(json);
            }
        }
        return null;
    }


    @Override
    public void save2Cache(UriRequest request) {
        // Writes whatever the last load stored, which is null if nothing was loaded yet.
        saveStringCache(request, resultStr);
    }

}
