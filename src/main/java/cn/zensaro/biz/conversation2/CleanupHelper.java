/*
 * Removes a path and, for a directory, everything beneath it, deleting children before their
 * parent.
 */
package cn.zensaro.biz.conversation2;

import java.io.File;

/** Deletes the files a removed conversation left behind. */
final class CleanupHelper {

    private CleanupHelper() {
    }

    static void cleanUp(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Failures to delete are ignored.
        file.delete();
    }
}
