/*
 * Tests two greenDAO-backed helpers. DownloadFilesHepler stores downloaded-file records that are
 * looked up by file name and by user and removed by key. NimHelper stores input drafts per
 * session. Each test empties its table first.
 */
package org.almefen.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.almefen.db.entity.DownloadFile;
import org.greenrobot.greendao.query.LazyList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadFilesHeplerTest {

    @Test
    public void downloadRecordsAreFoundNewestFirstAndRemovedByKey() {
        DownloadFilesHepler helper = new DownloadFilesHepler(RuntimeEnvironment.getApplication());
        helper.deleteAll();
        helper.insert("a.pdf", 1.5, "/docs/a-old.pdf", "2026-01-01", 100L, "teacher", "course", "c1", "u1", 1);
        // Keeps the key that insert returns so this exact row can be removed later.
        long newer = helper.insert("a.pdf", 2.0, "/docs/a-new.pdf", "2026-01-02", 200L, "teacher", "course", "c1", "u1", 1);
        helper.insert("b.pdf", 3.0, "/docs/b.pdf", "2026-01-03", 300L, "teacher", "course", "c1", "u2", 1);

        // Two rows are named a.pdf. The one with createAt 200 wins over the one with 100.
        assertEquals("/docs/a-new.pdf", helper.findOneByFileName("a.pdf").getPath());
        // A file name with no match gives null rather than throwing.
        assertNull(helper.findOneByFileName("missing.pdf"));

        List<DownloadFile> mine = helper.findByUserId("u1", 1);
        // User u1 owns the two a.pdf rows, and b.pdf belongs to u2.
        assertEquals(2, mine.size());
        // Rows come newest first, 200 before 100. The result is a greenDAO LazyList, which holds a
        // cursor, so it is closed once read.
        assertEquals(200L, mine.get(0).getCreateAt());
        ((LazyList<DownloadFile>) mine).close();

        helper.removeByKey(newer);
        // With the newer row removed by key, the older a.pdf row is the one found.
        assertEquals("/docs/a-old.pdf", helper.findOneByFileName("a.pdf").getPath());
    }

    @Test
    public void inputDraftOfSessionIsTheNewestOne() {
        NimHelper helper = new NimHelper(RuntimeEnvironment.getApplication());
        helper.deleteAll();
        helper.insertOrReplace("team-1", "first", 1L);
        helper.insertOrReplace("team-1", "second", 2L);

        // Both drafts use session "team-1". The one with stamp 2 is the newer, so it is returned.
        assertEquals("second", helper.findOneBySessionId("team-1").getContent());
        helper.deleteAll();
        assertNull(helper.findOneBySessionId("team-1"));
    }
}
