// Stand-in for the BokeCC offline SDK's DownloadConfig: where replay downloads are kept.
package com.bokecc.offline.util;

import android.os.Environment;

import java.io.File;

public class DownloadConfig {

    public static final String DOWNLOAD_DIR = new File(Environment.getExternalStorageDirectory(), "CCDownload").getPath();
}
