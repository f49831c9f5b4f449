/*
 * Runs a lighting control screen. It binds power, area, brightness, mode, speed and colour widgets
 * and turns each user action into a call on the MyApplication singleton, which also holds the
 * shared device state: power flags, selected area, two brightness values, two RGB triples, mode
 * and speed. Colour comes from two picker views, seven saved slots stored through ShareData and
 * seven fixed preset buttons, and every colour path writes its RGB into area 1, area 2 or both by
 * selectedArea before sending all six channels. While a picker is held, a Handler loop resends the
 * latest colour. EventBus messages, received between onStart and onStop, push device and
 * connection changes back into the widgets.
 */
package com.tordadex.htx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.ColorPickerMode;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.ui.activity.DeviceActivity;
import com.tordadex.htx.ui.widget.ColorPicker1;
import com.tordadex.htx.ui.widget.ColorPicker4;
import com.tordadex.htx.ui.widget.CustomColorBtn;
import com.tordadex.htx.ui.widget.MultiLineRadioGroup;
import com.tordadex.htx.utils.ShareData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnTouchListener so both colour pickers share one onTouch handler, which tells
 * them apart by view id.
 */
public class RGBFragment extends Fragment implements View.OnTouchListener {
    /**
     * Cleared only around the mode update in onMessageEvent, so the mode listener can tell
     * device-driven checks from user taps and skip sending the mode back.
     */
    private boolean isFromUser = true;

    private RadioGroup rg_sw;
    private CheckBox cb_power;
    private TextView tv_connect;
    private ImageView iv_bl;

    private SeekBar sb_speed;
    private TextView tv_speed;

    private ColorPicker1 cp1;
    private ColorPicker4 cp4;

    /**
     * Shows the brightness of the selected area, or the mean of both when area 0 is selected.
     */
    private SeekBar sb_brightness;

    /**
     * Chooses which picker, cp1 or cp4, is visible.
     */
    RadioGroup rg_cp;
    RadioButton rb_m1;
    RadioButton rb_m2;
    RadioButton rb_m3;
    RadioButton rb_m4;
    RadioButton rb_m5;
    RadioButton rb_m6;

    /**
     * Top row: slots 1 to 7, whose colours are stored through ShareData and can be changed by
     * picker touches.
     */
    CustomColorBtn ccb_11;
    CustomColorBtn ccb_12;
    CustomColorBtn ccb_13;
    CustomColorBtn ccb_14;
    CustomColorBtn ccb_15;
    CustomColorBtn ccb_16;
    CustomColorBtn ccb_17;

    /**
     * Bottom row: fixed preset colours that are never stored.
     */
    CustomColorBtn ccb_21;
    CustomColorBtn ccb_22;
    CustomColorBtn ccb_23;
    CustomColorBtn ccb_24;
    CustomColorBtn ccb_25;
    CustomColorBtn ccb_26;
    CustomColorBtn ccb_27;

    /**
     * Holds all fourteen colour buttons, saved slots first and then presets, so that a click can
     * clear every check mark before marking one.
     */
    List<CustomColorBtn> customColorBtnList = new ArrayList<>();

    /**
     * Latest picker colour as red, green, blue at indexes 0 to 2. The initial values are replaced
     * in onTouch before any send reads them, because sendColor only runs from onTouch or while
     * isTouching, which only onTouch sets.
     */
    int[] rgbArray = new int[]{1, 2, 3};

    private MultiLineRadioGroup mrg_mode;

    /**
     * Saved slot, 1 to 7, clicked last. Picker touches store their colour into this slot. It is -1
     * until a slot is clicked, and the preset buttons leave it unchanged.
     */
    private int selectedBtnIndex = -1;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment. The colour poller runs on it.
     */
    final Handler mHandler = new Handler();

