/*
 * Shows a non-cancelable password prompt built from the dialog_pwd layout and reports the outcome
 * through OnItemSelectListener. The cancel button closes the dialog and reports false. The confirm
 * button reports true and then closes only when the trimmed input equals one of two fixed codes.
 * Otherwise it reports false and leaves the dialog open so the user can retry. The listener field
 * must be assigned before either button is pressed, because both click handlers call it directly.
 */
package com.tordadex.htx.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tordadex.htx.R;

public class PwdDialog extends Dialog {


    /**
     * Set by the caller after construction; both button handlers report their result here.
     */
    public OnItemSelectListener onItemSelectListener;

    public EditText editText_pwd;

    Button button_confirm;

    public PwdDialog(Context context) {
        super(context);
    }

    public PwdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pwd);
        // Must follow setContentView, since findViewById can only find the views once the layout
        // is inflated.
        initView();
    }

    private void initView() {
        // The back key and outside touches cannot close the dialog, so a user closes it only
        // through a button and its callback.
        setCancelable(false);
        editText_pwd = (EditText) findViewById(R.id.edit_pwd);
        button_confirm = (Button) findViewById(R.id.button_confirm);
        findViewById(R.id.button_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onItemSelectListener.onConfirmClick(false);
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so surrounding spaces around a correct code still pass;
                // a wrong entry does not dismiss.
                if (editText_pwd.getText().toString().trim().equals("999") || editText_pwd.getText().toString().trim().equals("666")) {
                    onItemSelectListener.onConfirmClick(true);
                    dismiss();
                }else{
                    onItemSelectListener.onConfirmClick(false);
                }
            }
        });
    }

    public interface OnItemSelectListener {
        void onConfirmClick(boolean confirm);
    }
}
