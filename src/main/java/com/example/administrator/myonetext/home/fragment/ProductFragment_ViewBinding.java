/*
 * Binds ProductFragment's view fields by id. Eight of the views also get a debouncing click
 * listener that forwards the clicked view to target.onViewClicked. Each of those eight views is
 * kept in a field so unbind can detach its listener. The constructor runs on the UI thread with
 * the fragment and its root view; unbind may then be called once, and it nulls every field it set.
 */
package com.example.administrator.myonetext.home.fragment;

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
import com.example.administrator.myonetext.myview.BackScrollView;
import com.youth.banner.Banner;

public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  protected T target;

  /**
   * This and the next seven fields each keep one view that has a click listener, so unbind can
   * remove it; the names are used as they stand.
   */
  private View view2131624380;

  private View view2131624381;

  private View view2131624382;

  private View view2131624390;

  private View view2131624391;

  private View view2131624530;

  private View view2131624532;

  private View view2131624533;

  @UiThread
  public ProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast to the field's type, stored, then given its
    // listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.product_details_banner, "field 'banner'", Banner.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.surplusNumber = Utils.findRequiredViewAsType(source, R.id.surplus_number, "field 'surplusNumber'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    // The description names both field and method so that a missing view's error points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.reduce, "field 'reduce' and method 'onViewClicked'");
    target.reduce = Utils.castView(view, R.id.reduce, "field 'reduce'", TextView.class);
    view2131624380 = view;
    // ButterKnife's debouncing listener drops a click that comes in before the reset posted by the
    // previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, so onViewClicked must tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number, "field 'number' and method 'onViewClicked'");
    target.number = Utils.castView(view, R.id.number, "field 'number'", TextView.class);
    view2131624381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "field 'increase' and method 'onViewClicked'");
    target.increase = Utils.castView(view, R.id.increase, "field 'increase'", TextView.class);
    view2131624382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; clicks are taken by the ll_collection container below.
    target.collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'collection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_to_car, "field 'addToCar' and method 'onViewClicked'");
    target.addToCar = Utils.castView(view, R.id.add_to_car, "field 'addToCar'", TextView.class);
    view2131624390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Immediately_Order, "field 'ImmediatelyOrder' and method 'onViewClicked'");
    target.ImmediatelyOrder = Utils.castView(view, R.id.Immediately_Order, "field 'ImmediatelyOrder'", TextView.class);
    view2131624391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as the app's own BackScrollView type, so the layout view must be of that class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", BackScrollView.class);
    target.CustomerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'CustomerService'", ImageView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", ImageView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.tvPweight = Utils.findRequiredViewAsType(source, R.id.tv_pweight, "field 'tvPweight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    view2131624530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    view2131624532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    view2131624533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener.
    target.yPrice = Utils.findRequiredViewAsType(source, R.id.y_price, "field 'yPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each view field so the fragment no longer holds the views.
    target.banner = null;
    target.price = null;
    target.surplusNumber = null;
    target.name = null;
    target.integral = null;
    target.reduce = null;
    target.number = null;
    target.increase = null;
    target.collection = null;
    target.addToCar = null;
    target.ImmediatelyOrder = null;
    target.scrollView = null;
    target.CustomerService = null;
    target.shop = null;
    target.tvProductType = null;
    target.tvPweight = null;
    target.llCustomerService = null;
    target.llShop = null;
    target.llCollection = null;
    target.yPrice = null;

    // Removing each listener drops its captured target, so no click can reach the fragment after
    // unbind.
    view2131624380.setOnClickListener(null);
    view2131624380 = null;
    view2131624381.setOnClickListener(null);
    view2131624381 = null;
    view2131624382.setOnClickListener(null);
    view2131624382 = null;
    view2131624390.setOnClickListener(null);
    view2131624390 = null;
    view2131624391.setOnClickListener(null);
    view2131624391 = null;
    view2131624530.setOnClickListener(null);
    view2131624530 = null;
    view2131624532.setOnClickListener(null);
    view2131624532 = null;
    view2131624533.setOnClickListener(null);
    view2131624533 = null;

    // With target null, a later unbind fails the guard above.
    this.target = null;
  }
}
