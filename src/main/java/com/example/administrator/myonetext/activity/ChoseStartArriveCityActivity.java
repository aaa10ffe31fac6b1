/*
 * Three Level objects hold the province, city and district lists, and each feeds its own
 * RecyclerView. onPicked walks down the levels by requesting the next list with the picked id.
 * load fills the level at the given depth and then reapplies the current search text. Each picked
 * district goes into selected as a "province city district" string. That list is shown in its own
 * RecyclerView, and showSelected keeps its count label and visibility in step. The Back handler
 * returns selected as the result.
 */
package com.example.administrator.myonetext.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.DefaultObserver;
import com.example.administrator.myonetext.global.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks start/arrival places: province, then city, then district; each district picked joins the
 * selected list (tap it there to drop it). The search box filters the three lists. Back returns
 * the selected places as the "cities" extra.
 */
public class ChoseStartArriveCityActivity extends BaseActivity {
    RelativeLayout reClickBack;
    RecyclerView recyclerView_1;
    RecyclerView recyclerView_2;
    RecyclerView recyclerView_3;
    RecyclerView rvSelectedCities;
    TextView selectedCountry;
    RelativeLayout re_selected_cities;
    TextView textCityNumber;
    EditText editSearch;
    /**
     * The index is the depth: 0 provinces, 1 cities, 2 districts. initView fills all three before
     * initData starts the first load.
     */
    private final Level[] levels = new Level[3];
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> selectedAdapter;
    /**
     * The last picked province and city names, prefixed to every district added to selected.
     */
    private String province = "";
    private String city = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_city;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        RecyclerView[] views = {recyclerView_1, recyclerView_2, recyclerView_3};
        for (int i = 0; i < 3; i++) {
            final Level level = new Level();
            levels[i] = level;
            final int depth = i;
            views[i].setLayoutManager(new LinearLayoutManager(this));
            views[i].setAdapter(level.adapter);
            level.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the shown lists, not the full ones, so the position matches the
                    // filtered row the user tapped.
                    onPicked(depth, level.shownNames.get(position), level.shownIds.get(position));
                }
            });
        }
        selectedAdapter = newAdapter(selected);
        rvSelectedCities.setLayoutManager(new LinearLayoutManager(this));
        rvSelectedCities.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing by position works because selectedAdapter is bound to this same list.
                selected.remove(position);
                showSelected();
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same text filters all three levels, including levels not yet loaded, which
                // simply stay empty.
                for (Level level : levels) {
                    level.filter(s.toString());
                }
            }
        });
        showSelected();
    }

    @Override
    protected void initData() {
        load(0, "sheng", null, null);
    }

    private void onPicked(int depth, String name, String id) {
        // Placeholder rows are ignored, so picking one neither loads a level nor adds a place.
        if ("请选择".equals(name)) {
            return;
        }
        if (depth == 0) {
            province = name;
            selectedCountry.setText(province);
            // A new province clears the districts at once. The city list keeps its old rows until
            // the new city load answers.
            levels[2].set(new ArrayList<String>(), new ArrayList<String>());
            load(1, "shi", "ProviceID", id);
        } else if (depth == 1) {
            city = name;
            selectedCountry.setText(province + " " + city);
            load(2, "qu", "CityID", id);
        } else {
            String place = province + " " + city + " " + name;
            // Duplicates are matched on the full string, so picking the same district twice under
            // the same province and city adds one entry.
            if (!selected.contains(place)) {
                selected.add(place);
                showSelected();
            }
        }
    }

    private void showSelected() {
        selectedAdapter.notifyDataSetChanged();
        // With three places picked the label reads 已选3个; an empty list hides the whole selected
        // block.
        textCityNumber.setText("已选" + selected.size() + "个");
        re_selected_cities.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * idKey and id are null only for the province request, which sends flag alone.
     */
    private void load(final int depth, final String flag, String idKey, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", flag);
        if (idKey != null) {
            map.put(idKey, id);
        }
        RetrofitManager.createRetrofitApi().getShengShiQu(map).compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) throws IOException, JSONException {
                        // sheng answers pid/pname, shi cid/cname, qu aid/aname.
                        String prefix = flag.equals("sheng") ? "p" : flag.equals("shi") ? "c" : "a";
                        JSONArray msg = new JSONObject(responseBody.string()).getJSONArray("msg");
                        List<String> names = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < msg.length(); i++) {
                            names.add(msg.getJSONObject(i).getString(prefix + "name"));
                            ids.add(msg.getJSONObject(i).getString(prefix + "id"));
                        }
                        // set resets the filter to empty text, so the search box text is applied
                        // again right after.
                        levels[depth].set(names, ids);
                        levels[depth].filter(editSearch.getText().toString());
                    }
                });
    }

    public void onViewClicked(View view) {
        // The whole list goes back under "cities" with RESULT_OK, even when it is empty.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("cities", selected));
        finish();
    }

    private BaseQuickAdapter<String, BaseViewHolder> newAdapter(List<String> data) {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_city, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_city, item);
            }
        };
    }

    /**
     * One list level: all loaded names and ids, and those the search text lets through.
     */
    private class Level {
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> shownNames = new ArrayList<>();
        List<String> shownIds = new ArrayList<>();
        /**
         * The adapter is built over shownNames, so filter only has to rebuild that list in place
         * and notify.
         */
        BaseQuickAdapter<String, BaseViewHolder> adapter = newAdapter(shownNames);

        /**
         * Replaces the full lists and shows all of them. names and ids must be the same length and
         * in the same order.
         */
        void set(List<String> names, List<String> ids) {
            this.names = names;
            this.ids = ids;
            filter("");
        }

        void filter(String text) {
            shownNames.clear();
            shownIds.clear();
            for (int i = 0; i < names.size(); i++) {
                // Plain case-sensitive substring match, and empty text matches every name. The id
                // at the same index is copied alongside, so shownIds stays paired with shownNames.
                if (names.get(i).contains(text)) {
                    shownNames.add(names.get(i));
                    shownIds.add(ids.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
