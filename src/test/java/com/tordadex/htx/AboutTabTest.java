package com.tordadex.htx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tordadex.htx.ui.AboutFragment;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;

public class AboutTabTest extends AppTest {

    private void deviceAnswers(int cmd, String text) {
        int[] frame = new int[text.length() + 6];
        int sum = (frame[1] = text.length() + 2) + (frame[2] = cmd) + (frame[3] = 1);
        for (int i = 0; i < text.length(); i++) {
            sum += frame[4 + i] = text.charAt(i);
        }
        frame[0] = 0xfc;
        frame[frame.length - 2] = ~sum & 0xff;
        frame[frame.length - 1] = 0xfa;
        deviceSends(frame);
    }

    /** Job 7: app version, six car-info queries 500 ms apart, device answers shown in their fields. */
    @Test
    public void aboutTab() {
        MainActivity main = openMain();
        connectController();
        int before = frames().size();
        main.findViewById(R.id.navigation_about).performClick();
        for (int n = 0; n < 100 && frames().size() == before; n++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        long sent = SystemClock.uptimeMillis();
        idle();
        assertEquals("V1.1.1", ((TextView) main.findViewById(R.id.tv_app_version)).getText().toString());
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                idle(sent + 500 * i - 1 - SystemClock.uptimeMillis());
                assertEquals(before + i, frames().size());
                idle(1);
            }
            assertEquals(before + i + 1, frames().size());
            assertArrayEquals(bytes(0xfc, 0x02, 0x00, 0x10 + i, 0xed - i, 0xfa), lastFrame());
        }
        int[] cmds = {0x10, 0x12, 0x13, 0x14, 0x15};
        String[] texts = {"HW-2.1", "W0042", "Tordadex", "Model-X", "SW 3.0.7"};
        int[] views = {R.id.tv_hardware, R.id.tv_about_work_id, R.id.tv_vehicle_man,
            R.id.tv_vehicle_model, R.id.tv_software};
        for (int i = 0; i < cmds.length; i++) {
            deviceAnswers(cmds[i], texts[i]);
            assertEquals(texts[i], ((TextView) main.findViewById(views[i])).getText().toString());
        }
    }

    /** A view made again for the same fragment (detached, attached) is filled and kept up to date. */
    @Test
    public void viewMadeAgainIsFilled() {
        connectController();
        FragmentActivity screen = open(FragmentActivity.class, null);
        AboutFragment about = new AboutFragment();
        FragmentManager fragments = screen.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, about).commitNow();
        fragments.beginTransaction().detach(about).commitNow();
        fragments.beginTransaction().attach(about).commitNow();
        idle();
        assertEquals("V1.1.1", ((TextView) about.requireView().findViewById(R.id.tv_app_version)).getText().toString());
        deviceAnswers(0x10, "HW-2.2");
        assertEquals("HW-2.2", ((TextView) about.requireView().findViewById(R.id.tv_hardware)).getText().toString());
    }
}
