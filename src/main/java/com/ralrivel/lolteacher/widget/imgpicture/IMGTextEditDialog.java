/*
 * Dialog for typing text to place on an image. onCreate inflates the layout and wires both buttons
 * to onClick. onStart clears the field each time the dialog is shown, so a reused dialog starts
 * empty. Done passes an IMGText with the checked colour to the Callback.
 */
package com.ralrivel.lolteacher.widget.imgpicture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.widget.imgpicture.core.IMGText;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGColorGroup;

/**
 * 输入要贴在图片上的文字：确定时把文字和所选颜色交给Callback
 */
public class IMGTextEditDialog extends Dialog implements View.OnClickListener {

    private final Callback mCallback;
    private EditText mEditText;
    private IMGColorGroup mColorGroup;

    public IMGTextEditDialog(Context context, Callback callback) {
        super(context, R.style.NoTitleDialogStyle);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_text_dialog);
        mEditText = (EditText) findViewById(R.id.et_text);
        mColorGroup = (IMGColorGroup) findViewById(R.id.cg_text_colors);
        findViewById(R.id.tn_done).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tn_done) {
            String text = mEditText.getText().toString();
            // Empty text or a missing callback sends nothing. Without a colour group the text is
            // red.
            if (!TextUtils.isEmpty(text) && mCallback != null) {
                mCallback.onText(new IMGText(text, mColorGroup == null ? Color.RED : mColorGroup.getCheckColor()));
            }
        }
        // Cancel and done both reach this line, so either button closes the dialog.
        dismiss();
    }

    public interface Callback {
        void onText(IMGText text);
    }
}
