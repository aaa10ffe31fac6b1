/*
 * Looks up text labels, a layout, an image and a pie chart in a source view and stores them in
 * fields of the target activity, then sends clicks on three of them to the target's onViewClicked
 * handlers. The constructor does all lookups at once, and unbind later clears the fields and
 * listeners, so unbind can succeed only once per binding.
 */
package com.example.administrator.myonetext.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.github.mikephil.charting.charts.PieChart;

public class MyWallentActivity_ViewBinding<T extends MyWallentActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later.
   */
  private View view2131624304;

  private View view2131624312;

  private View view2131624121;

  @UiThread
  public MyWallentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at once, and the quoted text names the field
    // in that error.
    target.myallmoney = Utils.findRequiredViewAsType(source, R.id.myallmoney, "field 'myallmoney'", TextView.class);
    target.PromotingProfit = Utils.findRequiredViewAsType(source, R.id.PromotingProfit, "field 'PromotingProfit'", TextView.class);
    target.MoneyinCash = Utils.findRequiredViewAsType(source, R.id.MoneyinCash, "field 'MoneyinCash'", TextView.class);
    target.CashinCash = Utils.findRequiredViewAsType(source, R.id.CashinCash, "field 'CashinCash'", TextView.class);
    target.Refunds = Utils.findRequiredViewAsType(source, R.id.Refunds, "field 'Refunds'", TextView.class);
    // The view is looked up once and used both for the field and for its click listener.
    view = Utils.findRequiredView(source, R.id.AccountDetails, "field 'AccountDetails' and method 'onViewClicked'");
    target.AccountDetails = Utils.castView(view, R.id.AccountDetails, "field 'AccountDetails'", LinearLayout.class);
    view2131624304 = view;
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_data, "field 'tv_upload_data' and method 'onViewClicked'");
    target.tv_upload_data = Utils.castView(view, R.id.tv_upload_data, "field 'tv_upload_data'", TextView.class);
    view2131624312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bc, "field 'ivBc' and method 'onViewClicked'");
    target.ivBc = Utils.castView(view, R.id.iv_bc, "field 'ivBc'", ImageView.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two, this click calls the no-argument onViewClicked, so the handler
        // does not receive the clicked view.
        target.onViewClicked();
      }
    });
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myallmoney = null;
    target.PromotingProfit = null;
    target.MoneyinCash = null;
    target.CashinCash = null;
    target.Refunds = null;
    target.AccountDetails = null;
    target.tv_upload_data = null;
    target.ivBc = null;
    target.pieChart = null;

    // The listeners are anonymous classes that hold the target, so clearing them drops that
    // reference from the views.
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624312.setOnClickListener(null);
    view2131624312 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;

    this.target = null;
  }
}
