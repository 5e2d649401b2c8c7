/*
 * Binds the layout views of AccountLogoff2Fragment into its annotated fields and clears them
 * again. The constructor looks up each view by id in the source view and assigns it into the
 * target's package-visible fields. unbind() nulls the same fields and drops the target reference,
 * and a second call throws.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

/**
 * The generic bound lets the same binding serve AccountLogoff2Fragment and any subclass of it.
 */
public class AccountLogoff2Fragment_ViewBinding<T extends AccountLogoff2Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public AccountLogoff2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing from the layout or has the wrong type. The
    // quoted field description is only used in that error message.
    target.mPageTitleTips = Utils.findRequiredViewAsType(source, R.id.page_title_tips, "field 'mPageTitleTips'", TextView.class);
    target.mPhoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.edt_bind_phoneNumber, "field 'mPhoneNumberEdt'", EditText.class);
    // The two divider views are plain View fields, so they are looked up without a type cast.
    target.mDropLine1View = Utils.findRequiredView(source, R.id.view_bind_dropLine1, "field 'mDropLine1View'");
    target.mInputCodeEdt = Utils.findRequiredViewAsType(source, R.id.edt_bind_inputCode, "field 'mInputCodeEdt'", EditText.class);
    target.mRequestCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_message_requestCode, "field 'mRequestCodeBtn'", Button.class);
    target.mDropLine2View = Utils.findRequiredView(source, R.id.view_bind_dropLine2, "field 'mDropLine2View'");
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.btn_wrritentOff_sure, "field 'mSureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageTitleTips = null;
    target.mPhoneNumberEdt = null;
    target.mDropLine1View = null;
    target.mInputCodeEdt = null;
    target.mRequestCodeBtn = null;
    target.mDropLine2View = null;
    target.mSureBtn = null;

    // Dropping the reference also marks the binding as cleared for the check above.
    this.target = null;
  }
}
