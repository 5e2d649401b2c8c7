/*
 * Lets the user mark up an image and returns the edited copy to the caller. The image address
 * comes from the "url" intent extra, and Universal Image Loader loads it into the IMGView canvas.
 * The buttons toggle doodling in the colour picked in the colour group, add text stickers through
 * a reused dialog, rotate the image and undo strokes. Save writes the canvas to a JPEG and returns
 * its path in the "path" extra, while back returns only a cancel code. onPointClick and the text
 * button keep the canvas mode, the point button's selected state and the sub-toolbar's visibility
 * in step.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.AppConfig;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.widget.imgpicture.IMGTextEditDialog;
import com.ralrivel.lolteacher.widget.imgpicture.core.IMGMode;
import com.ralrivel.lolteacher.widget.imgpicture.core.IMGText;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGColorGroup;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CorrectEditActivity extends BaseActivity {

    @BindView(R.id.view_image_canvas)
    IMGView mImageCanvas;
    @BindView(R.id.vs_op)
    ViewSwitcher mOpSwitcher;
    @BindView(R.id.btn_back)
    Button mBackBtn;
    @BindView(R.id.cg_colors)
    IMGColorGroup mColorGroup;
    @BindView(R.id.vs_op_sub)
    ViewSwitcher mOpSubSwitcher;
    @BindView(R.id.btn_undo)
    Button mUndoBtn;
    @BindView(R.id.layout_op_sub)
    LinearLayout mLayoutOpSub;
    @BindView(R.id.btn_point)
    Button mPointBtn;
    @BindView(R.id.btn_text)
    Button mTextBtn;
    @BindView(R.id.btn_left)
    Button mLeftBtn;
    @BindView(R.id.btn_right)
    Button mRightBtn;
    @BindView(R.id.btn_save)
    Button mSaveBtn;

    /**
     * Read from the "url" extra in onCreate and handed to the image loader; it is null when the
     * extra is absent.
     */
    private String mImgUrl;
    /**
     * These hide Activity's RESULT_OK and RESULT_CANCELED inside this class, so setResult here
     * sends 1 for a save and 2 for back.
     */
    public static final int RESULT_OK = 1; //保存
    public static final int RESULT_CANCELED = 2; //取消


    /**
     * Created on the first text click and then reused, so its listeners are attached only once.
     */
    private IMGTextEditDialog mTextDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_edit);
        // Binding must come before setCanvasBitmap and initView, because both use the bound view
        // fields, which are null until then.
        ButterKnife.bind(this, this);

        showTitleView(false);
        mImgUrl = getIntent().getStringExtra("url");

        setCanvasBitmap();
        initView();
    }

    private void initView() {
        // Sets the starting pen colour so the first stroke matches the colour already checked;
        // after that the listener keeps the two in sync.
        mImageCanvas.setPenColor(mColorGroup.getCheckColor());
        mColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mImageCanvas.setPenColor(mColorGroup.getCheckColor());
            }
        });
    }

    @Override
    @OnClick({
            R.id.btn_point,
            R.id.btn_text,
            R.id.btn_left,
            R.id.btn_right,
            R.id.btn_save,
            R.id.btn_back,
            R.id.btn_undo
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Cancels with no data intent, so no path is returned.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_point:
                onPointClick(IMGMode.DOODLE);
                break;
            case R.id.btn_text:
                // 退出涂鸦模式
                mImageCanvas.setMode(IMGMode.NONE);
                mPointBtn.setSelected(false);
                mLayoutOpSub.setVisibility(View.GONE);
                onTextModeClick();
                break;
            case R.id.btn_undo:
                // Undo works only while doodling; in any other mode the click does nothing.
                if (mImageCanvas.getMode() == IMGMode.DOODLE) {
                    mImageCanvas.undoDoodle();
                }
                break;
            case R.id.btn_left:
                // 向左旋转
                mImageCanvas.doRotateLeft();
                break;
            case R.id.btn_right:
                // 向右旋转
                mImageCanvas.doRotateRight();
                break;
            case R.id.btn_save:
                // 保存编辑图片并退出
                onSave();
                break;
        }
    }

    /**
     * 涂鸦按钮点击：切换涂鸦模式
     */
    private void onPointClick(IMGMode mode) {
        // 当前如果已经是该模式，则退出该模式
        if (mImageCanvas.getMode() == mode) {
            // Makes the button a toggle: a second tap on the doodle button while in DOODLE turns
            // the mode to NONE.
            mode = IMGMode.NONE;
        }

        // 进入指定模式
        mImageCanvas.setMode(mode);

        switch (mode) {
            case DOODLE:
                mPointBtn.setSelected(true);
                // Shows the first child of the sub-switcher before the sub-toolbar is made
                // visible.
                mOpSubSwitcher.setDisplayedChild(0);
                mLayoutOpSub.setVisibility(View.VISIBLE);
                break;

            case NONE:
                mPointBtn.setSelected(false);
                mLayoutOpSub.setVisibility(View.GONE);
                break;

            // Other modes leave the button and the sub-toolbar unchanged.
            default:
                break;
        }
    }

    public void onTextModeClick() {
        if (mTextDialog == null) {
            mTextDialog = new IMGTextEditDialog(this, new IMGTextEditDialog.Callback() {
                @Override
                public void onText(IMGText text) {
                    // Each confirmed text becomes a sticker on the canvas.
                    mImageCanvas.addStickerText(text);
                }
            });

            mTextDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Hides the main operation bar while the dialog is showing; the dismiss
                    // listener brings it back however the dialog closes.
                    mOpSwitcher.setVisibility(View.GONE);
                }
            });
            mTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mOpSwitcher.setVisibility(View.VISIBLE);
                }
            });
        }

        mTextDialog.show();
    }

    /**
     * 设置view内容
     */
    private void setCanvasBitmap() {
        // Loading is asynchronous, so the canvas stays empty until onLoadingComplete. A failed or
        // cancelled load leaves it unchanged.
        ImageLoader.getInstance().loadImage(mImgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageCanvas.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private void onSave(){
        // Captures the canvas as it is now, including doodles, stickers and rotation.
        Bitmap bitmap = mImageCanvas.saveBitmap();
        try {
            String path = AppConfig.cacheDir;
            File saveFileDir = new File(path);
            if (!saveFileDir.exists()){
                // Creates any missing parent directories; the result of mkdirs is not checked, so
                // a failure shows up as an IOException when the stream opens.
                saveFileDir.mkdirs();
            }
            // Names the file after the current time in milliseconds, so saves made in different
            // milliseconds do not overwrite each other.
            File saveFile = new File(path, System.currentTimeMillis() + ".jpg");
            FileOutputStream out;
            out = new FileOutputStream(saveFile);
            // Encodes as JPEG at quality 100, the highest the API accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

            // The result is set only after the file is written. If an IOException occurs, the
            // catch prints the stack trace, shows no toast and leaves the activity open.
            Intent intent = new Intent();
            intent.putExtra("path", saveFile.getPath());
            setResult(RESULT_OK, intent);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
