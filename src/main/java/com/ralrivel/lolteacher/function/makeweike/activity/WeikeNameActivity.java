/*
 * Lets the user edit one name and returns it to the calling screen in the result extra
 * "weikeName". The "fromKey" extra picks the mode. "paperInfor" edits a homework name of up to 50
 * characters, prefilled from "nomalName", with a clear icon that shows while the field has focus.
 * Any other value edits a micro-lesson name of up to 20 characters, prefilled from "weiKeName".
 * Saving an empty field only shows a toast. Saving and the back icon both finish with result code
 * 1; the back icon sends an empty string.
 */
package com.ralrivel.lolteacher.function.makeweike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * 功能：设置微课名称
 */
public class WeikeNameActivity extends BaseActivity {
	/**
	 * Both the save and the back handler send this code, so the code alone does not show whether a
	 * name was saved; only the empty extra from the back handler tells them apart.
	 */
	private static final int WEIKENAME_RESULTCODE  = 1;//结果码
	private LinearLayout containerView;
	private EditText nameEdit;//名称编辑框
	private TextView maxLengthTv;
	private String weiKeName;
	private String fromKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, which branches on it; the mode stays fixed for the life of the
		// screen.
		fromKey = getIntent().getStringExtra("fromKey");
		weiKeName = getIntent().getStringExtra("weiKeName");
		containerView = (LinearLayout)View.inflate(this, R.layout.activity_weike_name, null);
		super.setContentView(containerView);
		initView();
	}

	private void initView() {
		nameEdit = (EditText)findViewById(R.id.activity_weike_name_edit);
		maxLengthTv = (TextView)findViewById(R.id.name_max_length);
		String titleName = "";
		if(fromKey.equals("paperInfor")){
			// The counter text and the LengthFilter below carry the same limit; change them
			// together.
			maxLengthTv.setText("50");
			nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });//限制名称最大输入长度
			nameEdit.setText(getIntent().getStringExtra("nomalName"));
			// Puts the cursor after the prefilled text, so typing appends to it.
			nameEdit.setSelection(nameEdit.getText().length());
			titleName = "作业名称";
			final ImageView deleteImg = (ImageView)findViewById(R.id.activity_weike_name_delete_img);
			deleteImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					nameEdit.setText("");
				}
			});
			// The clear icon is shown only while the field has focus and is hidden again when
			// focus leaves.
			nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						deleteImg.setVisibility(View.VISIBLE);
					}else{
						deleteImg.setVisibility(View.GONE);
					}
				}
			});
		}else{
			titleName = "微课名称";
			maxLengthTv.setText("20");
			nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });//限制名称最大输入长度
			// The caller's placeholder "请输入" stands for no name yet, so it is shown as an empty
			// field instead of being prefilled.
			if(weiKeName.equals("请输入")){
				weiKeName = "";
			}
			nameEdit.setText(weiKeName);
			nameEdit.setSelection(nameEdit.getText().length());
		}
		setTitle(titleName);
		TextView referText = (TextView) findViewById(R.id.activity_title_refer);
		referText.setText("保存");
		referText.setVisibility(View.VISIBLE);
		referText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isEmpty only rejects zero length; a name made only of spaces passes and is
				// returned unchanged.
				if(TextUtils.isEmpty(nameEdit.getText())){
					if(fromKey.equals("paperInfor")){
						Toast.makeText(WeikeNameActivity.this, "请填写试卷名称", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(WeikeNameActivity.this, "请输入正确的微课名称", Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("weikeName", nameEdit.getText().toString());
					setResult(WEIKENAME_RESULTCODE, intent);
					finish();
				}
			}
		});
		ImageView backImg = (ImageView) findViewById(R.id.activity_title_back);
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back icon still sets a result, with an empty name under the same code a save
				// uses.
				Intent intent = new Intent();
				intent.putExtra("weikeName", "");
				setResult(WEIKENAME_RESULTCODE, intent);
				finish();
			}
		});
	}

}
