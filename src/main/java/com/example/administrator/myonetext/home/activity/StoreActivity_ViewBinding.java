/*
 * Wires the views of a StoreActivity layout into the activity's fields and click handlers, and
 * later tears that wiring down. The constructor looks up each view by id under the given source
 * view, casts it to the field's type and assigns it to the target. Four of those views also get
 * click listeners that forward to the activity's onViewClicked. Those four views are kept in
 * private fields because unbind needs them to remove the listeners. The constructor runs once
 * before unbind, and unbind may run only once, since it clears the target and a second call
 * throws.
 */
package com.example.administrator.myonetext.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;

/**
 * T is bounded by StoreActivity, so the same binding also serves subclasses of that activity that
 * keep its fields.
 */
public class StoreActivity_ViewBinding<T extends StoreActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks that the bindings are already
   * gone.
   */
  protected T target;

  /**
   * Each of these four view fields holds a clickable view only so that unbind can detach its
   * listener and drop the reference.
   */
  private View reClickBackView;

  private View ivShareView;

  private View storeTvScView;

  private View homeLlSearchView;

  @UiThread
  public StoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent under source, and
    // the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.re_clickBack, "field 'reClickBack' and method 'onViewClicked'");
    target.reClickBack = Utils.castView(view, R.id.re_clickBack, "field 'reClickBack'", ImageView.class);
    reClickBackView = view;
    // The debouncing listener passes a click on to the activity only when it is not a rapid
    // repeat, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, so no local reference is kept
    // for them.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.storePicture = Utils.findRequiredViewAsType(source, R.id.storePicture, "field 'storePicture'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storeTy = Utils.findRequiredViewAsType(source, R.id.store_ty, "field 'storeTy'", TabLayout.class);
    target.storeVp = Utils.findRequiredViewAsType(source, R.id.store_vp, "field 'storeVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.store_tv_sc, "field 'storeTvSc' and method 'onViewClicked'");
    target.storeTvSc = Utils.castView(view, R.id.store_tv_sc, "field 'storeTvSc'", TextView.class);
    storeTvScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPf1 = Utils.findRequiredViewAsType(source, R.id.iv_pf_1, "field 'ivPf1'", ImageView.class);
    target.ivPf2 = Utils.findRequiredViewAsType(source, R.id.iv_pf_2, "field 'ivPf2'", ImageView.class);
    target.ivPf3 = Utils.findRequiredViewAsType(source, R.id.iv_pf_3, "field 'ivPf3'", ImageView.class);
    target.ivPf4 = Utils.findRequiredViewAsType(source, R.id.iv_pf_4, "field 'ivPf4'", ImageView.class);
    target.ivPf5 = Utils.findRequiredViewAsType(source, R.id.iv_pf_5, "field 'ivPf5'", ImageView.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", TextView.class);
    target.flLl = Utils.findRequiredViewAsType(source, R.id.fl_ll, "field 'flLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_ll_search, "field 'homeLlSearch' and method 'onViewClicked'");
    target.homeLlSearch = Utils.castView(view, R.id.home_ll_search, "field 'homeLlSearch'", LinearLayout.class);
    homeLlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three listeners, this one calls the no-argument onViewClicked, so the
        // clicked view is not passed to the activity.
        target.onViewClicked();
      }
    });
    target.ivAx1 = Utils.findRequiredViewAsType(source, R.id.iv_ax_1, "field 'ivAx1'", ImageView.class);
    target.ivAx2 = Utils.findRequiredViewAsType(source, R.id.iv_ax_2, "field 'ivAx2'", ImageView.class);
    target.ivAx3 = Utils.findRequiredViewAsType(source, R.id.iv_ax_3, "field 'ivAx3'", ImageView.class);
    target.ivAx4 = Utils.findRequiredViewAsType(source, R.id.iv_ax_4, "field 'ivAx4'", ImageView.class);
    target.ivAx5 = Utils.findRequiredViewAsType(source, R.id.iv_ax_5, "field 'ivAx5'", ImageView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.ivZs1 = Utils.findRequiredViewAsType(source, R.id.iv_zs_1, "field 'ivZs1'", ImageView.class);
    target.ivZs2 = Utils.findRequiredViewAsType(source, R.id.iv_zs_2, "field 'ivZs2'", ImageView.class);
    target.ivZs3 = Utils.findRequiredViewAsType(source, R.id.iv_zs_3, "field 'ivZs3'", ImageView.class);
    target.ivZs4 = Utils.findRequiredViewAsType(source, R.id.iv_zs_4, "field 'ivZs4'", ImageView.class);
    target.ivZs5 = Utils.findRequiredViewAsType(source, R.id.iv_zs_5, "field 'ivZs5'", ImageView.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
  }

  /**
   * Clearing runs in three steps: first the activity's view fields, then the listeners on the four
   * clickable views, then the target itself.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reClickBack = null;
    target.etSearch = null;
    target.storePicture = null;
    target.storeName = null;
    target.ivShare = null;
    target.storeTy = null;
    target.storeVp = null;
    target.storeTvSc = null;
    target.ivPf1 = null;
    target.ivPf2 = null;
    target.ivPf3 = null;
    target.ivPf4 = null;
    target.ivPf5 = null;
    target.tvFs = null;
    target.flLl = null;
    target.homeLlSearch = null;
    target.ivAx1 = null;
    target.ivAx2 = null;
    target.ivAx3 = null;
    target.ivAx4 = null;
    target.ivAx5 = null;
    target.llType1 = null;
    target.ivZs1 = null;
    target.ivZs2 = null;
    target.ivZs3 = null;
    target.ivZs4 = null;
    target.ivZs5 = null;
    target.llType2 = null;
    target.llType3 = null;

    // Listeners are removed before the view references are dropped, so a view that outlives this
    // binding no longer holds the anonymous listener and, through it, the activity.
    reClickBackView.setOnClickListener(null);
    reClickBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    storeTvScView.setOnClickListener(null);
    storeTvScView = null;
    homeLlSearchView.setOnClickListener(null);
    homeLlSearchView = null;

    this.target = null;
  }
}
