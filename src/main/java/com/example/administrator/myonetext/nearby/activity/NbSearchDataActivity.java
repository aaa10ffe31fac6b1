/*
 * Shows paged product results for a keyword, pcid and type taken from the intent. Each page is
 * requested with flag "fjProduct" and a page size of 12, and the results are appended to
 * productData, the list the adapter also holds. Pull-to-refresh clears that list and goes back to
 * page 1; load-more advances the page and appends. When the server answers Status 0 before
 * anything has loaded, the refresh layout is hidden and llAll is shown. Tapping a row opens
 * ProductActivity with that row's pid.
 */
package com.example.administrator.myonetext.nearby.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.NearbyProductDataRes;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.adapter.FoodAndProductAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NbSearchDataActivity extends BaseActivity {
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.ll_all)
	LinearLayout llAll;
	/**
	 * This is the page for the next request. Refresh resets it to 1 and load-more increments it
	 * before the request is made.
	 */
	private int page = 1;
	private NearbyProductDataRes nearbyProductDataRes;
	/**
	 * The adapter receives this same list instance, so the screen is updated only by clear/addAll
	 * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
	 * the old one.
	 */
	private List<NearbyProductDataRes.MsgBean> productData = new ArrayList<>();
	private FoodAndProductAdapter foodAndProductAdapter;
	private String keyword;
	private String pcid;
	private String type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nb_search_data;
	}

	@Override
	protected void initToobar() {
		setToolbarTitleGone();
	}

	@Override
	protected void initView() {
		// Listeners are installed before the first request, so the user can refresh or load more
		// as soon as the view is up.
		initSmartRefresh();

		keyword = getIntent().getStringExtra("keyword");
		pcid = getIntent().getStringExtra("pcid");
		type = getIntent().getStringExtra("type");
		//初始化数据
		initProductData();

		//item点击事件
		foodAndProductAdapter = new FoodAndProductAdapter(R.layout.item_product_information, productData, context);
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.setAdapter(foodAndProductAdapter);
		foodAndProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(context, ProductActivity.class);
				// The position indexes productData directly, so it relies on the adapter showing
				// that list unchanged.
				int pid = productData.get(position).getPid();
				// The int pid is passed as a String extra; for example, 57 becomes "57".
				intent.putExtra("pid", pid+"");
				startActivity(intent);
			}
		});
	}

	private void initSmartRefresh() {
		//设置 Material 样式的 Header
		setMaterialHeader(refreshLayout);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				page = 1;
				// The list is cleared and the adapter notified before the request, so old rows
				// disappear right away instead of being mixed with page 1 again.
				productData.clear();
				foodAndProductAdapter.notifyDataSetChanged();
				initProductData();
				// The spinner stops after 2000 ms regardless of when the response arrives.
				refreshlayout.finishRefresh(2000);
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// For example, after the first load page becomes 2, and that page's items are
				// appended after the 12-item first page.
				page++;
				initProductData();
				refreshlayout.finishLoadmore(2000);
			}
		});
	}


	@Override
	protected void initData() {

	}

	private void initProductData() {
		// A raw Map lets page be stored as an Integer while the other values are Strings.
		Map map = new HashMap<>();
		map.put("flag", "fjProduct");
		map.put("page", page);
		map.put("pcid", pcid);
		map.put("pageSize", "12");
		map.put("rsKey", "");
		map.put("type", type);
		map.put("keyword", keyword);

		RetrofitManager.createRetrofitApi().productList(map).compose(this.<ResponseBody>bindToLifecycle()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<ResponseBody>() {
			@Override
			public void onSuccess(ResponseBody responseBody) throws IOException {
				Gson gson = new Gson();
				try {
					// The body is consumed here; a read failure is caught by the IOException
					// branch below and ignored.
					String string = responseBody.string();
					if (string != null) {
						Log.e("string", "美食产品onResponse:--------------------------> " + string);
						JSONObject obj = new JSONObject(string);
						// If "Status" is missing or not an int, getInt throws and the
						// JSONException branch prints the stack trace, leaving the list unchanged.
						int status = obj.getInt("Status");
						if (status == 1) {
							nearbyProductDataRes = gson.fromJson(string, NearbyProductDataRes.class);
							// Appending rather than replacing keeps earlier pages when load-more
							// fetches the next one.
							productData.addAll(nearbyProductDataRes.getMsg());
							foodAndProductAdapter.notifyDataSetChanged();
						}else if (status==0){
							// The empty view appears only if nothing has loaded yet. If a later
							// page returns Status 0 after 24 items are shown, the list stays
							// visible. Status values other than 0 and 1 change nothing.
							if (productData.size()<1){
								llAll.setVisibility(View.VISIBLE);
								refreshLayout.setVisibility(View.GONE);
							}
						}

					}
				} catch (IOException e) {

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
