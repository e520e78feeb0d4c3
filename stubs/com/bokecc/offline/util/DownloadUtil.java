// Stand-in for the BokeCC offline SDK's DownloadUtil: a downloaded archive is unzipped next to it
// into a folder named after the file without its extension.
package com.bokecc.offline.util;

import java.io.File;

public class DownloadUtil {

    public static String getUnzipDir(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name).getPath();
    }
}
