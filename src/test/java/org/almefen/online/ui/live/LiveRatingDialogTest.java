/*
 * Builds a LiveActivity only to host the rating dialog from DialogUtils. It sets three half-star
 * ratings, checks the point labels, then submits and checks the values handed to the callback.
 */
package org.almefen.online.ui.live;

import static org.almefen.online.ScreenTestSupport.click;
import static org.almefen.online.ScreenTestSupport.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bokecc.video.util.DialogUtils;

import org.almefen.online.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rating dialog a live shows when the teacher asks for ratings: it sends the points it shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveRatingDialogTest {

    @Test
    public void halfStarsAreSentAsThePointsShown() {
        // No intent extras are given; the activity here serves only as the dialog's context.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Holds the teacher, class-teacher and platform values the callback receives, in that
        // order.
        int[] sent = new int[3];
        // As the live screen opens it on the hub's rating notice.
        DialogUtils.getCommentDialog(live, new Dialog(live, R.style.DialogTheme), (comment, teacher, classTeacher, platform) -> {
            sent[0] = teacher;
            sent[1] = classTeacher;
            sent[2] = platform;
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RatingBar) dialog.findViewById(R.id.rating_bar1)).setRating(3.5f);
        ((RatingBar) dialog.findViewById(R.id.rating_bar2)).setRating(4.5f);
        ((RatingBar) dialog.findViewById(R.id.rating_bar3)).setRating(0.5f);
        ((EditText) dialog.findViewById(R.id.input_comment)).setText("讲得清楚");
        // Each label shows twice the star rating: 3.5 gives 7.0, 4.5 gives 9.0 and 0.5 gives 1.0.
        assertTrue(shows(dialog, "7.0分") && shows(dialog, "9.0分") && shows(dialog, "1.0分"));

        click(dialog, "提交");
        // The callback gets the same doubled points as integers. The comment text is not checked.
        assertArrayEquals(new int[]{7, 9, 1}, sent);
    }
}
