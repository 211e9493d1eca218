// Stand-in for the base library's file helper (com.cbl.base), which no registry serves.
package com.cbl.base.tools.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /** The text of an asset file. */
    public static String getJson(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            return "";
        }
    }

    /** The text of a file, empty when it can't be read. */
    public static String readFile(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
