/*
 * Binds a RegisterActivity's fields to views found in source by resource id, and sends clicks on
 * the send-SMS text and the finish button to its onViewClicked. The constructor fills the target's
 * fields and keeps the two clickable views, so that unbind can detach their listeners, null every
 * field and then refuse to run a second time.
 */
package com.example.administrator.myonetext.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.myview.RegistSetView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send-SMS view's click listener.
   */
  private View view2131624405;

  private View view2131624411;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not an EditText, so the layout and the
    // field types must agree.
    target.phoneNumRigister = Utils.findRequiredViewAsType(source, R.id.phoneNum_rigister, "field 'phoneNumRigister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendsmsNum, "field 'sendsmsNum' and method 'onViewClicked'");
    target.sendsmsNum = Utils.castView(view, R.id.sendsmsNum, "field 'sendsmsNum'", TextView.class);
    view2131624405 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsCodeRigist = Utils.findRequiredViewAsType(source, R.id.smsCode_rigist, "field 'smsCodeRigist'", EditText.class);
    target.nameRigist = Utils.findRequiredViewAsType(source, R.id.name_rigist, "field 'nameRigist'", RegistSetView.class);
    target.pwdRigist = Utils.findRequiredViewAsType(source, R.id.pwd_rigist, "field 'pwdRigist'", EditText.class);
    target.surePwdRigist = Utils.findRequiredViewAsType(source, R.id.surePwd_rigist, "field 'surePwdRigist'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", Button.class);
    view2131624411 = view;
    // Both listeners call the same onViewClicked, which has to tell the two views apart by the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYs = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tvYs'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumRigister = null;
    target.sendsmsNum = null;
    target.smsCodeRigist = null;
    target.nameRigist = null;
    target.pwdRigist = null;
    target.surePwdRigist = null;
    target.finish = null;
    target.tvYs = null;

    // The anonymous listeners hold target, so clearing them stops these views from keeping the
    // activity reachable.
    view2131624405.setOnClickListener(null);
    view2131624405 = null;
    view2131624411.setOnClickListener(null);
    view2131624411 = null;

    this.target = null;
  }
}
