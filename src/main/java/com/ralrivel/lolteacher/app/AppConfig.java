/*
 * Builds three folder paths under the external storage root, each inside a folder named after the
 * package (pictures, cache and file), keeps them in static fields and creates any folder that is
 * missing. init must run before the fields are read, and they stay null until it does.
 */
package com.ralrivel.lolteacher.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * app全局配置
 */
public class AppConfig {
    public static String fileDir;
    public static String picDir;
    public static String cacheDir;

    public static void init(Context context) {
        String packageName = context.getPackageName();

        // For package com.example this gives <root>/com.example/pictures/, with a trailing
        // separator, so callers can append a file name directly.
        picDir = Environment.getExternalStorageDirectory() + File.separator + packageName + "/pictures/";

        cacheDir = Environment.getExternalStorageDirectory() + File.separator +packageName+ "/cache/";

        fileDir = Environment.getExternalStorageDirectory() + File.separator +packageName+ "/file/";

        File file = new File(picDir);
        if (!file.exists()) {
            // mkdirs also creates the package folder and any other missing parent folders.
            file.mkdirs();
        }

        File file1 = new File(cacheDir);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        File file2 = new File(fileDir);
        if (!file2.exists()) {
            file2.mkdirs();
        }
    }
}
