package com.velreto.genwolian.cn.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id for this installation of the app: made once, kept in a file of the app's private storage,
 * the same on every later call.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Read once and kept; synchronized stops two first calls from each writing a file.
     */
    private static String sID = null;

    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // Written only when missing, so the id lasts as long as the app's files do.
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                // The whole file is the id: the 36-character UUID text.
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                sID = new String(bytes);
            } catch (IOException e) {
                // An id that cannot be read or written is fatal to the caller.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
