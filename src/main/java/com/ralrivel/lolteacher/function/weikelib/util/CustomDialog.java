/*
 * Builds its dialog in code, not from a layout. Builder collects the title, message, button texts
 * and listeners. create() lays out a vertical column of title, message, a one-line input and a
 * button row aligned to the end, and getEditText reads the input back. Builder keeps the EditText
 * it made, so getEditText returns typed text only after create(), and a second create() swaps in
 * the new dialog's field. Button clicks reach the listeners with the dialog and the
 * DialogInterface button constant, as AlertDialog listeners expect.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带输入框的对话框: 标题、提示、输入框(如新课程名称, 不填则沿用提示中的名称)与两个按钮
 */
public class CustomDialog extends Dialog {

    /**
     * Uses the platform's default dialog theme for the given context.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Set by create() and null before it; getEditText turns null into an empty string.
         */
        private EditText editText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 输入框中的文字
         */
        public String getEditText() {
            // Trims the text, so a name of only spaces comes back empty, the same as no input at
            // all.
            return editText == null ? "" : editText.getText().toString().trim();
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // 16 dp in pixels: at density 2.0 this is 32 px. It is used for the outer padding and,
            // halved, for the space above and below the message.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);

            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            // With a single argument, setTextSize is in sp units.
            titleTv.setTextSize(17);
            titleTv.setTextColor(Color.parseColor("#333333"));
            layout.addView(titleTv);

            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setTextColor(Color.parseColor("#666666"));
            messageTv.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(messageTv);

            editText = new EditText(context);
            editText.setHint("输入新的名称(不填则用上面的名称)");
            editText.setSingleLine(true);
            layout.addView(editText);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            // The negative button is added first, so when both are present it sits before the
            // positive one in the end-aligned row.
            addButton(dialog, buttons, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);

            // Must come before setContentView; Android rejects window features that are requested
            // after the content is set.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Adds one button, or nothing when its text is null or empty; a dialog built without
         * setNegativeButton therefore shows only the positive button.
         */
        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default dismissal entirely, so it must dismiss the
                    // dialog itself if the dialog should close, for example after reading
                    // getEditText.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