    /**
     * Set by setColorType from the clicked slot's stored type and read by sendColorByMode.
     */
    ColorPickerMode colorPickerMode = ColorPickerMode.COLOR_FULL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rgb, container, false);
    }

    /**
     * RadioGroup.check fires the group's change listener, which ticks cb_power. It does not fire
     * rb_on's click listener, so no power command is sent from here.
     */
    public void setLightOn() {
        MyApplication.getInstance().isLightOn = true;
        rg_sw.check(R.id.rb_on);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApplication.getInstance().sendBleConnectedState(MyApplication.getInstance().connectedDeviceMac);

        // On first load the seven saved slots are seeded with red, green, blue, yellow, cyan,
        // magenta and white, the same colours as the preset row. Later loads keep whatever the
        // user stored.
        if (ShareData.isFirstLoadApp(MyApplication.getInstance().getApplicationContext())) {
            ShareData.setColorByIndex(requireContext(), 1, 255, 0, 0);
            ShareData.setColorByIndex(requireContext(), 2, 0, 255, 0);
            ShareData.setColorByIndex(requireContext(), 3, 0, 0, 255);
            ShareData.setColorByIndex(requireContext(), 4, 255, 255, 0);
            ShareData.setColorByIndex(requireContext(), 5, 0, 255, 255);
            ShareData.setColorByIndex(requireContext(), 6, 255, 0, 255);
            ShareData.setColorByIndex(requireContext(), 7, 255, 255, 255);
        }
        initView(view);

        // This runnable reposts itself, so it keeps running every 100 ms from view creation until
        // onDestroyView removes it.
        // While a picker is held it resends the latest rgbArray, so colours stream to the device
        // during a drag. Touch events alone only send on down and up.
        Runnable mStatusChecker = new Runnable() {
            @Override
            public void run() {
                if (isTouching) {
                    sendColorByMode();
                }
                mHandler.postDelayed(this, 100);
            }
        };
        //loops every 100 milliseconds
        mHandler.postDelayed(mStatusChecker, 10);
    }

    /**
     * Looks up every widget, restores each control from the MyApplication state and attaches the
     * listeners. Several restores happen before their listener is set, so that they do not send
     * commands to the device.
     */
    private void initView(View view) {
        rootView = view;

        RadioGroup rg_area = rootView.findViewById(R.id.rg_area);

        rg_sw = rootView.findViewById(R.id.rg_on_off);
        RadioButton rb_on = rootView.findViewById(R.id.rb_on);
        RadioButton rb_off = rootView.findViewById(R.id.rb_off);

        cb_power = rootView.findViewById(R.id.cb_power);
        tv_connect = rootView.findViewById(R.id.tv_connect);

        sb_speed = rootView.findViewById(R.id.sb_speed);
        tv_speed = rootView.findViewById(R.id.tv_rgb_speed);
        mrg_mode = rootView.findViewById(R.id.rg_rgb_mode);

        cp1 = rootView.findViewById(R.id.cp1);
        cp4 = rootView.findViewById(R.id.cp4);
        cp1.setOnTouchListener(this);
        cp4.setOnTouchListener(this);
        // Only cp1 is shown at first, and rg_cp swaps the two pickers.
        cp4.setVisibility(View.GONE);

        sb_brightness = rootView.findViewById(R.id.sb_brightness);

        iv_bl = rootView.findViewById(R.id.iv_bl);
        rb_m1 = rootView.findViewById(R.id.rb_m1);
        rb_m2 = rootView.findViewById(R.id.rb_m2);
        rb_m3 = rootView.findViewById(R.id.rb_m3);
        rb_m4 = rootView.findViewById(R.id.rb_m4);
        rb_m5 = rootView.findViewById(R.id.rb_m5);
        rb_m6 = rootView.findViewById(R.id.rb_m6);

        rg_cp = rootView.findViewById(R.id.rg_cp);
        ccb_11 = rootView.findViewById(R.id.ccb_11);
        ccb_12 = rootView.findViewById(R.id.ccb_12);
        ccb_13 = rootView.findViewById(R.id.ccb_13);
        ccb_14 = rootView.findViewById(R.id.ccb_14);
        ccb_15 = rootView.findViewById(R.id.ccb_15);
        ccb_16 = rootView.findViewById(R.id.ccb_16);
        ccb_17 = rootView.findViewById(R.id.ccb_17);

        ccb_21 = rootView.findViewById(R.id.ccb_21);
        ccb_22 = rootView.findViewById(R.id.ccb_22);
        ccb_23 = rootView.findViewById(R.id.ccb_23);
        ccb_24 = rootView.findViewById(R.id.ccb_24);
        ccb_25 = rootView.findViewById(R.id.ccb_25);
        ccb_26 = rootView.findViewById(R.id.ccb_26);
        ccb_27 = rootView.findViewById(R.id.ccb_27);

        iv_bl.setOnClickListener(v -> {
            Intent bleActivity = new Intent(getActivity(), DeviceActivity.class);
            startActivity(bleActivity);
        });

        // Any checked id other than rb_cp1 shows cp4.
        rg_cp.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_cp1) {
                cp1.setVisibility(View.VISIBLE);
                cp4.setVisibility(View.GONE);
            } else {
                cp4.setVisibility(View.VISIBLE);
                cp1.setVisibility(View.GONE);
            }
        });

        // 滑动 SeekBar 等调用事件
        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Brightness is stored and sent only when the drag ends, not on each progress step.
            // Area 0 sets both values, area 1 only brightness1 and area 2 only brightness2. Both
            // values are sent every time, so the other area keeps its level.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                switch (MyApplication.getInstance().selectedArea) {
                    case 0:
                        MyApplication.getInstance().brightness1 = seekBar.getProgress();
                        MyApplication.getInstance().brightness2 = seekBar.getProgress();
                        break;
                    case 1:
                        MyApplication.getInstance().brightness1 = seekBar.getProgress();
                        break;
                    case 2:
                        MyApplication.getInstance().brightness2 = seekBar.getProgress();
                        break;
                    default:
                        break;
                }
                // The int-to-byte cast keeps the low 8 bits, so a progress of 200 goes out as -56,
                // which has the same bit pattern 0xC8.
                MyApplication.getInstance().sendBrightness(
                        (byte) MyApplication.getInstance().brightness1,
                        (byte) MyApplication.getInstance().brightness2);
            }
        });

        // Maps rb_area1, rb_area2 and rb_area3 to selectedArea 0, 1 and 2 and moves the slider to
        // that area's level. For area 0, brightness 80 and 51 give (80 + 51) / 2 = 65, because
        // integer division drops the half.
        rg_area.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_area1:
                    MyApplication.getInstance().selectedArea = 0;
                    sb_brightness.setProgress((MyApplication.getInstance().brightness1 + MyApplication.getInstance().brightness2) / 2);
                    break;
                case R.id.rb_area2:
                    MyApplication.getInstance().selectedArea = 1;
                    sb_brightness.setProgress(MyApplication.getInstance().brightness1);
                    break;
                case R.id.rb_area3:
                    MyApplication.getInstance().selectedArea = 2;
                    sb_brightness.setProgress(MyApplication.getInstance().brightness2);
                    break;
                default:
                    break;
            }
        });
        // The saved area is restored after the listener above is set. RadioGroup.check may
        // therefore run that listener as well, which sets the same area and progress a second
        // time.
        switch (MyApplication.getInstance().selectedArea) {
            case 0:
                rg_area.check(R.id.rb_area1);
                sb_brightness.setProgress((MyApplication.getInstance().brightness1 + MyApplication.getInstance().brightness2) / 2);
                break;
            case 1:
                rg_area.check(R.id.rb_area2);
                sb_brightness.setProgress(MyApplication.getInstance().brightness1);
                break;
            case 2:
                rg_area.check(R.id.rb_area3);
                sb_brightness.setProgress(MyApplication.getInstance().brightness2);
                break;
            default:
                break;
        }

        // Fields outlive a view that is recreated, so without the clear the list would keep the
        // old view's buttons in front of the new ones.
        customColorBtnList.clear();
        customColorBtnList.add(ccb_11);
        customColorBtnList.add(ccb_12);
        customColorBtnList.add(ccb_13);
        customColorBtnList.add(ccb_14);
        customColorBtnList.add(ccb_15);
        customColorBtnList.add(ccb_16);
        customColorBtnList.add(ccb_17);
        customColorBtnList.add(ccb_21);
        customColorBtnList.add(ccb_22);
        customColorBtnList.add(ccb_23);
        customColorBtnList.add(ccb_24);
        customColorBtnList.add(ccb_25);
        customColorBtnList.add(ccb_26);
        customColorBtnList.add(ccb_27);

        // The top row is painted from stored slots 1 to 7. The bottom row below uses fixed colours
        // that clicks never change.
        ccb_11.setBackGroundColor(ShareData.getColorByIndex(getContext(), 1));
        ccb_12.setBackGroundColor(ShareData.getColorByIndex(getContext(), 2));
        ccb_13.setBackGroundColor(ShareData.getColorByIndex(getContext(), 3));
        ccb_14.setBackGroundColor(ShareData.getColorByIndex(getContext(), 4));
        ccb_15.setBackGroundColor(ShareData.getColorByIndex(getContext(), 5));
        ccb_16.setBackGroundColor(ShareData.getColorByIndex(getContext(), 6));
        ccb_17.setBackGroundColor(ShareData.getColorByIndex(getContext(), 7));

        ccb_21.setBackGroundColor(255, 0, 0);
        ccb_22.setBackGroundColor(0, 255, 0);
        ccb_23.setBackGroundColor(0, 0, 255);
        ccb_24.setBackGroundColor(255, 255, 0);
        ccb_25.setBackGroundColor(0, 255, 255);
        ccb_26.setBackGroundColor(255, 0, 255);
        ccb_27.setBackGroundColor(255, 255, 255);

        // Every button gets the same listener body, which switches on the clicked view's id.
        // Clearing the check mark on all fourteen buttons first leaves exactly one marked after a
        // matched click.
        for (int i = 0; i < customColorBtnList.size(); i++) {
            customColorBtnList.get(i).setOnClickListener(v -> {
                for (int j = 0; j < customColorBtnList.size(); j++) {
                    customColorBtnList.get(j).setShowHook(false);
                }

                switch (v.getId()) {
                    // Each slot case records the slot, loads its stored picker type into
                    // colorPickerMode and sends the stored colour to the selected area. Every case
                    // also marks the light on, some before these steps and some after.
                    case R.id.ccb_11:
                        setLightOn();
                        selectedBtnIndex = 1;
                        ccb_11.setShowHook(true);
                        setColorType(ShareData.getColorTypeByIndex(getContext(), 1));
                        setColorById(1);
                        break;
                    case R.id.ccb_12:
                        setLightOn();
                        selectedBtnIndex = 2;
                        ccb_12.setShowHook(true);
                        setColorType(ShareData.getColorTypeByIndex(getContext(), 2));
                        setColorById(2);
                        break;
                    case R.id.ccb_13:
                        setLightOn();
                        selectedBtnIndex = 3;
                        ccb_13.setShowHook(true);
                        setColorType(ShareData.getColorTypeByIndex(getContext(), 3));
                        setColorById(3);
                        break;
                    case R.id.ccb_14:
                        selectedBtnIndex = 4;
                        ccb_14.setShowHook(true);
                        setLightOn();

                        setColorType(ShareData.getColorTypeByIndex(getContext(), 4));
                        setColorById(4);
                        break;
                    case R.id.ccb_15:
                        selectedBtnIndex = 5;
                        ccb_15.setShowHook(true);
                        setLightOn();

                        setColorType(ShareData.getColorTypeByIndex(getContext(), 5));
                        setColorById(5);
                        break;
                    case R.id.ccb_16:
                        selectedBtnIndex = 6;
                        ccb_16.setShowHook(true);
                        setLightOn();
                        setColorType(ShareData.getColorTypeByIndex(getContext(), 6));
                        setColorById(6);
                        break;
                    case R.id.ccb_17:
                        Log.e("点击按钮", "button_17");
                        selectedBtnIndex = 7;
                        ccb_17.setShowHook(true);
                        setColorType(ShareData.getColorTypeByIndex(getContext(), 7));
                        setColorById(7);
                        setLightOn();
                        break;
                    // Preset cases send a fixed colour and force COLOR_FULL but leave
                    // selectedBtnIndex alone, so a later picker touch still saves into the last
                    // clicked slot. With area 0, ccb_21 sets r1 and r2 to (byte) 255 = -1 and the
                    // greens and blues to 0.
                    case R.id.ccb_21:
                        setLightOn();
                        setColor(255, 0, 0);
                        ccb_21.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_22:
                        setLightOn();
                        setColor(0, 255, 0);
                        ccb_22.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_23:
                        setLightOn();
                        setColor(0, 0, 255);
                        ccb_23.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_24:
                        setLightOn();
                        setColor(255, 255, 0);
                        ccb_24.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_25:
                        setLightOn();
                        setColor(0, 255, 255);
                        ccb_25.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_26:
                        setLightOn();
                        setColor(255, 0, 255);
                        ccb_26.setShowHook(true);
                        setColorType(0);
                        break;
                    case R.id.ccb_27:
                        setLightOn();
                        setColor(255, 255, 255);
                        ccb_27.setShowHook(true);
                        setColorType(0);
                        break;
                }
            });
        }

        // Restored before the listener below is attached. cb_power is only ticked here and is
        // never cleared on this path.
        if (MyApplication.getInstance().isLightOn) {
            rg_sw.check(R.id.rb_on);
            cb_power.setChecked(true);
        } else {
            rg_sw.check(R.id.rb_off);
        }

        // Keeps isLightOn and cb_power in step with the radio, and turning off also clears
        // isDeviceOn. It only records state: the power command is sent by the click listeners
        // below.
        rg_sw.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.rb_on) {
                MyApplication.getInstance().isLightOn = true;
                cb_power.setChecked(true);
            } else if (checkedId == R.id.rb_off) {
                radioGroup.check(R.id.rb_off);
                MyApplication.getInstance().isLightOn = false;
                MyApplication.getInstance().isDeviceOn = false;
                cb_power.setChecked(false);
            }
        });

        // Click listeners fire only on user taps, so programmatic or device-driven checks of the
        // radios never send a power command.
        rb_on.setOnClickListener(v -> {
            MyApplication.getInstance().sendPowerOnOff((byte) 1);
        });

        rb_off.setOnClickListener(v -> {
            MyApplication.getInstance().sendPowerOnOff((byte) 0);
        });

        // The checkbox has already toggled when its click arrives, so isChecked gives the new
        // state. Checking the radio then runs the group listener, which updates isLightOn.
        cb_power.setOnClickListener(v -> {
            if (cb_power.isChecked()) {
                MyApplication.getInstance().sendPowerOnOff((byte) 1);
                rg_sw.check(R.id.rb_on);
            } else {
                MyApplication.getInstance().sendPowerOnOff((byte) 0);
                rg_sw.check(R.id.rb_off);
            }
        });

        // The mode is restored before its listener is attached, so no mode command goes out during
        // setup.
        switch (MyApplication.getInstance().deviceMode) {
            case 0:
                mrg_mode.check(R.id.rb_m1);
                break;
            case 1:
                mrg_mode.check(R.id.rb_m2);
                break;
            case 2:
                mrg_mode.check(R.id.rb_m3);
                break;
            case 3:
                mrg_mode.check(R.id.rb_m4);
                break;
            case 4:
                mrg_mode.check(R.id.rb_m5);
                break;
            case 5:
                mrg_mode.check(R.id.rb_m6);
                break;
            default:
                break;
        }

        // deviceMode 0 to 5 follows rb_m1 to rb_m6. An unmatched id leaves deviceMode as it was,
        // but the send below still runs.
        mrg_mode.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_m1) {
                MyApplication.getInstance().deviceMode = 0;
            } else if (checkedId == R.id.rb_m2) {
                MyApplication.getInstance().deviceMode = 1;
            } else if (checkedId == R.id.rb_m3) {
                MyApplication.getInstance().deviceMode = 2;
            } else if (checkedId == R.id.rb_m4) {
                MyApplication.getInstance().deviceMode = 3;
            } else if (checkedId == R.id.rb_m5) {
                MyApplication.getInstance().deviceMode = 4;
            } else if (checkedId == R.id.rb_m6) {
                MyApplication.getInstance().deviceMode = 5;
            }

            // Mode 5 goes out as 6 for both arguments. Every other mode is sent as its own index
            // twice; for example, mode 2 calls sendMode(2, 2).
            if (isFromUser) {
                if (MyApplication.getInstance().deviceMode == 5) {
                    MyApplication.getInstance().sendMode(6, 6);
                } else {
                    MyApplication.getInstance().sendMode(MyApplication.getInstance().deviceMode, MyApplication.getInstance().deviceMode);
                }
            }
        });

        sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is zero-based, while the shown and sent speed start at 1: progress 0
                // shows 1 and progress 9 shows 10. onMessageEvent subtracts 1 to convert back.
                tv_speed.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.getInstance().sendRgbSpeed(seekBar.getProgress() + 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending post on this handler, which ends the self-reposting poller.
        // Without this, the loop would keep running after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped are missed. For that
        // reason onResume repaints the connection state itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the widgets can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case UPDATE_CAR_COLOR:
                // The power widgets follow isDeviceOn. Checking rg_sw also runs its listener,
                // which copies the state into isLightOn.
                if (MyApplication.getInstance().isDeviceOn) {
                    rg_sw.check(R.id.rb_on);
                    cb_power.setChecked(true);
                } else {
                    rg_sw.check(R.id.rb_off);
                    cb_power.setChecked(false);
                }
                break;
            case BLE_CONNECTED:
                iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_on));
                tv_connect.setText(R.string.connected);
                tv_connect.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case BLE_DISCONNECTED:
                iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_off));
                tv_connect.setText(R.string.not_connected);
                tv_connect.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            // Picks the connected or not-connected look from isDeviceConnected rather than from
            // the event itself.
            case UPDATE_LIST:
                if (MyApplication.getInstance().isDeviceConnected) {
                    iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_on));
                    tv_connect.setText(R.string.connected);
                    tv_connect.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_off));
                    tv_connect.setText(R.string.not_connected);
                    tv_connect.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                break;
            case UPDATE_DEVICE_VALUE:
                // isFromUser is false only while the mode radio is set, so the mode listener
                // records deviceMode without echoing it to the device. It is restored before the
                // speed update.
                isFromUser = false;
                switch (MyApplication.getInstance().deviceMode) {
                    case 0:
                        mrg_mode.check(R.id.rb_m1);
                        break;
                    case 1:
                        mrg_mode.check(R.id.rb_m2);
                        break;
                    case 2:
                        mrg_mode.check(R.id.rb_m3);
                        break;
                    case 3:
                        mrg_mode.check(R.id.rb_m4);
                        break;
                    case 4:
                        mrg_mode.check(R.id.rb_m5);
                        break;
                    case 5:
                        mrg_mode.check(R.id.rb_m6);
                        break;
                    default:
                        break;
                }
                isFromUser = true;
                // rgbSpeed 5 sets progress 4, whose listener shows "5". setProgress fires
                // onProgressChanged but not onStopTrackingTouch, so no speed is sent back.
                sb_speed.setProgress(MyApplication.getInstance().rgbSpeed - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same connection styling as the UPDATE_LIST event. It is repeated here because
        // events are not received while the fragment is stopped.
        if (MyApplication.getInstance().isDeviceConnected) {
            iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_on));
            tv_connect.setText(R.string.connected);
            tv_connect.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            iv_bl.setBackground(getResources().getDrawable(R.drawable.bt_off));
            tv_connect.setText(R.string.not_connected);
            tv_connect.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * 0 selects the full picker and 1 the wheel, matching the types onTouch stores for cp1 and
     * cp4. Any other value leaves the current mode in place.
     */
    private void setColorType(int i) {
        if (i == 0) {
            colorPickerMode = ColorPickerMode.COLOR_FULL;
        } else if (i == 1) {
            colorPickerMode = ColorPickerMode.COLOR_WHEEL;
        }
    }

    /**
     * Written only by onTouch and read by the poller runnable on each tick.
     */
    boolean isTouching = false;

    /**
     * Both listed modes call sendColor, so the mode does not change what is sent. Any other mode
     * sends nothing.
     */
    private void sendColorByMode() {
        switch (colorPickerMode) {
            case COLOR_WHEEL:
                sendColor();
                break;
            case COLOR_FULL:
                sendColor();
                break;
            default:
                break;
        }
    }

    /**
     * Loads slot i from ShareData, writes it into area 1, area 2 or both, and sends all six
     * channels, so the untouched area repeats its stored colour. With selectedArea 1 and slot 1
     * stored as 255, 0, 0, r1 becomes -1 and g1 and b1 become 0, while r2, g2 and b2 keep their
     * values.
     */
    private void setColorById(int i) {
        int[] rgb = ShareData.getColorByIndex(requireContext(), i);
        switch (MyApplication.getInstance().selectedArea) {
            case 0:
                MyApplication.getInstance().r1 = (byte) rgb[0];
                MyApplication.getInstance().g1 = (byte) rgb[1];
                MyApplication.getInstance().b1 = (byte) rgb[2];
                MyApplication.getInstance().r2 = (byte) rgb[0];
                MyApplication.getInstance().g2 = (byte) rgb[1];
                MyApplication.getInstance().b2 = (byte) rgb[2];
                break;
            case 1:
                MyApplication.getInstance().r1 = (byte) rgb[0];
                MyApplication.getInstance().g1 = (byte) rgb[1];
                MyApplication.getInstance().b1 = (byte) rgb[2];
                break;
            case 2:
                MyApplication.getInstance().r2 = (byte) rgb[0];
                MyApplication.getInstance().g2 = (byte) rgb[1];
                MyApplication.getInstance().b2 = (byte) rgb[2];
                break;
            default:
                break;
        }

        MyApplication.getInstance().sendRgbColor(
                MyApplication.getInstance().r1,
                MyApplication.getInstance().g1,
                MyApplication.getInstance().b1,
                MyApplication.getInstance().r2,
                MyApplication.getInstance().g2,
                MyApplication.getInstance().b2);
    }

    /**
     * Same area fan-out as setColorById, but from explicit values instead of a stored slot. An
     * unknown selectedArea changes nothing but still resends the stored colours.
     */
    private void setColor(int red, int green, int blue) {
        switch (MyApplication.getInstance().selectedArea) {
            case 0:
                MyApplication.getInstance().r1 = (byte) red;
                MyApplication.getInstance().g1 = (byte) green;
                MyApplication.getInstance().b1 = (byte) blue;
                MyApplication.getInstance().r2 = (byte) red;
                MyApplication.getInstance().g2 = (byte) green;
                MyApplication.getInstance().b2 = (byte) blue;
                break;
            case 1:
                MyApplication.getInstance().r1 = (byte) red;
                MyApplication.getInstance().g1 = (byte) green;
                MyApplication.getInstance().b1 = (byte) blue;
                break;
            case 2:
                MyApplication.getInstance().r2 = (byte) red;
                MyApplication.getInstance().g2 = (byte) green;
                MyApplication.getInstance().b2 = (byte) blue;
                break;
            default:
                break;
        }
        MyApplication.getInstance().sendRgbColor(
                MyApplication.getInstance().r1,
                MyApplication.getInstance().g1,
                MyApplication.getInstance().b1,
                MyApplication.getInstance().r2,
                MyApplication.getInstance().g2,
                MyApplication.getInstance().b2);
    }

    /**
     * Same fan-out again using the picker colour in rgbArray. It is reached through
     * sendColorByMode from both the poller and onTouch.
     */
    private void sendColor() {
        switch (MyApplication.getInstance().selectedArea) {
            case 0:
                MyApplication.getInstance().r1 = (byte) rgbArray[0];
                MyApplication.getInstance().g1 = (byte) rgbArray[1];
                MyApplication.getInstance().b1 = (byte) rgbArray[2];
                MyApplication.getInstance().r2 = (byte) rgbArray[0];
                MyApplication.getInstance().g2 = (byte) rgbArray[1];
                MyApplication.getInstance().b2 = (byte) rgbArray[2];
                break;
            case 1:
                MyApplication.getInstance().r1 = (byte) rgbArray[0];
                MyApplication.getInstance().g1 = (byte) rgbArray[1];
                MyApplication.getInstance().b1 = (byte) rgbArray[2];
                break;
            case 2:
                MyApplication.getInstance().r2 = (byte) rgbArray[0];
                MyApplication.getInstance().g2 = (byte) rgbArray[1];
                MyApplication.getInstance().b2 = (byte) rgbArray[2];
                break;
            default:
                break;
        }
        MyApplication.getInstance().sendRgbColor(
                MyApplication.getInstance().r1,
                MyApplication.getInstance().g1,
                MyApplication.getInstance().b1,
                MyApplication.getInstance().r2,
                MyApplication.getInstance().g2,
                MyApplication.getInstance().b2);
    }

    /**
     * Handles every event from either picker. It turns the light on, reads that picker's RGB,
     * sends on down and up, and then on every event, moves included, saves the colour and picker
     * type into the selected slot.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        setLightOn();
        switch (v.getId()) {
            case R.id.cp1:
                rgbArray = cp1.getRGBArray();
                break;
            case R.id.cp4:
                rgbArray = cp4.getRGBArray();
                break;
        }

        // Only ACTION_DOWN and ACTION_UP (or CANCEL) send at once. Moves just refresh rgbArray,
        // and the 100 ms poller sends it while isTouching is true.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            sendColorByMode();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            sendColorByMode();
        }

        // Type 0 for cp1 and 1 for cp4 are the values setColorType later turns into COLOR_FULL or
        // COLOR_WHEEL when that slot is clicked.
        switch (v.getId()) {
            case R.id.cp1:
                ShareData.setColorTypeByIndex(requireContext(), selectedBtnIndex, 0);
                break;
            case R.id.cp4:
                ShareData.setColorTypeByIndex(requireContext(), selectedBtnIndex, 1);
                break;
        }

        ShareData.setColorByIndex(requireContext(), selectedBtnIndex,
                rgbArray[0], rgbArray[1], rgbArray[2]);

        // Repaints the selected slot button so it shows the colour just saved.
        setBtnColorById();
        // Returning false leaves the event unconsumed, so the picker view's own touch handling
        // still runs after this listener.
        return false;
    }

    /**
     * Maps selectedBtnIndex 1 to 7 onto ccb_11 to ccb_17 and paints that button with rgbArray.
     */
    private void setBtnColorById() {
        // No button is repainted while selectedBtnIndex is still -1.
        CustomColorBtn customColorBtn = null;
        switch (selectedBtnIndex) {
            case 1:
                customColorBtn = ccb_11;
                break;
            case 2:
                customColorBtn = ccb_12;
                break;
            case 3:
                customColorBtn = ccb_13;
                break;
            case 4:
                customColorBtn = ccb_14;
                break;
            case 5:
                customColorBtn = ccb_15;
                break;
            case 6:
                customColorBtn = ccb_16;
                break;
            case 7:
                customColorBtn = ccb_17;
                break;
        }

        // Any index outside 1 to 7 leaves customColorBtn null, so nothing is painted.
        if (rgbArray != null && customColorBtn != null) {
            customColorBtn.setBackGroundColor(rgbArray[0], rgbArray[1], rgbArray[2]);
        }
    }
}
