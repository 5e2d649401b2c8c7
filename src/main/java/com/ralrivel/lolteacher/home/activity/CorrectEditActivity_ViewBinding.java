/*
 * Wires the editing activity's views and clicks by hand in the way ButterKnife does. The
 * constructor looks up each view by id in the source view and stores it in the activity's
 * package-visible field. For the seven buttons it also installs a debouncing click listener that
 * forwards to the activity's onClick. The button views are kept here so that unbind can detach
 * their listeners, clear the activity's fields and drop the target. unbind may run once; a second
 * call throws.
 */
package com.ralrivel.lolteacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGColorGroup;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGView;

public class CorrectEditActivity_ViewBinding<T extends CorrectEditActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View mBackView;

  private View mUndoView;
  private View mPointView;
  private View mTextView;
  private View mLeftView;
  private View mRightView;
  private View mSaveView;

  @UiThread
  public CorrectEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, using the quoted text to name
    // the field.
    target.mImageCanvas = Utils.findRequiredViewAsType(source, R.id.view_image_canvas, "field 'mImageCanvas'", IMGView.class);
    target.mOpSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_op, "field 'mOpSwitcher'", ViewSwitcher.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.btn_back, "field 'mBackBtn'", Button.class);
    mBackView = view;
    // The debouncing listener skips a click that comes right after another one, until the main
    // thread re-enables clicks, which blocks quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mColorGroup = Utils.findRequiredViewAsType(source, R.id.cg_colors, "field 'mColorGroup'", IMGColorGroup.class);
    target.mOpSubSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_op_sub, "field 'mOpSubSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'mUndoBtn' and method 'onClick'");
    target.mUndoBtn = Utils.castView(view, R.id.btn_undo, "field 'mUndoBtn'", Button.class);
    mUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutOpSub = Utils.findRequiredViewAsType(source, R.id.layout_op_sub, "field 'mLayoutOpSub'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_point, "field 'mPointBtn' and method 'onClick'");
    target.mPointBtn = Utils.castView(view, R.id.btn_point, "field 'mPointBtn'", Button.class);
    mPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text, "field 'mTextBtn' and method 'onClick'");
    target.mTextBtn = Utils.castView(view, R.id.btn_text, "field 'mTextBtn'", Button.class);
    mTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_left, "field 'mLeftBtn'", Button.class);
    mLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = Utils.castView(view, R.id.btn_right, "field 'mRightBtn'", Button.class);
    mRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.btn_save, "field 'mSaveBtn'", Button.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the steps below leave the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view the activity holds, so the activity no longer keeps its old view tree.
    target.mImageCanvas = null;
    target.mOpSwitcher = null;
    target.mBackBtn = null;
    target.mColorGroup = null;
    target.mOpSubSwitcher = null;
    target.mUndoBtn = null;
    target.mLayoutOpSub = null;
    target.mPointBtn = null;
    target.mTextBtn = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mSaveBtn = null;

    // Detaches each listener so the buttons no longer reach the activity through target.onClick.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mUndoView.setOnClickListener(null);
    mUndoView = null;
    mPointView.setOnClickListener(null);
    mPointView = null;
    mTextView.setOnClickListener(null);
    mTextView = null;
    mLeftView.setOnClickListener(null);
    mLeftView = null;
    mRightView.setOnClickListener(null);
    mRightView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;

    // Cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
