/*
 * Builds storage paths for per-item image files and performs basic file operations: saving
 * bitmaps, copying files, reading a file into memory and recursive deletion. The path getters all
 * route through buildPath, which places a fixed table entry after the prefix, followed by idPath,
 * bigPath and smallPath+fileName. Each getter then appends its own trailing entries, so
 * deleteCachedFile, which stops at smallPath+fileName, targets the directory they all share. The
 * static block fills the string table first and only then derives tempSuffix and appSuffix from
 * it; getTempDir and getAppDir add these suffixes to a caller-given prefix.
 */
package cn.zensaro.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.common.log.Logger;

public final class FileUtils {
    /**
     * Read once at class load; it is public and non-final, so any caller can reassign it for all
     * later readers.
     */
    public static String externalRoot = Environment.getExternalStorageDirectory() + "";

    /**
     * Creates only the parent directories; the returned File is not created on disk.
     */
    public static File getOrCreateFile(String parentPath, String fileName) {
        File dirs = new File(parentPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File file = new File(parentPath, fileName);
        return file;
    }

    /**
     * picName is a full file path, not a bare name. Returns the written File, or null when either
     * argument is null or writing fails. Parent directories are created only when the file does
     * not yet exist.
     */
    public static File saveBitmap(Bitmap bm, String picName) {
        if (bm == null || picName == null) {
            return null;
        }
        BufferedOutputStream bos = null;
        File file = new File(picName);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is passed, though PNG output is lossless either way.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (IOException e) {
            Logger.warn(strings[2], strings[6], e);
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.debug(strings[2], e.getMessage(), e);
                }
            }
        }
        return file;
    }

    /**
     * Joins parent, table entry 8 and each non-empty sub with the platform separator, skipping
     * null and empty pieces. For example, buildPath("/p", "9", null, "s_f") gives /p, then entry
     * 8, then 9, then s_f, with no doubled separators.
     */
    private static String buildPath(String parent, String... sub) {
        String path = parent + File.separator + strings[8];
        for (String dir : sub) {
            if (!TextUtils.isEmpty(dir)) {
                path += File.separator + dir;
            }
        }
        return path;
    }

    /**
     * Deletes children before their directory, because delete() fails on a non-empty directory;
     * failures are logged and the walk continues.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Logger.debug(strings[2], strings[1] + file);
        }
    }

    /**
     * Overwrites target if it already exists; parent directories are created only when target is
     * missing. Data is copied in 1 KB chunks until read returns zero or less, and I/O errors
     * propagate to the caller after the finally block closes what was opened.
     */
    public static void copyFile(File src, File target) throws IOException {
        Logger.debug(strings[2], strings[9] + src + strings[10] + target);
        if (!target.exists()) {
            target.getParentFile().mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }


    /**
     * Returns an empty string when fileName is null or empty or smallPath is null. Otherwise the
     * path ends with table entry 7, placed after smallPath joined directly to fileName. idPath
     * precedes bigPath in the path even though bigPath is the last parameter.
     */
    public static String getImagePath(String prePath, String idPath, String smallPath,
                                      String fileName, String bigPath) {
        String filePath = "";
        if (!TextUtils.isEmpty(fileName) && null != smallPath) {
            filePath = buildPath(prePath, idPath, bigPath, smallPath + "" + fileName,
                    strings[7]);
        }
        return filePath;
    }

    /**
     * Uses the same prefix as the path getters but adds no trailing entry, so it removes the whole
     * smallPath+fileName directory and everything the getters place inside it.
     */
    public static void deleteCachedFile(String prePath, String idPath, String smallPath,
                                        String fileName, String bigPath) {
        String filePath = "";
        if (!TextUtils.isEmpty(fileName) && null != smallPath) {
            filePath = buildPath(prePath, idPath, bigPath, smallPath + "" + fileName);
        }
        File file = new File(filePath);
        deleteRecursively(file);
    }

    /**
     * Loads the whole file into memory in 1 KB reads; returns null, after printing the stack
     * trace, if the file is missing or a read fails.
     */
    public static byte[] readBytes(String filePath) {
        byte[] bytes = null;
        try {
            File file = new File(filePath);
            FileInputStream fi = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = fi.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            fi.close();
            outputStream.close();
            // Taken after close, which has no effect on the contents of a ByteArrayOutputStream.
            bytes = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Assigned at the end of the static block as separator, table entry 3, separator and the last
     * decoded value.
     */
    private static final String appSuffix;

    /**
     * Plain concatenation, so a prePath ending in a separator yields two separators in a row.
     */
    public static String getAppDir(String prePath) {
        return prePath + appSuffix;
    }

    public static String getAppFile(String prePath, String fileName) {
        return getAppDir(prePath) + File.separator + fileName;
    }

    /**
     * Same guard and layout as getImagePath, but ending in table entries 3 and 5.
     */
    public static String getAppPath(String prePath, String idPath, String smallPath,String fileName, String bigPath) {
        String filePath = "";
        if (!TextUtils.isEmpty(fileName) && null != smallPath) {
            filePath = buildPath(prePath, idPath, bigPath, smallPath + "" + fileName, strings[3], strings[5]);
        }
        return filePath;
    }

    /**
     * Built like appSuffix, but from the twelfth decoded value.
     */
    private static final String tempSuffix;

    public static String getTempDir(String prePath) {
        return prePath + tempSuffix;
    }

    public static String getTempFile(String prePath, String fileName) {
        return getTempDir(prePath) + File.separator + fileName;
    }

    /**
     * Same guard and layout as getImagePath, but ending in table entries 3 and 4.
     */
    public static String getTempPath(String prePath, String idPath, String smallPath, String fileName, String bigPath) {
        String filePath = "";
        if (!TextUtils.isEmpty(fileName) && null != smallPath) {
            filePath = buildPath(prePath, idPath, bigPath, smallPath + "" + fileName, strings[3], strings[4]);
        }
        return filePath;
    }

    /**
     * Same guard and layout as getImagePath, but ending in table entry 0.
     */
    public static String getDataPath(String prePath, String idPath, String smallPath,String fileName, String bigPath) {
        String filePath = "";
        if (!TextUtils.isEmpty(fileName) && null != smallPath) {
            filePath = buildPath(prePath, idPath, bigPath, smallPath + "" + fileName, strings[0]);
        }
        return filePath;
    }

    /**
     * Eleven entries used as log tags, log messages and path segments.
     */
    private static final String[] strings;

    // Decodes the XOR-encoded string table and the two directory suffixes
    static {
        // Uses the same decoding loop as the other utilities, with key sequence 77, 116, 120, 2,
        // 82 and thirteen outputs. strs[0] through strs[10] are filled in order, followed by
        // tempPart and then appPart, after which the loop ends.
        String[] strs = new String[11];
        String sp = "";
        int s = -1, p = 0;
        char[] chars;
        int tt = 0;
        String tempPart = null;
        String appPart = null;
        while (true) {
            chars = sp.toCharArray();
            tt = chars.length;
            do {
                char c = chars[p];
                switch (p % 5) {
                    case 0:
                        chars[p] = (char) (c ^ 77);
                        break;
                    case 1:
                        chars[p] = (char) (c ^ 116);
                        break;
                    case 2:
                        chars[p] = (char) (c ^ 120);
                        break;
                    case 3:
                        chars[p] = (char) (c ^ 2);
                        break;
                    default:
                        chars[p] = (char) (c ^ 82);
                        break;
                }
                p++;
            } while (tt > p);
            String te = new String(chars);
            te = te.intern();
            switch (s) {
                case 0:
                    strs[1] = te;
                    s = 1;
                    p = 0;
                    sp = "";
                    continue;
                case 1:
                    strs[2] = te;
                    s = 2;
                    p = 0;
                    sp = "";
                    continue;
                case 2:
                    strs[3] = te;
                    s = 3;
                    p = 0;
                    sp = "";
                    continue;
                case 3:
                    strs[4] = te;
                    s = 4;
                    p = 0;
                    sp = "";
                    continue;
                case 4:
                    strs[5] = te;
                    s = 5;
                    p = 0;
                    sp = "";
                    continue;
                case 5:
                    strs[6] = te;
                    s = 6;
                    p = 0;
                    sp = "";
                    continue;
                case 6:
                    strs[7] = te;
                    s = 7;
                    p = 0;
                    sp = "";
                    continue;
                case 7:
                    strs[8] = te;
                    s = 8;
                    p = 0;
                    sp = "";
                    continue;
                case 8:
                    strs[9] = te;
                    s = 9;
                    p = 0;
                    sp = "";
                    continue;
                case 9:
                    strs[10] = te;
                    s = 10;
                    p = 0;
                    sp = "";
                    continue;
                case 10:
                    tempPart = te;
                    s = 11;
                    p = 0;
                    sp = "";
                    continue;
                case 11:
                    appPart = te;
                    break;
                default:
                    strs[0] = te;
                    s = 0;
                    p = 0;
                    sp = "";
                    continue;
            }
            break;
        }
        strings = strs;
        // Must follow the table assignment, because both suffixes read strings[3].
        tempSuffix = File.separator + strings[3] + File.separator + tempPart;
        appSuffix = File.separator + strings[3] + File.separator + appPart;
    }

}
