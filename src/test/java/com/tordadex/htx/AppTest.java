package com.tordadex.htx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.inuker.bluetooth.library.BluetoothClient;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as it joins itself under Robolectric: MyApplication comes from the manifest, the
 * screens are opened and tapped as a user would, and the Bluetooth stand-in plays the controller.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String MAC = "C8:47:8C:00:00:01";
    protected static final String NAME = "CMM-LED";

    protected MyApplication app;
    protected BluetoothClient radio;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startApp() {
        app = MyApplication.getInstance();
        radio = app.bluetoothClient;
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The system tells the app that Bluetooth went on or off (BluetoothAdapter.STATE_ON, STATE_OFF). */
    protected static void bluetoothState(int state) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, state);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected MainActivity openMain() {
        return open(MainActivity.class, null);
    }

    /** Taps a bottom tab by its menu id and returns the activity. */
    protected MainActivity tab(MainActivity main, int itemId) {
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        navView.findViewById(itemId).performClick();
        idle();
        return main;
    }

    /** The controller comes into range and is saved and connected, as the device list does. */
    protected void connectController(String mac, String name) {
        radio.deviceInRange(mac, name, -60);
        DeviceItem item = new DeviceItem(0, mac, name);
        app.userDeviceList.add(item);
        app.addDeviceAndConnect(item);
        idle();
    }

    protected void connectController() {
        connectController(MAC, NAME);
    }

    protected List<byte[]> frames() {
        return radio.framesWrittenTo(MAC);
    }

    protected byte[] lastFrame() {
        List<byte[]> frames = frames();
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    protected static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** The controller sends a frame (unsigned byte values) to the app. */
    protected void deviceSends(int... values) {
        radio.deviceNotify(MAC, bytes(values));
        idle();
    }

    protected static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a seek bar's thumb to a progress and lets go. */
    protected static void drag(SeekBar bar, int progress) {
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + track * (float) progress / bar.getMax();
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle();
    }

    /** The text of the message bar shown on the screen, or null. */
    protected static String message(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many times the app wrote this frame (unsigned values) to the controller. */
    protected int timesWritten(int... frame) {
        int n = 0;
        for (byte[] f : frames()) {
            n += java.util.Arrays.equals(f, bytes(frame)) ? 1 : 0;
        }
        return n;
    }
}
