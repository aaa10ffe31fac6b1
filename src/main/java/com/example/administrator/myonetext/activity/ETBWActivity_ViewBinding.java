/*
 * Connects ETBWActivity's view fields to the views of an inflated layout and routes clicks on
 * three of those views to the activity's onViewClicked methods. The constructor needs the layout
 * to already be in source. unbind undoes everything once and must not be called twice. The three
 * clickable views are kept in this class so that unbind can detach their listeners.
 */
package com.example.administrator.myonetext.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.myview.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ETBWActivity_ViewBinding<T extends ETBWActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind, so a null value means the bindings are
   * gone.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewMore2;

  private View viewReClickBack;

  private View viewVoice;

  @UiThread
  public ETBWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so a layout without more2 fails
    // here instead of leaving a null field. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.more2, "field 'more2' and method 'onViewClicked'");
    target.more2 = Utils.castView(view, R.id.more2, "field 'more2'", TextView.class);
    viewMore2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a fast
    // double tap reaches the activity once. This listener calls the no-argument overload, unlike
    // the other two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.nearby_fragment_banner, "field 'banner'", Banner.class);
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'listView1'", MyListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'listView2'", MyListView.class);
    target.ly_head = Utils.findRequiredViewAsType(source, R.id.ly_head, "field 'ly_head'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.re_clickBack, "field 'reClickBack' and method 'onViewClicked'");
    target.reClickBack = Utils.castView(view, R.id.re_clickBack, "field 'reClickBack'", TextView.class);
    viewReClickBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so one handler can branch on its id. The voice listener uses the
        // same overload.
        target.onViewClicked(p0);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.more2 = null;
    target.banner = null;
    target.listView1 = null;
    target.listView2 = null;
    target.ly_head = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.reClickBack = null;
    target.search = null;
    target.voice = null;
    target.ll_more = null;

    // Removing the listeners stops the views from holding callbacks that reach the activity after
    // unbinding.
    viewMore2.setOnClickListener(null);
    viewMore2 = null;
    viewReClickBack.setOnClickListener(null);
    viewReClickBack = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;

    this.target = null;
  }
}
