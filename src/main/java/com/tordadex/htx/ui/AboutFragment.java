/*
 * Shows the app version and the hardware, software, work id and vehicle details on the about
 * screen. When the view is created, initView asks the application to fetch vehicle data and fills
 * the text views from the values the application holds at that moment. While the fragment is
 * started it is subscribed to the default EventBus, and each DEVICE_DATA_GET event copies the same
 * application fields into the views again. The app version comes from the package manager, not
 * from the device.
 */
package com.tordadex.htx.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends Fragment {


    private TextView tv_car_mod;
    private TextView tv_car_fac;
    private TextView tv_hardware;
    private TextView tv_software;
    private TextView tv_workId;
    /**
     * Tracks whether the current view has been filled.
     */
    boolean isInit = false;
    /**
     * Root of the inflated layout; initView finds every text view inside it, so it must be set
     * before initView runs.
     */
    private View mContentView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_about, container, false);
        // isInit is reset in onDestroyView, so a view created again is filled by initView too.
        if (!isInit) {
            isInit = true;
            initView();
        }
        return mContentView;

    }


    private void initView() {
        isInit = true;
        // The answers arrive later as DEVICE_DATA_GET; the fields read below are whatever the
        // application holds right now.
        MyApplication.getInstance().getCarInfo();
        tv_hardware = mContentView.findViewById(R.id.tv_hardware);
        tv_software = mContentView.findViewById(R.id.tv_software);
        tv_workId = mContentView.findViewById(R.id.tv_about_work_id);
        tv_car_fac = mContentView.findViewById(R.id.tv_vehicle_man);
        tv_car_mod = mContentView.findViewById(R.id.tv_vehicle_model);
        TextView tv_app_version = mContentView.findViewById(R.id.tv_app_version);
        tv_app_version.setText("V" + getVersionName(requireContext()));
        tv_hardware.setText(MyApplication.getInstance().hardwareVersion);
        tv_software.setText(MyApplication.getInstance().softwareVersion);
        tv_workId.setText(MyApplication.getInstance().workId);
        tv_car_mod.setText(MyApplication.getInstance().carMod);
        tv_car_fac.setText(MyApplication.getInstance().carFac);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while stopped are missed,
        // and a restart does not fill the fields again.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so views can be set directly. It relies on
     * the fields assigned in initView, which runs from onCreateView before onStart registers this
     * subscriber. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == EventType.DEVICE_DATA_GET) {
            tv_hardware.setText(MyApplication.getInstance().hardwareVersion);
            tv_software.setText(MyApplication.getInstance().softwareVersion);
            tv_workId.setText(MyApplication.getInstance().workId);
            tv_car_mod.setText(MyApplication.getInstance().carMod);
            tv_car_fac.setText(MyApplication.getInstance().carFac);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart; EventBus throws if a subscriber is registered
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据包名获取当前版本
     */
    public static String getVersionName(Context context) {
        // Reads the versionName of this app's own package with no extra flags; when the package
        // manager cannot find the package it prints the stack trace and returns null.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

}
