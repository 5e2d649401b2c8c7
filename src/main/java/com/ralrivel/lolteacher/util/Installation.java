/*
 * Gives a per-install identifier: a random UUID written once to a file in the app's files
 * directory and read back on later calls. After the first read the value is cached in sID for the
 * life of the process.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 设备标识：首次使用时生成并保存在应用目录
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    /**
     * Synchronized so that two callers cannot both find the file missing and write different ids.
     * Any I/O failure is rethrown as an unchecked exception.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                sID = new String(bytes);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
