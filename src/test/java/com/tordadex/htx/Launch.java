package com.tordadex.htx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric, the app's host here, creates MyApplication from the manifest
 * and opens MainActivity, then this saves a picture of the window to target/launch.png and prints
 * the tab shown and the connection label. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume to a visible window.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during start-up, so the picture and the labels show its results.
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        View window = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 760 dp screen at xhdpi (2 px per dp), about 720 by 1520
        // pixels. NATIVE graphics mode makes draw() fill real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must exist; otherwise FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        TextView connection = activity.findViewById(R.id.tv_connect);
        System.out.println("Tab shown: " + navView.getMenu().findItem(navView.getSelectedItemId()).getTitle());
        System.out.println("Connection: " + connection.getText());
        System.out.println("Picture: target/launch.png");
        // Ends the lifecycle so the activity is torn down.
        controller.pause().stop().destroy();
    }
}
