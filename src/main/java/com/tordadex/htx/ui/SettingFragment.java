/*
 * Builds a settings screen that sends fixed RF commands, LED counts and LED direction bits to the
 * device through the MyApplication singleton. It also mirrors the values cached on that singleton
 * back into its text boxes and radio groups. Everything is wired in init() from onCreateView,
 * after a password dialog gates the main panel unless MyApplication already records a successful
 * entry. While the fragment is started it listens on the default EventBus and refills the widgets
 * on UPDATE_DEVICE_VALUE or shows a centred Snackbar on SET_SUCCESS. The singleton fields are the
 * shared state: clicks write them, and the refill code reads them.
 */
package com.tordadex.htx.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.databinding.FragmentSettingBinding;
import com.tordadex.htx.ui.widget.PwdDialog;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps no state of its own beyond the view binding; every setting value lives on MyApplication,
 * so it survives this fragment being recreated.
 */
public class SettingFragment extends Fragment {

    /**
     * Assigned in onCreateView before init() runs; every click listener, the event handler and
     * midToast dereference it.
     */
    private FragmentSettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root view itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSettingBinding.inflate(inflater, container, false);
        // Must come after the binding assignment, since init() reads binding.* throughout.
        init();
        return binding.getRoot();

    }

    /**
     * Wires every widget in a fixed order: password gate, command buttons, LED count buttons and
     * direction radios, then a device info request, then filling the widgets from the cached
     * values.
     */
    private void init() {
        // The listener is set before show() is called, so a confirm can never reach a dialog that
        // has no callback.
        PwdDialog pwdDialog = new PwdDialog(requireContext());
        pwdDialog.onItemSelectListener = new PwdDialog.OnItemSelectListener() {
            @Override
            public void onConfirmClick(boolean isLogin) {
                MyApplication.getInstance().isPwd = isLogin;
                // A failed confirm hides the whole main panel and a successful one reveals it. The
                // layout's own default decides what is visible before any confirm.
                if (!isLogin) {
                    binding.llMain.setVisibility(View.GONE);
                } else {
                    binding.llMain.setVisibility(View.VISIBLE);
                }
            }
        };
        // Only prompts when no earlier confirm in this process has set isPwd to true.
        if (!MyApplication.getInstance().isPwd) {
            pwdDialog.show();
        }

        // Each of these six buttons passes one fixed byte to sendRfSetting with no input and no
        // checks, so pressing one again simply resends the same byte.
        binding.btnFindSubBox.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x01));
        binding.btnMatchSubBox.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x22));
        binding.btnReFc.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x11));
        binding.btnMainBoxOta.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x12));
        binding.btnSubBoxOta.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x21));
        binding.btnFindSubBox2.setOnClickListener(v -> MyApplication.getInstance().sendRfSetting((byte) 0x03));

        // The count set by this button is limited to 10 through 80 and sent with byte 0x11. The
        // four buttons below repeat the same pattern with a 30 through 180 limit and bytes 0x12 to
        // 0x15.
        binding.btnCcMdSet.setOnClickListener(v -> {
            // An empty box does nothing at all, not even the error Snackbar.
            if (binding.etCcMd.getText() != null && binding.etCcMd.length() > 0) {
                int count = Integer.parseInt(binding.etCcMd.getText().toString());
                // Inclusive bounds. For example, 10 and 80 are accepted, while 9 or 81 only show
                // input_error and leave the cached count and the device untouched.
                if (count >= 10 && count <= 80) {
                    // The cached field is written before the send, so later refills of this box
                    // show the accepted value.
                    MyApplication.getInstance().cmdLedCount = count;
                    MyApplication.getInstance().setLedCount((byte) 0x11, count);
                } else {
                    midToast(R.string.input_error);
                }
            }
        });
        // Same flow as above, but with the wider 30 through 180 range. For example, 25 is rejected
        // here even though it would pass the first box.
        binding.btnSetCcCp.setOnClickListener(v -> {
            if (binding.etCcCp.getText() != null && binding.etCcCp.length() > 0) {
                int count = Integer.parseInt(binding.etCcCp.getText().toString());
                if (count >= 30 && count <= 180) {
                    MyApplication.getInstance().cpLedCount = count;
                    MyApplication.getInstance().setLedCount((byte) 0x12, count);
                } else {
                    midToast(R.string.input_error);
                }
            }
        });
        binding.btnSetFd.setOnClickListener(v -> {
            if (binding.etFd.getText() != null && binding.etFd.length() > 0) {
                int count = Integer.parseInt(binding.etFd.getText().toString());
                if (count >= 30 && count <= 180) {
                    MyApplication.getInstance().fdLedCount = count;
                    MyApplication.getInstance().setLedCount((byte) 0x13, count);
                } else {
                    midToast(R.string.input_error);
                }
            }
        });
        binding.btnSetBd.setOnClickListener(v -> {
            if (binding.etBd.getText() != null && binding.etBd.length() > 0) {
                int count = Integer.parseInt(binding.etBd.getText().toString());
                if (count >= 30 && count <= 180) {
                    MyApplication.getInstance().bdLedCount = count;
                    MyApplication.getInstance().setLedCount((byte) 0x14, count);
                } else {
                    midToast(R.string.input_error);
                }
            }
        });
        binding.btnSetMd.setOnClickListener(v -> {
            if (binding.etMd.getText() != null && binding.etMd.length() > 0) {
                int count = Integer.parseInt(binding.etMd.getText().toString());
                if (count >= 30 && count <= 180) {
                    MyApplication.getInstance().mdLedCount = count;
                    MyApplication.getInstance().setLedCount((byte) 0x15, count);
                } else {
                    midToast(R.string.input_error);
                }
            }
        });

        // Each radio pair owns one bit index from 0 to 7, with the first button writing 0 and the
        // second writing 1. Only that bit is changed before setLedDir() is called, so the other
        // seven keep their stored values.
        binding.rbCcMd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(0, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbCcMd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(0, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbCcCp1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(1, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbCcCp2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(1, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbFd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(2, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbFd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(2, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbBd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(3, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbBd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(3, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRfd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(4, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRfd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(4, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRbd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(5, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRbd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(5, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbMd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(6, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbMd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(6, 1);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRmd1.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(7, 0);
            MyApplication.getInstance().setLedDir();
        });
        binding.rbRmd2.setOnClickListener(view -> {
            MyApplication.getInstance().setLedDirectionBit(7, 1);
            MyApplication.getInstance().setLedDir();
        });
        // The widgets below are filled from the values already cached. Any newer values only
        // appear when an UPDATE_DEVICE_VALUE event arrives while the fragment is started.
        MyApplication.getInstance().getDeviceInfo();

        // Writes the five LED counts into their boxes as decimal text. These are the same boxes
        // the set buttons parse.
        binding.etCcMd.setText(String.valueOf(MyApplication.getInstance().cmdLedCount));
        binding.etCcCp.setText(String.valueOf(MyApplication.getInstance().cpLedCount));
        binding.etFd.setText(String.valueOf(MyApplication.getInstance().fdLedCount));
        binding.etBd.setText(String.valueOf(MyApplication.getInstance().bdLedCount));
        binding.etMd.setText(String.valueOf(MyApplication.getInstance().mdLedCount));

        // All eight direction bits are applied here, as in the event handler.
        if (MyApplication.getInstance().getLedDirectionBit(0) == 0) {
            binding.rgCcMd.check(R.id.rb_cc_md1);
        } else {
            binding.rgCcMd.check(R.id.rb_cc_md2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(1) == 0) {
            binding.rgCcCp.check(R.id.rb_cc_cp1);
        } else {
            binding.rgCcCp.check(R.id.rb_cc_cp2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(2) == 0) {
            binding.rgFd.check(R.id.rb_fd1);
        } else {
            binding.rgFd.check(R.id.rb_fd2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(3) == 0) {
            binding.rgBd.check(R.id.rb_bd1);
        } else {
            binding.rgBd.check(R.id.rb_bd2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(4) == 0) {
            binding.rgRfd.check(R.id.rb_rfd1);
        } else {
            binding.rgRfd.check(R.id.rb_rfd2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(5) == 0) {
            binding.rgRbd.check(R.id.rb_rbd1);
        } else {
            binding.rgRbd.check(R.id.rb_rbd2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(6) == 0) {
            binding.rgMd.check(R.id.rb_md1);
        } else {
            binding.rgMd.check(R.id.rb_md2);
        }
        if (MyApplication.getInstance().getLedDirectionBit(7) == 0) {
            binding.rgRmd.check(R.id.rb_rmd1);
        } else {
            binding.rgRmd.check(R.id.rb_rmd2);
        }
    }

    /**
     * Registration happens here and not in onCreateView. As a result, events posted before the
     * fragment starts, or after it stops, are not delivered to this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters to match onStart. If this were left out, the bus would keep calling into a
     * fragment whose views may be gone.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch the views directly even when the event was posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Refills exactly the same widgets as the end of init(), reading the singleton again
        // rather than the event's payload.
        if (event.getEventType() == EventType.UPDATE_DEVICE_VALUE) {
            binding.etCcMd.setText(String.valueOf(MyApplication.getInstance().cmdLedCount));
            binding.etCcCp.setText(String.valueOf(MyApplication.getInstance().cpLedCount));
            binding.etFd.setText(String.valueOf(MyApplication.getInstance().fdLedCount));
            binding.etBd.setText(String.valueOf(MyApplication.getInstance().bdLedCount));
            binding.etMd.setText(String.valueOf(MyApplication.getInstance().mdLedCount));

            if (MyApplication.getInstance().getLedDirectionBit(0) == 0) {
                binding.rgCcMd.check(R.id.rb_cc_md1);
            } else {
                binding.rgCcMd.check(R.id.rb_cc_md2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(1) == 0) {
                binding.rgCcCp.check(R.id.rb_cc_cp1);
            } else {
                binding.rgCcCp.check(R.id.rb_cc_cp2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(2) == 0) {
                binding.rgFd.check(R.id.rb_fd1);
            } else {
                binding.rgFd.check(R.id.rb_fd2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(3) == 0) {
                binding.rgBd.check(R.id.rb_bd1);
            } else {
                binding.rgBd.check(R.id.rb_bd2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(4) == 0) {
                binding.rgRfd.check(R.id.rb_rfd1);
            } else {
                binding.rgRfd.check(R.id.rb_rfd2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(5) == 0) {
                binding.rgRbd.check(R.id.rb_rbd1);
            } else {
                binding.rgRbd.check(R.id.rb_rbd2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(6) == 0) {
                binding.rgMd.check(R.id.rb_md1);
            } else {
                binding.rgMd.check(R.id.rb_md2);
            }
            if (MyApplication.getInstance().getLedDirectionBit(7) == 0) {
                binding.rgRmd.check(R.id.rb_rmd1);
            } else {
                binding.rgRmd.check(R.id.rb_rmd2);
            }
        } else if (event.getEventType() == EventType.SET_SUCCESS) {
            // Any event type other than these two is ignored.
            midToast(R.string.set_success);
        }
    }

    /**
     * Shows a short Snackbar with the given string resource on a gray background, laid out to sit
     * centred like a toast.
     */
    protected void midToast(int s) {
        Snackbar bar = Snackbar.make(binding.getRoot(), s, Snackbar.LENGTH_SHORT);
        View view = bar.getView();
        view.setBackgroundColor(Color.GRAY);

        //设置Snackbar句话居中(方法类似ToAST居中)
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
        // These new FrameLayout parameters copy only the width and height, replacing the
        // Snackbar's own layout parameters. Combining CENTER with CENTER_HORIZONTAL centres the
        // bar both ways in its parent.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        // The margins are raw pixels, so the visible inset changes with screen density.
        params.leftMargin = 200;
        params.rightMargin = 200;
        view.setLayoutParams(params);

        // Looks up the Snackbar's own message view by its library id so the text inside the
        // narrowed bar can be centred as well.
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setGravity(Gravity.CENTER);
        bar.show();
    }
}
