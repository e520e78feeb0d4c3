package scratchnim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.almefen.online.R;
import org.almefen.online.ui.address.AddressActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerScratchTest {
    static void collect(View v, java.util.List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void pick() throws Exception {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        a.findViewById(R.id.address_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), all);
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        TextView ok = null;
        for (View v : all) { if (v instanceof NumberPicker) wheels.add((NumberPicker) v); if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) ok = (TextView) v; }
        System.out.println("wheels " + wheels.size() + " " + java.util.Arrays.toString(wheels.get(0).getDisplayedValues()));
        wheels.get(0).setValue(2);
        // simulate listener
        java.lang.reflect.Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener"); f.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) f.get(wheels.get(0))).onValueChange(wheels.get(0), 0, 2);
        wheels.get(1).setValue(1);
        ((NumberPicker.OnValueChangeListener) f.get(wheels.get(1))).onValueChange(wheels.get(1), 0, 1);
        wheels.get(2).setValue(2);
        ok.performClick();
        System.out.println("chosen " + ((TextView) a.findViewById(R.id.tv_chouse_address)).getText());
        assertEquals("广东省-深圳市-南山区", ((TextView) a.findViewById(R.id.tv_chouse_address)).getText().toString());
    }
}
