/*
 * Links each view field of ItemStoreAdapter.ViewHolder to the matching view inside an inflated
 * item layout, and releases those links again. The constructor looks up every id in the source
 * view, casts the result to the field's declared type and stores it on the holder. unbind later
 * sets the same fields to null. The target field is the state the two share: it stays set while
 * the bindings are live and becomes null after the first unbind.
 */
package com.example.administrator.myonetext.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.myonetext.R;

public class ItemStoreAdapter$ViewHolder_ViewBinding<T extends ItemStoreAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ItemStoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the quoted string if the id is
    // missing from source or the view has another type, so the layout must contain all twenty-one
    // ids.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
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
    target.ivPf1 = Utils.findRequiredViewAsType(source, R.id.iv_pf_1, "field 'ivPf1'", ImageView.class);
    target.ivPf2 = Utils.findRequiredViewAsType(source, R.id.iv_pf_2, "field 'ivPf2'", ImageView.class);
    target.ivPf3 = Utils.findRequiredViewAsType(source, R.id.iv_pf_3, "field 'ivPf3'", ImageView.class);
    target.ivPf4 = Utils.findRequiredViewAsType(source, R.id.iv_pf_4, "field 'ivPf4'", ImageView.class);
    target.ivPf5 = Utils.findRequiredViewAsType(source, R.id.iv_pf_5, "field 'ivPf5'", ImageView.class);
    target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the holder stops referring to the row's
    // views.
    target.ivProductImage = null;
    target.tvCommodityName = null;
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
    target.ivPf1 = null;
    target.ivPf2 = null;
    target.ivPf3 = null;
    target.ivPf4 = null;
    target.ivPf5 = null;
    target.llType3 = null;
    target.linearLayout = null;

    // Dropping the reference makes any later unbind reach the check above.
    this.target = null;
  }
}
