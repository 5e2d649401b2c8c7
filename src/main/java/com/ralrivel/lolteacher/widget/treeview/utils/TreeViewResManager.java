/*
 * Loads text resources from the app's assets and returns their meaningful lines. loadDataRes turns
 * a resource name into the asset path textRes/<name>.txt and hands it to loadPropertyData. That
 * method decodes the file as UTF-8 one character at a time, splits it on '\n', trims each line and
 * keeps only lines that are not blank and do not start with '#'. An IOException is logged and the
 * lines gathered so far are returned, so a missing file yields an empty list rather than an
 * exception.
 */
package com.ralrivel.lolteacher.widget.treeview.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 模块名称:ListView树管理资源<br>
 */
public class TreeViewResManager {
    private static final String TAG = "=TreeViewResManager=";

    /**
     * 读取图片的目录
     */
    public static final String IMAGES_DIR = "images_dir";
    /**
     * 树节点目录名
     */
    public static final String TEXTS_DIR = "textRes/";
    /**
     * Static and rewritten on every loadDataRes call, so it is shared by all callers.
     */
    private static String filePath = "";

    /**
     * 图片文件默认扩展名<<目前没有用>>
     */
    private static final String IMAGE_FILE_FORMAT = ".png";

    /**
     * 文本文件默认扩展名
     */
    private static final String TEXT_FILE_FORMAT = ".txt";

    /**
     * 加载树节点资源
     *
     * @param context    上下文对象
     * @param dictFileId 树节点资源文件名
     * @return 树节点文件加载后的字符串<strng>
     */
    public static ArrayList<String> loadDataRes(Context context, String dictFileId) {
        filePath = TEXTS_DIR;
        // For the name "course" the asset path is textRes/course.txt.
        return loadPropertyData(context, new StringBuilder(filePath).append(dictFileId).append(TEXT_FILE_FORMAT).toString());
    }


    /**
     * 解析相应属性文件的内容。(采用常量属性文件)
     *
     * @param context      上下文对象
     * @param propertyFile 属性文件名
     * @return 属性文件内容
     */
    public static ArrayList<String> loadPropertyData(Context context, String propertyFile) {
        ArrayList<String> listData = new ArrayList<String>();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        StringBuffer lineBuffer = new StringBuffer();

        try {
            //打开文件
            inputStream = context.getResources().getAssets().open(propertyFile);
            //读字符输入流
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            int readChar = 0;
            boolean bEOF = false;
            while (!bEOF) {
                // The buffer is cleared before each line so that text from the previous line is
                // not carried over.
                lineBuffer.delete(0, lineBuffer.length());
                readChar = inputStreamReader.read();
                // Reading stops at '\n' or end of stream; a '\r' before the '\n' stays in the
                // buffer and is removed by trim.
                while (readChar != '\n' && (readChar != -1)) {
                    lineBuffer.append((char) readChar);
                    readChar = inputStreamReader.read();
                }
                // A final line without a trailing newline is still trimmed and kept before the
                // loop ends.
                if (readChar == -1) {
                    bEOF = true;
                }

                String oneLine = lineBuffer.toString().trim();
                // For the input "a\n# c\n\n b \r\n" the result is ["a", "b"].
                if (0 != oneLine.length() && !oneLine.startsWith("#")) {
                    listData.add(oneLine);
                }
            }
        } catch (IOException e) {
            // On failure the partial list is returned as is; callers cannot tell a read error from
            // an empty file.
            e.printStackTrace();
            Log.e(TAG, "=read property file is failed=" + e.getMessage());
        } finally {
            // Both streams are closed in finally, so they are released on success and on failure.
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                    inputStreamReader = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "read property file IO close is failed" + e.getMessage());
            }
        }

        return listData;
    }

}
