/*
 * Binds the views of `ChoseStartArriveCityActivity` onto its fields and routes clicks on
 * `re_clickBack` to `onViewClicked`. `unbind` clears those fields and removes the click listener.
 */
package com.example.administrator.myonetext.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;

public class ChoseStartArriveCityActivity_ViewBinding<T extends ChoseStartArriveCityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that `unbind` can take the click listener off the same view that the constructor set
   * it on.
   */
  private View reClickBackView;

  @UiThread
  public ChoseStartArriveCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both for the field cast and for the listener. For this
    // reason the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.re_clickBack, "field 'reClickBack' and method 'onViewClicked'");
    target.reClickBack = Utils.castView(view, R.id.re_clickBack, "field 'reClickBack'", RelativeLayout.class);
    reClickBackView = view;
    // `DebouncingOnClickListener` drops a click that comes before the previous click's reset has
    // run, so a double tap calls `onViewClicked` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView_1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView_1'", RecyclerView.class);
    target.recyclerView_2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView_2'", RecyclerView.class);
    target.recyclerView_3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView_3'", RecyclerView.class);
    target.rvSelectedCities = Utils.findRequiredViewAsType(source, R.id.rv_selected_cities, "field 'rvSelectedCities'", RecyclerView.class);
    target.selectedCountry = Utils.findRequiredViewAsType(source, R.id.text_selected_country, "field 'selectedCountry'", TextView.class);
    target.re_selected_cities = Utils.findRequiredViewAsType(source, R.id.re_selected_cities, "field 're_selected_cities'", RelativeLayout.class);
    target.textCityNumber = Utils.findRequiredViewAsType(source, R.id.city_number, "field 'textCityNumber'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling `unbind` twice throws here, because `target` is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reClickBack = null;
    target.recyclerView_1 = null;
    target.recyclerView_2 = null;
    target.recyclerView_3 = null;
    target.rvSelectedCities = null;
    target.selectedCountry = null;
    target.re_selected_cities = null;
    target.textCityNumber = null;
    target.editSearch = null;

    // Removing the listener drops the reference from the view back to the target activity through
    // the anonymous listener.
    reClickBackView.setOnClickListener(null);
    reClickBackView = null;

    this.target = null;
  }
}
