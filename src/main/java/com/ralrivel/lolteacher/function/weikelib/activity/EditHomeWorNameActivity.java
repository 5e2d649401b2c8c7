/*
 * Edits an assignment name. The screen starts with the weiKeName extra, and 保存 returns the text
 * under homeWorkName with RESULT_OK and then closes, refusing empty input with a toast.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;

public class EditHomeWorNameActivity extends BaseActivity {
    private EditText editText;
    private String weiKeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_homework_name);
        weiKeName = getIntent().getStringExtra("weiKeName");
        initView();
    }

    private void initView() {
        setTitle("作业名称");
        editText = (EditText) findViewById(R.id.activity_edit_arrange_homework_et);
        editText.setText(weiKeName);
        // Puts the cursor after the prefilled text; a null extra leaves the box empty.
        editText.setSelection(editText.getText().length());
        TextView tvRefer = (TextView) findViewById(R.id.activity_title_refer);
        tvRefer.setText("保存");
        tvRefer.setVisibility(View.VISIBLE);
        tvRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected, so whitespace-only text passes and is returned as
                // typed.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.makeText(EditHomeWorNameActivity.this, "请输入正确的微课名称", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("homeWorkName", editText.getText().toString());
                    // The caller gets the name only through this result; pressing back instead
                    // leaves the default canceled result with no intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
