/*
 * Decodes image files at reduced resolution and writes bitmaps out as PNG files.
 * decodeSampledBitmap reads only the image bounds, passes them to computeSampleSize to pick a
 * subsampling factor, then decodes again with that factor. decodeAndSaveBitmap chains that decode
 * with saveBitmapToTemp and frees the bitmap afterwards. All three save methods funnel into
 * saveBitmapToFile and differ only in the subfolder entry taken from the string table that the
 * static block builds. The synchronized static methods share the class lock, so these decodes and
 * saves run one at a time across threads.
 */
package cn.zensaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.common.log.Logger;

public final class BitmapUtil {
    /**
     * Upper bound used in place of the edge-based factor when the target size is -1.
     */
    private static final int DEFAULT_HEIGHT = 128;

    public static int computeSampleSize(BitmapFactory.Options options, float scale, int maxSize) {
        Logger.debug(strings[1], strings[4] + scale + strings[2] + maxSize);
        // Target edge length in pixels; maxPixels below is its square, the pixel budget for the
        // sampled image.
        int targetSize = (int) ((float) maxSize * scale);
        int maxPixels = (int) Math.pow(targetSize, 2.0);
        // Smallest factor whose square shrinks the source area to fit maxPixels: for a 4000x3000
        // source and a target of 500, sqrt(12,000,000 / 250,000) = 6.93, which rounds up to 7.
        int lowerBound = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxPixels));
        // Largest factor that still leaves both edges at least targetSize; with the same numbers,
        // min(floor(8.0), floor(6.0)) = 6.
        int upperBound = targetSize == -1 ? DEFAULT_HEIGHT : (int) Math.min(Math.floor(options.outWidth / ((double) targetSize)), Math.floor(options.outHeight / ((double) targetSize)));
        // When the bounds cross, the area budget wins, so 6 < 7 picks 7; otherwise the edge-based
        // upper bound is used.
        if (upperBound < lowerBound) {
            targetSize = lowerBound;
        } else if (maxPixels == -1 && targetSize == -1) {
            targetSize = 1;
        } else if (targetSize == -1) {
            targetSize = lowerBound;
        } else {
            targetSize = upperBound;
        }
        // Powers of two up to 8, multiples of 8 above
        int sampleSize;
        // Rounds the chosen factor up. A factor of 7 doubles through 1, 2, 4 and 8 and yields 8,
        // while 12 becomes ((12 + 7) / 8) * 8 = 16. A factor of zero or less skips the loop and
        // leaves 1.
        if (targetSize <= 8) {
            sampleSize = 1;
            while (sampleSize < targetSize) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = ((targetSize + 7) / 8) * 8;
        }
        Logger.debug(strings[1], strings[5] + options.outWidth + strings[3] + options.outHeight);
        Logger.debug(strings[1], strings[0] + sampleSize);
        return sampleSize;
    }

    /**
     * 按照最大宽度，以及期望的图片缩小比例 返回解码后的图片。
     *
     * @param pathName 图片路径。
     * @param opts     解码选项，为 null 时新建
     * @param maxSize  期望的最大宽度
     * @param scale    图片缩小比例
     * @return Bitmap 缩放后的图片。
     */
    public synchronized static Bitmap decodeSampledBitmap(String pathName, BitmapFactory.Options opts, int maxSize, float scale) {
        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        // Bounds-only pass that fills in only outWidth and outHeight of opts; the caller's options
        // object stays set to bounds-only afterwards.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);

        // Fresh options for the real decode, so nothing from the caller's object carries over
        // except the measured size and the computed sample factor.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = computeSampleSize(opts, scale, maxSize);

        newOpts.outWidth = opts.outWidth;
        newOpts.outHeight = opts.outHeight;
        newOpts.inJustDecodeBounds = false;
        // BitmapFactory returns null here if the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, newOpts);
    }

    /**
     * Writes under the subfolder named by table entry 7 and returns the absolute path, or null on
     * failure.
     */
    public synchronized static String saveBitmap(String dir, Bitmap bitmap, String name) {
        return saveBitmapToFile(dir, bitmap, strings[7], name);
    }
    /**
     * Same as saveBitmap, but uses the subfolder from table entry 6.
     */
    public synchronized static String saveBitmapToCache(String dir, Bitmap bitmap, String name) {
        return saveBitmapToFile(dir, bitmap, strings[6], name);
    }
    /**
     * Same as saveBitmap, but uses the subfolder from table entry 8.
     */
    private synchronized static String saveBitmapToTemp(String dir, Bitmap bitmap, String name) {
        return saveBitmapToFile(dir, bitmap, strings[8], name);
    }
    /**
     * Returns null when bitmap is null or an IOException occurs, and otherwise the absolute path
     * of the written file. Paths are joined by plain concatenation with no separator, so newDir
     * and name must carry their own leading separators: dir "/a", newDir "/b" and name "/c.png"
     * give /a/b/c.png.
     */
    private synchronized static String saveBitmapToFile(String dir, Bitmap bitmap, String newDir, String name) {
        String d = null;
        if (null != bitmap) {
            File file = null;
            FileOutputStream outStream = null;

            try {
                File dirs = new File(dir + "" + newDir);

                if (!dirs.exists()) {
                    dirs.mkdirs();
                }

                file = new File(dirs.getAbsoluteFile() + "" + name);
                // Creates an empty file if it is absent; an existing file is overwritten by the
                // stream opened below.
                file.createNewFile();

                outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 80 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                outStream.flush();
                d = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file descriptor even when compress or flush
                // fails.
                if (null != outStream) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return d;
    }
    /**
     * Decodes pathName sampled against a fixed maximum size of 150, stores the result under the
     * temp subfolder of dirPath and returns the stored path, or null when decoding or saving
     * fails.
     */
    public static String decodeAndSaveBitmap(String pathName, BitmapFactory.Options opts, float scale, String dirPath, String fileName) {
        String filePath = null;
        //需要等比例缩放图片尺寸
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(pathName, opts,
                150, scale);
        //存储路径
        if (null != bitmap) {
            filePath = saveBitmapToTemp(dirPath, bitmap, fileName);
            // The bitmap is local and is not returned, so it is recycled once the file holds the
            // result.
            bitmap.recycle();
        }
        return filePath;
    }

    /**
     * Nine entries, filled once by the static block and used as log tags, log message parts and
     * subfolder names.
     */
    private static final String[] strings;

    // Decodes the XOR-encoded string table
    static {
        // Each pass XORs the characters of sp with a key chosen by position modulo 5 (10, 45, 49,
        // 30, 100), interns the result and stores it. s starts at -1, so strs[0] is filled first,
        // then strs[1] through strs[8]; the loop exits after the ninth value.
        String[] strs=new String[9];
        String sp="";int s=-1,p=0;char[] chars;int tt = 0;
        while(true){
            chars = sp.toCharArray();
            tt=chars.length;
            do{
                char c = chars[p];
                // The key repeats every five characters, so position 5 uses the same key as
                // position 0.
                switch(p % 5){
                    case 0:
                        chars[p] = (char)(c ^ 10);
                        break;
                    case 1:
                        chars[p] = (char)(c ^ 45);
                        break;
                    case 2:
                        chars[p] = (char)(c ^ 49);
                        break;
                    case 3:
                        chars[p] = (char)(c ^ 30);
                        break;
                    default:
                        chars[p] = (char)(c ^ 100);
                        break;
                }
                p++;
            }while(tt > p);
            String te = new String(chars);
            te = te.intern();
            switch(s){
                case 0:
                    strs[1] = te;
                    s = 1;
                    p=0;sp="";
                    continue;
                case 1:
                    strs[2] = te;
                    s = 2;
                    p=0;sp="";
                    continue;
                case 2:
                    strs[3] = te;
                    s = 3;
                    p=0;sp="";
                    continue;
                case 3:
                    strs[4] = te;
                    s = 4;
                    p=0;sp="";
                    continue;
                case 4:
                    strs[5] = te;
                    s = 5;
                    p=0;sp="";
                    continue;
                case 5:
                    strs[6] = te;
                    s = 6;
                    p=0;sp="";
                    continue;
                case 6:
                    strs[7] = te;
                    s = 7;
                    p=0;sp="";
                    continue;
                case 7:
                    strs[8] = te;
                    break;
                default:
                    strs[0] = te;
                    s = 0;
                    p=0;sp="";
                    continue;
            }
            break;
        }
        strings = strs;
    }

}
