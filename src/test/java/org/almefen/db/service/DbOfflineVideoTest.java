/*
 * Round-trips OfflineVideoBean rows through DbOfflineVideo on Robolectric's database. Rows are
 * inserted, queried by vid, by chapter title and all at once, then updated and deleted. Setup
 * empties the table, so each test sees only its own rows.
 */
package org.almefen.db.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.almefen.db.entity.OfflineVideoBean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbOfflineVideoTest {

    private Context context;
    private DbOfflineVideo db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DbOfflineVideo(context);
        // Clears rows left from earlier tests, so counts such as the 2 below cover only this
        // test's inserts.
        db.deleteVideoAll();
    }

    private OfflineVideoBean video(String vid, String chapterTile) {
        // The vid drives several fields; "v1" gives "/videos/v1", "c-v1" and "title v1". The
        // chapter title is the only other field that varies.
        return new OfflineVideoBean(null, "/videos/" + vid, 0, vid, 1, chapterTile, "c-" + vid, "title " + vid, 1024L, "course", "wait", "p1");
    }

    @Test
    public void savedVideosAreReadBackUpdatedAndDeleted() {
        OfflineVideoBean first = video("v1", "Chapter A");
        db.insertVideo(first);
        db.insertVideo(video("v2", "Chapter B"));

        assertEquals("title v1", db.queryVideoBuilder("v1").getMTitle());
        // Only v2 was saved under "Chapter B", so it is the first and only entry of that list.
        assertEquals("v2", db.queryVideoList("Chapter B").get(0).getMVid());
        assertEquals(2, db.queryAllVideo().size());

        // Changes the bean in memory and then writes it back with updateVideo.
        first.setMProgress(100);
        db.updateVideo(first);
        // A new instance opens a fresh session, so the value comes from the database itself.
        assertEquals(100, new DbOfflineVideo(context).queryVideoBuilder("v1").getMProgress());

        db.deleteVideoAll();
        assertEquals(0, db.queryAllVideo().size());
    }

    @Test
    public void duplicateVidFallsBackToFirstRow() {
        db.insertVideo(video("v1", "Chapter A"));
        db.insertVideo(video("v1", "Chapter B"));

        // Two rows share vid "v1". queryVideoBuilder gives back the one inserted first, whose
        // chapter is "Chapter A".
        assertEquals("Chapter A", db.queryVideoBuilder("v1").getChapterTile());
    }
}
