/*
 * Hosts the bottom-navigation shell and handles Bluetooth state changes and bus events for the
 * main screen. onCreate links the navigation view to the nav host and asks for BLE and location
 * permissions through BlePermissionHelper. It also registers a Bluetooth state listener, which
 * onDestroy removes again. While started, the activity receives MessageEvents on the main thread
 * and shows a centered gray snackbar for NO_CONNECT_TIPS.
 */
package com.tordadex.htx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.utils.BlePermissionHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // When Bluetooth turns on, the app reopens its Bluetooth side; when it turns off, only
            // the connection flag is cleared.
            if(openOrClosed){
                MyApplication.getInstance().reOpenBl();
            }else {
                MyApplication.getInstance().isDeviceConnected = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        initView();

        // Registered here and removed in onDestroy, so state changes are still tracked while the
        // activity is stopped.
        MyApplication.getInstance().bluetoothClient.registerBluetoothStateListener(mBluetoothStateListener);
    }

    private void initView() {
        requestPermission();
    }

    @Override
    public void onStart() {//在onCreate之后执行
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only NO_CONNECT_TIPS is handled; other event types are ignored here.
        switch (messageEvent.getEventType()){
            case NO_CONNECT_TIPS:
                midToast(R.string.not_connected_tips);
                break;
        }
    }

    void requestPermission() {
        BlePermissionHelper blePermissionHelper = new BlePermissionHelper(this);
        blePermissionHelper.requestBleAndGpsPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().bluetoothClient.unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    protected void midToast(int msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        view.setBackgroundColor(Color.GRAY);
        ViewGroup.LayoutParams params =  view.getLayoutParams();
        // Rebuilds the layout params as FrameLayout params with the same width and height, so
        // gravity can center the bar; the 200-pixel side margins make it narrower.
        FrameLayout.LayoutParams params2 =new FrameLayout.LayoutParams(
                params.width,
                params.height
        );
        params2.gravity = Gravity.CENTER;
        params2.leftMargin = 200;
        params2.rightMargin = 200;
        view.setLayoutParams(params2);
        // Centers the message inside the bar through the snackbar's own text view id.
        TextView text = view.findViewById(R.id.snackbar_text);
        text.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        text.setGravity(Gravity.CENTER);
        snackbar.show();

    }
}
