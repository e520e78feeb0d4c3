/*
 * Measures and lays out a FlowLayout holding three fixed-size children in a box 100 px wide, and
 * checks where the row wraps.
 */
package org.almefen.commons.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void labelsThatDoNotFitWrapToTheNextLine() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View label = new View(RuntimeEnvironment.getApplication());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 10);
            // Each label takes 40 + 5 = 45 px of its row. Two labels fit in 100 px (90), and a
            // third would need 135, so it moves to a second row.
            params.rightMargin = 5;
            label.setLayoutParams(params);
            flow.addView(label);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        // Two rows of 10 px labels with no vertical margins give a height of 20.
        assertEquals(20, flow.getMeasuredHeight());
        // The second label starts after the first label's 40 px plus its 5 px right margin.
        assertEquals(45, flow.getChildAt(1).getLeft());
        // The third label opens the new row at left 0, one row height (10) down.
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
    }
}
