/*
 * Shows the LED controller's settings, fills them from fields on the MyApplication singleton, and
 * turns user input into MyApplication send calls. onViewCreated stores rootView and then runs
 * initView, which binds the views, registers listeners and calls sendGetDeviceInfo last. Between
 * onStart and onStop the fragment receives EventBus events; UPDATE_DEVICE_VALUE copies the
 * singleton's fields back into the widgets. The mode field is shared by the mode group listener,
 * the event handler and the effect buttons. The isFromUser field keeps those programmatic updates
 * from being sent back out.
 */
package com.tordadex.htx.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.ui.widget.ColorStripe;
import com.tordadex.htx.ui.widget.MultiLineRadioGroup;
import com.tordadex.htx.utils.TimerUtils;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ModeFragment extends Fragment {
    private ColorStripe cs_wc;
    private View v_wc;

    private SeekBar sb_sound, sb_speed, sb_led_count;
    private TextView tv_sound, tv_speed, tv_led_count;
    private SwitchCompat sw_wlc, sw_dow, sw_osw, sw_sbw, sw_rrw, sw_ttf, sw_dfw, sw_other;
    private RadioGroup rg_wc, rg_direction, rg_effect, rg_aob, rg_wc_mode;
    private MultiLineRadioGroup mrg_mode;
    private RadioButton rb_wc_on, rb_wc_off, rb_direction1, rb_direction2;
    private RadioButton rb_m1, rb_m2, rb_m3, rb_m4, rb_m5, rb_m6, rb_m7, rb_m8, rb_m9, rb_m10, rb_m11, rb_m12,rb_forward,rb_reverse;
    private RadioButton rb_effect1, rb_effect2, rb_effect3, rb_effect4, rb_effect5, rb_effect6;
    private RadioButton rb_wm1, rb_wm2, rb_wm3, rb_wm4;
    private LinearLayout ll_mode3, ll_mode4;
    private ConstraintLayout cl_welcome, cl_led_count, cl_aob;

    /**
     * Only onMessageEvent sets this to false, and only while it checks mode and welcome-mode
     * buttons. It is true again before the seek bars and switches are touched. The two
     * checked-change listeners that send commands test it. Click listeners don't need it, because
     * check and setChecked do not fire OnClickListener.
     */
    private boolean isFromUser = true;
    /**
     * Time in milliseconds, from System.currentTimeMillis, of the last welcome color actually
     * sent; TimerUtils.isInterval compares it with the 100 ms window.
     */
    private long lastSend = 0;
    /**
     * Assigned in initView at the same time as the picker listener, so sendHeldWelcomeColor can
     * run that listener again; the runnable is posted only from inside this listener, so it is
     * never null when it runs.
     */
    private ColorStripe.OnColorChangeListener welcomeColorListener;
    /**
     * Latest color the throttle held back; each held change overwrites it, so only the newest
     * color of a fast drag is sent when the window ends.
     */
    private int heldWelcomeColor;
    private final Runnable sendHeldWelcomeColor = () -> welcomeColorListener.onColorChange(heldWelcomeColor);
    /**
     * Protocol code of the selected mode, from 0x04 to 0x0E. It stays 0 until the user or
     * onMessageEvent selects a mode, and the effect buttons send whatever it holds.
     */
    private byte mode = 0;

    /**
     * Set in onViewCreated; initView and midToast look up and anchor views through it, so neither
     * may run before onViewCreated.
     */
    private View rootView = null;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater,
                             @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
                             @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view,
                              @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before initView, which finds every widget through rootView.
        rootView = view;
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart, which runs after onViewCreated, means events only arrive once
        // initView has bound the views that onMessageEvent touches.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop, so widget updates stop while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds widgets, shows stored values, registers listeners and applies the device layout, in
     * that order. Listeners are registered after the initial setProgress calls, so the labels here
     * are set by hand.
     */
    public void initView() {
        //初始化控件
        cs_wc = rootView.findViewById(R.id.cs_wc);
        v_wc = rootView.findViewById(R.id.v_welcome_color);

        sb_sound = rootView.findViewById(R.id.sb_sound);
        tv_sound = rootView.findViewById(R.id.tv_sound);
        sb_speed = rootView.findViewById(R.id.sb_speed);
        tv_speed = rootView.findViewById(R.id.tv_speed);
        sb_led_count = rootView.findViewById(R.id.sb_count);
        tv_led_count = rootView.findViewById(R.id.tv_nol);

        rg_direction = rootView.findViewById(R.id.rg_direction);
        sw_wlc = rootView.findViewById(R.id.sw_wlc);
        sw_dow = rootView.findViewById(R.id.sw_dow);
        sw_osw = rootView.findViewById(R.id.sw_osw);
        sw_sbw = rootView.findViewById(R.id.sw_sbw);
        sw_rrw = rootView.findViewById(R.id.sw_rrw);
        sw_ttf = rootView.findViewById(R.id.sw_ttf);
        sw_dfw = rootView.findViewById(R.id.sw_dfw);
        sw_other = rootView.findViewById(R.id.sw_other);
        rg_aob = rootView.findViewById(R.id.rg_aob);

        mrg_mode = rootView.findViewById(R.id.rg_mode);

        rg_wc = rootView.findViewById(R.id.rg_welcome);
        rg_wc_mode = rootView.findViewById(R.id.rg_welcome_mode);

        ll_mode3 = rootView.findViewById(R.id.ll_mode3);
        ll_mode4 = rootView.findViewById(R.id.ll_mode4);
        cl_welcome = rootView.findViewById(R.id.cl_welcome);
        cl_led_count = rootView.findViewById(R.id.cl_led_count);
        cl_aob = rootView.findViewById(R.id.cl_aob);

        rb_wc_on = rootView.findViewById(R.id.rb_welcome1);
        rb_wc_off = rootView.findViewById(R.id.rb_welcome2);
        rb_effect1 = rootView.findViewById(R.id.rb_effect1);
        rb_effect2 = rootView.findViewById(R.id.rb_effect2);
        rb_effect3 = rootView.findViewById(R.id.rb_effect3);
        rb_effect4 = rootView.findViewById(R.id.rb_effect4);
        rb_effect5 = rootView.findViewById(R.id.rb_effect5);
        rb_effect6 = rootView.findViewById(R.id.rb_effect6);
        rg_effect = rootView.findViewById(R.id.rg_effect);

        rb_wm1 = rootView.findViewById(R.id.rb_wm1);
        rb_wm2 = rootView.findViewById(R.id.rb_wm2);
        rb_wm3 = rootView.findViewById(R.id.rb_wm3);
        rb_wm4 = rootView.findViewById(R.id.rb_wm4);

        rb_direction1 = rootView.findViewById(R.id.rb_direction1);
        rb_direction2 = rootView.findViewById(R.id.rb_direction2);

        rb_m1 = rootView.findViewById(R.id.rb_m1);
        rb_m2 = rootView.findViewById(R.id.rb_m2);
        rb_m3 = rootView.findViewById(R.id.rb_m3);
        rb_m4 = rootView.findViewById(R.id.rb_m4);
        rb_m5 = rootView.findViewById(R.id.rb_m5);
        rb_m6 = rootView.findViewById(R.id.rb_m6);
        rb_m7 = rootView.findViewById(R.id.rb_m7);
        rb_m8 = rootView.findViewById(R.id.rb_m8);
        rb_m9 = rootView.findViewById(R.id.rb_m9);
        rb_m10 = rootView.findViewById(R.id.rb_m10);
        rb_m11 = rootView.findViewById(R.id.rb_m11);
        rb_m12 = rootView.findViewById(R.id.rb_m12);

        rb_forward = rootView.findViewById(R.id.rb_forward);
        rb_reverse = rootView.findViewById(R.id.rb_reverse);
        //初始化控件值
        sb_sound.setProgress(MyApplication.getInstance().soundSensitivity);
        tv_sound.setText(requireContext().getString(R.string.sound_sensor) + ":" + sb_sound.getProgress());
        sb_speed.setProgress(MyApplication.getInstance().speed);
        tv_speed.setText(requireContext().getString(R.string.speed) + ":" + sb_speed.getProgress());
        sb_led_count.setProgress(MyApplication.getInstance().ledCount);
        tv_led_count.setText(requireContext().getString(R.string.led_count) + ":" + MyApplication.getInstance().ledCount);

        //注册各项监听
        sw_wlc.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x01, sw_wlc.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_dow.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x02, sw_dow.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_osw.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x03, sw_osw.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_sbw.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x04, sw_sbw.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_rrw.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x05, sw_rrw.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_ttf.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x06, sw_ttf.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_dfw.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x07, sw_dfw.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });
        sw_other.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x08, sw_other.isChecked() ? (byte) 0x01 : (byte) 0x00);
        });

        // Direction buttons send sendRfSetting 0x30 for forward and 0x31 for reverse;
        // onMessageEvent never sets these buttons.
        rb_forward.setOnClickListener(view -> {
            MyApplication.getInstance().sendRfSetting((byte) 0x30);
        });

        rb_reverse.setOnClickListener(view -> {
            MyApplication.getInstance().sendRfSetting((byte) 0x31);
        });

        // The preview view updates on every change, but a color is sent at most once per 100 ms
        // window. lastSend moves forward only when a send happens. A change held back inside the
        // window is handed to this listener again when the window ends, so the last color of a
        // drag is sent.
        cs_wc.setOnColorChangeListener(welcomeColorListener = color -> {
            // The preview shows the exact picked color even when the device gets white instead.
            v_wc.setBackgroundColor(color);
            // Cancels any earlier pending send, so at most one held color is queued at a time.
            v_wc.removeCallbacks(sendHeldWelcomeColor);
            if (TimerUtils.isInterval(lastSend, 100)) {
                lastSend = System.currentTimeMillis();
                // Near-white colors are sent as pure white. For example, (255, 230, 255) is sent
                // as (255, 255, 255), while (255, 219, 255) is sent unchanged.
                if (Color.red(color) == 255 && Color.blue(color) == 255 && Color.green(color) >= 220) {
                    MyApplication.getInstance().sendWelcomeColor(255, 255, 255);
                } else {
                    MyApplication.getInstance().sendWelcomeColor(Color.red(color), Color.green(color), Color.blue(color));
                }
            } else {
                heldWelcomeColor = color;
                // The delay is the rest of the window. For example, with a send at t=1000 and a
                // change at t=1040, the delay is 1000+100-1040 = 60 ms, and the held color runs
                // the listener again at t=1100.
                v_wc.postDelayed(sendHeldWelcomeColor, lastSend + 100 - System.currentTimeMillis());
            }
        });

        // The label follows every progress change, but the sensitivity is sent and stored only
        // when the drag ends, so one drag sends one value.
        sb_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_sound.setText(requireContext().getString(R.string.sound_sensor) + ":" + seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tv_sound.setText(requireContext().getString(R.string.sound_sensor) + ":" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tv_sound.setText(requireContext().getString(R.string.sound_sensor) + ":" + seekBar.getProgress());
                // The cast keeps the low eight bits. For example, progress 200 becomes byte -56,
                // which is bit pattern 0xC8.
                MyApplication.getInstance().sendMicSensitivity((byte) seekBar.getProgress());
                // Stored after sending, so onMessageEvent and the next initView show the value the
                // user last released.
                MyApplication.getInstance().soundSensitivity = seekBar.getProgress();
            }
        });

        // Same pattern as the sound bar. onProgressChanged also fires for the setProgress in
        // onMessageEvent, but it only rewrites the label, so nothing is sent then.
        sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_speed.setText(requireContext().getString(R.string.speed) + ":" + sb_speed.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent and stored only on release; the same byte cast applies as for sound
                // sensitivity.
                MyApplication.getInstance().sendSpeed((byte) seekBar.getProgress());
                tv_speed.setText(requireContext().getString(R.string.speed) + ":" + sb_speed.getProgress());
                MyApplication.getInstance().speed = seekBar.getProgress();
            }
        });

        // LED count bar. It is shown only for devices whose isNewDevice is false, and it follows
        // the same release-to-send pattern.
        sb_led_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_led_count.setText(requireContext().getString(R.string.led_count) + ":" + sb_led_count.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MyApplication.getInstance().sendLedCount((byte) seekBar.getProgress());
                tv_led_count.setText(requireContext().getString(R.string.led_count) + ":" + sb_led_count.getProgress());
                MyApplication.getInstance().ledCount = seekBar.getProgress();
            }
        });
        // Only records the direction in MyApplication; sending is done by the click listeners
        // below, so the check in onMessageEvent updates the field without sending.
        rg_direction.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_direction1:
                    MyApplication.getInstance().ledDirection = 0;
                    break;
                case R.id.rb_direction2:
                    MyApplication.getInstance().ledDirection = 1;
                    break;
                default:
                    break;
            }
        });

        // Sends direction 0x00 for rb_direction1 and 0x01 for rb_direction2 on a user click.
        rb_direction1.setOnClickListener(view -> {
            MyApplication.getInstance().sendDirection((byte) 0x00);
        });

        rb_direction2.setOnClickListener(view -> {
            MyApplication.getInstance().sendDirection((byte) 0x01);
        });

        // Runs for user and programmatic checks alike. It sets effect visibility, updates mode,
        // resets the effect to effect1, and sends the mode only when isFromUser is true.
        mrg_mode.setOnCheckedChangeListener((group, checkedId) -> {
            // rb_m1 and rb_m2 offer only effect1. When isNewDevice is false, rb_m4 offers effects
            // 1 to 3 and the other modes offer effects 1 to 5. When it is true, effects 1 to 6 are
            // all shown.
            if (checkedId == R.id.rb_m1 || checkedId == R.id.rb_m2) {
                rb_effect2.setVisibility(View.INVISIBLE);
                rb_effect3.setVisibility(View.INVISIBLE);
                rb_effect4.setVisibility(View.INVISIBLE);
                rb_effect5.setVisibility(View.INVISIBLE);
                rb_effect6.setVisibility(View.INVISIBLE);
            } else {
                rb_effect2.setVisibility(View.VISIBLE);
                rb_effect3.setVisibility(View.VISIBLE);
                rb_effect4.setVisibility(View.VISIBLE);
                rb_effect5.setVisibility(View.VISIBLE);
                rb_effect6.setVisibility(View.VISIBLE);
                if (!MyApplication.getInstance().isNewDevice) {
                    if(checkedId == R.id.rb_m4){
                        rb_effect4.setVisibility(View.INVISIBLE);
                        rb_effect5.setVisibility(View.INVISIBLE);
                        rb_effect6.setVisibility(View.INVISIBLE);
                    }else {
                        rb_effect6.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // rb_m1 and rb_m2 share code 0x0A and differ only in the second sendFlowMode argument,
            // 0 or 1.
            if (checkedId == R.id.rb_m1) {
                mode = 0x0A;
            } else if (checkedId == R.id.rb_m2) {
                mode = 0x0A;
            } else if (checkedId == R.id.rb_m3) {
                mode = 0x0B;
            } else if (checkedId == R.id.rb_m4) {
                mode = 0x0C;
            } else if (checkedId == R.id.rb_m5) {
                mode = 0x0D;
            } else if (checkedId == R.id.rb_m6) {
                mode = 0x0E;
            } else if (checkedId == R.id.rb_m7) {
                mode = 0x04;
            } else if (checkedId == R.id.rb_m8) {
                mode = 0x05;
            } else if (checkedId == R.id.rb_m9) {
                mode = 0x06;
            } else if (checkedId == R.id.rb_m10) {
                mode = 0x07;
            } else if (checkedId == R.id.rb_m11) {
                mode = 0x08;
            } else if (checkedId == R.id.rb_m12) {
                mode = 0x09;
            }
            // Resets the effect selection on every mode change. rb_effect1 sends through its click
            // listener, so this check sends nothing by itself.
            rg_effect.check(R.id.rb_effect1);
            // Skipped while onMessageEvent is checking a mode, so a state reported by the device
            // is not sent back to it.
            if (isFromUser) {
                if (checkedId == R.id.rb_m1) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0A, 0);
                } else if (checkedId == R.id.rb_m2) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0A, 1);
                } else if (checkedId == R.id.rb_m3) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0B, 0);
                } else if (checkedId == R.id.rb_m4) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0C, 0);
                } else if (checkedId == R.id.rb_m5) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0D, 0);
                } else if (checkedId == R.id.rb_m6) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x0E, 0);
                } else if (checkedId == R.id.rb_m7) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x04, 0);
                } else if (checkedId == R.id.rb_m8) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x05, 0);
                } else if (checkedId == R.id.rb_m9) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x06, 0);
                } else if (checkedId == R.id.rb_m10) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x07, 0);
                } else if (checkedId == R.id.rb_m11) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x08, 0);
                } else if (checkedId == R.id.rb_m12) {
                    MyApplication.getInstance().sendFlowMode((byte) 0x09, 0);
                }
            }
        });
        // Effect buttons send the current mode code with a 0-based effect index (effect1 sends 0,
        // effect6 sends 5). They rely on mode already holding the selected mode. Under rb_m2,
        // whose code 0x0A goes with index 1, effect1 sends 1 so the mode stays rb_m2.
        rb_effect1.setOnClickListener(view -> {
            // Sends the mode code with effect index 0, or with index 1 when rb_m2 is checked.
            MyApplication.getInstance().sendFlowMode(mode, rb_m2.isChecked() ? 1 : 0);
        });
        rb_effect2.setOnClickListener(view -> {
            MyApplication.getInstance().sendFlowMode(mode, 1);
        });
        rb_effect3.setOnClickListener(view -> {
            MyApplication.getInstance().sendFlowMode(mode, 2);
        });
        rb_effect4.setOnClickListener(view -> {
            MyApplication.getInstance().sendFlowMode(mode, 3);
        });
        rb_effect5.setOnClickListener(view -> {
            MyApplication.getInstance().sendFlowMode(mode, 4);
        });
        rb_effect6.setOnClickListener(view -> {
            MyApplication.getInstance().sendFlowMode(mode, 5);
        });
        // The welcome on and off buttons send the same setting id 0x01 as sw_wlc, with 0x01 for on
        // and 0x00 for off.
        rb_wc_on.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x01, (byte) 0x01);
        });
        rb_wc_off.setOnClickListener(view -> {
            MyApplication.getInstance().sendLightSetting((byte) 0x01, (byte) 0x00);
        });
        // Sends welcome modes 0x01 to 0x04 only for user changes; onMessageEvent checks these
        // buttons while isFromUser is false.
        rg_wc_mode.setOnCheckedChangeListener((group, checkedId) -> {
            if (isFromUser) {
                if (checkedId == R.id.rb_wm1) {
                    MyApplication.getInstance().setBleWelcomeMode(0x01);
                } else if (checkedId == R.id.rb_wm2) {
                    MyApplication.getInstance().setBleWelcomeMode(0x02);
                } else if (checkedId == R.id.rb_wm3) {
                    MyApplication.getInstance().setBleWelcomeMode(0x03);
                } else if (checkedId == R.id.rb_wm4) {
                    MyApplication.getInstance().setBleWelcomeMode(0x04);
                }
            }

        });
        // When isNewDevice is true, the mode rows 3 and 4 and the welcome section are shown and
        // the LED count and aob sections are hidden. When it is false, the reverse applies.
        // onMessageEvent repeats this block, so both copies must change together.
        if (MyApplication.getInstance().isNewDevice) {
            ll_mode3.setVisibility(View.VISIBLE);
            ll_mode4.setVisibility(View.VISIBLE);
            cl_welcome.setVisibility(View.VISIBLE);
            cl_led_count.setVisibility(View.GONE);
            cl_aob.setVisibility(View.GONE);
        } else {
            ll_mode3.setVisibility(View.GONE);
            ll_mode4.setVisibility(View.GONE);
            cl_welcome.setVisibility(View.GONE);
            cl_led_count.setVisibility(View.VISIBLE);
            cl_aob.setVisibility(View.VISIBLE);
        }
        // Called last, after every listener is registered and the layout is chosen.
        MyApplication.getInstance().sendGetDeviceInfo();
    }

    /**
     * Delivered on the main thread, so it can touch widgets directly. It handles three event types
     * and ignores all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == EventType.UPDATE_DEVICE_VALUE) {
            // Reapplies the device layout because isNewDevice may have changed since initView.
            if (MyApplication.getInstance().isNewDevice) {
                ll_mode3.setVisibility(View.VISIBLE);
                ll_mode4.setVisibility(View.VISIBLE);
                cl_welcome.setVisibility(View.VISIBLE);
                cl_led_count.setVisibility(View.GONE);
                cl_aob.setVisibility(View.GONE);
            } else {
                ll_mode3.setVisibility(View.GONE);
                ll_mode4.setVisibility(View.GONE);
                cl_welcome.setVisibility(View.GONE);
                cl_led_count.setVisibility(View.VISIBLE);
                cl_aob.setVisibility(View.VISIBLE);
            }
            sb_sound.setProgress(MyApplication.getInstance().soundSensitivity);
            tv_sound.setText(requireContext().getString(R.string.sound_sensor) + ":" + sb_sound.getProgress());
            // From here until isFromUser is set back to true, the mode and welcome-mode checks
            // update the UI and the mode field but send nothing.
            isFromUser = false;
            // flowMode2 values 4 to 9 select rb_m7 to rb_m12, and 11 to 14 select rb_m3 to rb_m6.
            // 10 is handled further down. Any other value leaves both the selection and mode as
            // they were.
            switch (MyApplication.getInstance().flowMode2) {
                case 4:
                    mrg_mode.check(R.id.rb_m7);
                    mode = 0x04;
                    break;
                case 5:
                    mrg_mode.check(R.id.rb_m8);
                    mode = 0x05;
                    break;
                case 6:
                    mrg_mode.check(R.id.rb_m9);
                    mode = 0x06;
                    break;
                case 7:
                    mrg_mode.check(R.id.rb_m10);
                    mode = 0x07;
                    break;
                case 8:
                    mrg_mode.check(R.id.rb_m11);
                    mode = 0x08;
                    break;
                case 9:
                    mrg_mode.check(R.id.rb_m12);
                    mode = 0x09;
                    break;
                case 11:
                    mrg_mode.check(R.id.rb_m3);
                    mode = 0x0B;
                    break;
                case 12:
                    mrg_mode.check(R.id.rb_m4);
                    mode = 0x0C;
                    break;
                case 13:
                    mrg_mode.check(R.id.rb_m5);
                    mode = 0x0D;
                    break;
                case 14:
                    mrg_mode.check(R.id.rb_m6);
                    mode = 0x0E;
                    break;
                default:
                    break;

            }
            // Must run after the mode check, because the mode listener resets the effect to
            // effect1. For example, flowMode2 12 with flowMode1 2 checks rb_m4, resets to effect1,
            // then checks effect3. Values outside 0 to 5 keep effect1.
            switch (MyApplication.getInstance().flowMode1) {
                case 0:
                    rg_effect.check(R.id.rb_effect1);
                    break;
                case 1:
                    rg_effect.check(R.id.rb_effect2);
                    break;
                case 2:
                    rg_effect.check(R.id.rb_effect3);
                    break;
                case 3:
                    rg_effect.check(R.id.rb_effect4);
                    break;
                case 4:
                    rg_effect.check(R.id.rb_effect5);
                    break;
                case 5:
                    rg_effect.check(R.id.rb_effect6);
                    break;
                default:
                    break;
            }
            // Welcome modes 0x01 to 0x04 map to rb_wm1 to rb_wm4; other values leave the group
            // unchanged.
            switch (MyApplication.getInstance().welcomeMode) {
                case 0x01:
                    rg_wc_mode.check(R.id.rb_wm1);
                    break;
                case 0x02:
                    rg_wc_mode.check(R.id.rb_wm2);
                    break;
                case 0x03:
                    rg_wc_mode.check(R.id.rb_wm3);
                    break;
                case 0x04:
                    rg_wc_mode.check(R.id.rb_wm4);
                    break;
                default:
                    break;
            }
            // Only the preview view shows the device's welcome color; the cs_wc picker is not
            // moved.
            v_wc.setBackgroundColor(Color.rgb(MyApplication.getInstance().wmColorR, MyApplication.getInstance().wmColorG, MyApplication.getInstance().wmColorB));

            // Mode 0x0A picks rb_m1 when flowMode1 is 0 and rb_m2 otherwise. Effects 2 to 6 are
            // hidden here directly, so they stay hidden even if the check raises no callback.
            if (MyApplication.getInstance().flowMode2 == 0x0A) {
                if (MyApplication.getInstance().flowMode1 == 0x00) {
                    mrg_mode.check(R.id.rb_m1);
                } else {
                    mrg_mode.check(R.id.rb_m2);
                }
                mode = 0x0A;
                rb_effect2.setVisibility(View.INVISIBLE);
                rb_effect3.setVisibility(View.INVISIBLE);
                rb_effect4.setVisibility(View.INVISIBLE);
                rb_effect5.setVisibility(View.INVISIBLE);
                rb_effect6.setVisibility(View.INVISIBLE);
            }
            // Restored before the seek bars and switches are set; those only fire label updates or
            // no callbacks at all.
            isFromUser = true;
            sb_speed.setProgress(MyApplication.getInstance().speed);
            tv_speed.setText(requireContext().getString(R.string.speed) + ":" + sb_speed.getProgress());
            sb_led_count.setProgress(MyApplication.getInstance().ledCount);
            tv_led_count.setText(requireContext().getString(R.string.led_count) + ":" + sb_led_count.getProgress());

            // Only directions 0 and 1 change the group. The rg_direction listener then writes the
            // same value back, with no send.
            if (MyApplication.getInstance().ledDirection == 0) {
                rg_direction.check(R.id.rb_direction1);
            } else if (MyApplication.getInstance().ledDirection == 1) {
                rg_direction.check(R.id.rb_direction2);
            }

            // isWlc drives both sw_wlc and the rb_welcome1/rb_welcome2 group. setChecked and check
            // do not fire their click listeners, so nothing is sent.
            sw_wlc.setChecked(MyApplication.getInstance().isWlc);
            if (MyApplication.getInstance().isWlc) {
                rg_wc.check(R.id.rb_welcome1);
            } else {
                rg_wc.check(R.id.rb_welcome2);
            }

            sw_dow.setChecked(MyApplication.getInstance().isDow);

            sw_osw.setChecked(MyApplication.getInstance().isOsw);

            sw_sbw.setChecked(MyApplication.getInstance().isSbw);

            sw_rrw.setChecked(MyApplication.getInstance().isRrw);

            sw_ttf.setChecked(MyApplication.getInstance().isTtf);

            sw_dfw.setChecked(MyApplication.getInstance().isDfw);

            sw_other.setChecked(MyApplication.getInstance().isOther);

        } else if (event.getEventType() == EventType.SET_SUCCESS) {
            // SET_SUCCESS and RF_SET_FAILED only show a short message; they do not change any
            // widget.
            midToast(R.string.set_success);
        } else if (event.getEventType() == EventType.RF_SET_FAILED) {
            midToast(R.string.set_fail);
        }
    }

    /**
     * Shows a short gray Snackbar anchored on rootView, centered, with 200-pixel side margins and
     * centered text.
     */
    protected void midToast(int resId) {
        Snackbar snackbar = Snackbar.make(rootView, resId, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.GRAY);
        // Replaces the Snackbar's layout params with FrameLayout params that copy the old width
        // and height, so that gravity and margins can be set.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(snackbarView.getLayoutParams().width,
                        snackbarView.getLayoutParams().height);

        lp.gravity = Gravity.CENTER;
        lp.leftMargin = 200;
        lp.rightMargin = 200;
        snackbarView.setLayoutParams(lp);

        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        // TEXT_ALIGNMENT_GRAVITY makes the text view follow the CENTER gravity set on the next
        // line.
        snackbarTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        snackbarTextView.setGravity(Gravity.CENTER);
        snackbar.show();
    }
}
