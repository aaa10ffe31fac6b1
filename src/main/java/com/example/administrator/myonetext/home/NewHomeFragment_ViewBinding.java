/*
 * Fills a home fragment's view fields from an inflated layout and later clears them again. The
 * constructor looks up each layout id under source with Butter Knife's
 * Utils.findRequiredViewAsType, which checks that the view exists and has the requested class, and
 * writes the result straight into the target's field. unbind nulls those same fields and then its
 * own target reference, so each binding can be unbound only once.
 */
package com.example.administrator.myonetext.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.costomui.timecountdown.TimeCountDownView;
import com.example.administrator.myonetext.myview.BackScrollView;
import com.youth.banner.Banner;

/**
 * The bound type is generic over NewHomeFragment, so the same binding can fill the fields of a
 * subclass instance.
 */
public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread as annotated; source must be the root that contains every id looked up
   * below, because each lookup is required rather than optional.
   */
  @UiThread
  public NewHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error Butter Knife raises when the id is missing or
    // the view has another class, so a layout change surfaces here rather than at first use.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tcdv = Utils.findRequiredViewAsType(source, R.id.tcdv, "field 'tcdv'", TimeCountDownView.class);
    target.ll_ms = Utils.findRequiredViewAsType(source, R.id.ll_ms, "field 'll_ms'", LinearLayout.class);
    target.ll_hqg = Utils.findRequiredViewAsType(source, R.id.ll_hqg, "field 'll_hqg'", LinearLayout.class);
    target.tea_market = Utils.findRequiredViewAsType(source, R.id.tea_market, "field 'tea_market'", LinearLayout.class);
    target.eatfood = Utils.findRequiredViewAsType(source, R.id.eatfood, "field 'eatfood'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", LinearLayout.class);
    target.ll_home_top = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'll_home_top'", LinearLayout.class);
    target.buybuybuy = Utils.findRequiredViewAsType(source, R.id.buybuybuy, "field 'buybuybuy'", LinearLayout.class);
    target.whole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'whole'", LinearLayout.class);
    // The id decides which view is fetched, not the field name: here tv_red goes into tvRed, and
    // home_iv_gif goes into ivGif further down.
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.homeLlMessage = Utils.findRequiredViewAsType(source, R.id.home_ll_message, "field 'homeLlMessage'", LinearLayout.class);
    target.homeIvSx = Utils.findRequiredViewAsType(source, R.id.home_iv_sx, "field 'homeIvSx'", ImageView.class);
    target.homeIvMs = Utils.findRequiredViewAsType(source, R.id.home_iv_ms, "field 'homeIvMs'", ImageView.class);
    target.home_iv_ms_null = Utils.findRequiredViewAsType(source, R.id.home_iv_ms_null, "field 'home_iv_ms_null'", ImageView.class);
    target.homeIvTea = Utils.findRequiredViewAsType(source, R.id.home_iv_tea, "field 'homeIvTea'", ImageView.class);
    target.homeIvTtc = Utils.findRequiredViewAsType(source, R.id.home_iv_ttc, "field 'homeIvTtc'", ImageView.class);
    target.homeIvAll = Utils.findRequiredViewAsType(source, R.id.home_iv_all, "field 'homeIvAll'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.homeLlSign = Utils.findRequiredViewAsType(source, R.id.home_ll_sign, "field 'homeLlSign'", LinearLayout.class);
    target.jrms = Utils.findRequiredViewAsType(source, R.id.jrms, "field 'jrms'", TextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
    target.tvNameFour = Utils.findRequiredViewAsType(source, R.id.tv_name_four, "field 'tvNameFour'", TextView.class);
    target.tvNameFive = Utils.findRequiredViewAsType(source, R.id.tv_name_five, "field 'tvNameFive'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.home_iv_gif, "field 'ivGif'", ImageView.class);
    target.home_rv_store = Utils.findRequiredViewAsType(source, R.id.home_rv_store, "field 'home_rv_store'", RecyclerView.class);
    target.homr_rv_hqg = Utils.findRequiredViewAsType(source, R.id.homr_rv_hqg, "field 'homr_rv_hqg'", RecyclerView.class);
    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", LinearLayout.class);
    target.home_ll_datetop = Utils.findRequiredViewAsType(source, R.id.home_ll_datetop, "field 'home_ll_datetop'", LinearLayout.class);
    // The view is cast to BackScrollView, so the layout must declare that class (or a subclass)
    // under this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", BackScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the last step of the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds none of the layout's views; any later read of
    // these fields returns null.
    target.banner = null;
    target.tcdv = null;
    target.ll_ms = null;
    target.ll_hqg = null;
    target.tea_market = null;
    target.eatfood = null;
    target.all = null;
    target.ll_home_top = null;
    target.buybuybuy = null;
    target.whole = null;
    target.tvRed = null;
    target.homeLlMessage = null;
    target.homeIvSx = null;
    target.homeIvMs = null;
    target.home_iv_ms_null = null;
    target.homeIvTea = null;
    target.homeIvTtc = null;
    target.homeIvAll = null;
    target.ivMessage = null;
    target.homeLlSign = null;
    target.jrms = null;
    target.tvNameOne = null;
    target.tvNameTwo = null;
    target.tvNameThree = null;
    target.tvNameFour = null;
    target.tvNameFive = null;
    target.ivGif = null;
    target.home_rv_store = null;
    target.homr_rv_hqg = null;
    target.ll_click = null;
    target.home_ll_datetop = null;
    target.scrollView = null;

    // Cleared last, after every field, so the guard at the top rejects the next call.
    this.target = null;
  }
}
