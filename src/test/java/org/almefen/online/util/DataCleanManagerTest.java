/*
 * Checks DataCleanManager on a real temporary folder: an empty folder gives the no-cache label,
 * nested files are summed into a size string, and deleting with false empties the folder but keeps
 * it.
 */
package org.almefen.online.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataCleanManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cacheSizeIsReportedAndCleaningKeepsTheFolder() throws Exception {
        File cache = folder.newFolder("video");
        assertEquals("暂无缓存", DataCleanManager.getCacheSize(cache));

        File sub = new File(cache, "course");
        sub.mkdirs();
        Files.write(new File(sub, "a.mp4").toPath(), new byte[2048]);
        Files.write(new File(cache, "b.mp4").toPath(), new byte[1024]);
        // 2048 bytes in the subfolder plus 1024 at the top make 3072, shown as 3.00KB, so nested
        // files are counted.
        assertEquals("3.00KB", DataCleanManager.getCacheSize(cache));

        DataCleanManager.deleteFolderFile(cache.getPath(), false);
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
        assertEquals("暂无缓存", DataCleanManager.getCacheSize(cache));
    }
}
