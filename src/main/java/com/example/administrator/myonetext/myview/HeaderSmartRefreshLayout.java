/*
 * Supplies a refresh layout whose header can be replaced at runtime, plus a shared factory that
 * builds a Material-style header without the bezier wave and tinted with the text_bule colour. The
 * setRefreshHeader override removes the current header view, stores the new header in
 * mRefreshHeader, and adds its view with a position chosen by its spinner style.
 */
package com.example.administrator.myonetext.myview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.example.administrator.myonetext.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class HeaderSmartRefreshLayout extends SmartRefreshLayout{

	/**
	 * Static, so every instance and subclass shares this one factory; each call builds a new
	 * MaterialHeader for the given context and reads the colour from that context's resources.
	 */
	protected static DefaultRefreshHeaderCreater sHeaderCreater = new DefaultRefreshHeaderCreater() {
		@NonNull
		@Override
		public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
			return new MaterialHeader(context).setShowBezierWave(false).setColorSchemeColors(context.getResources().getColor(R.color.text_bule));
		}
	};

	public HeaderSmartRefreshLayout(Context context) {
		super(context);
	}

	public HeaderSmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
		// A null header is ignored and the current header stays in place, so callers can pass null
		// without losing the existing view.
		if (header != null) {
			if (mRefreshHeader!=null){
				// The old view is detached first so two header views never sit in the layout at
				// once.
				removeView(mRefreshHeader.getView());
			}
			mRefreshHeader = header;
			// The stored height status is passed through unNotify, since the earlier value
			// belonged to the removed header.
			mHeaderHeightStatus = mHeaderHeightStatus.unNotify();
			if (mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
				// FixedBehind headers go in at child index 0, so they are drawn beneath the
				// content that slides over them.
				addView(mRefreshHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} else {
				// Other styles are appended after the existing children, using the width/height
				// overload of addView.
				addView(mRefreshHeader.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
		}
		// Returns this so setup calls can be chained.
		return this;
	}
}
