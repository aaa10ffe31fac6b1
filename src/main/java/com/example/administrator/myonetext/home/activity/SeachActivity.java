/*
 * Runs a search screen where a keyword can be typed or spoken, keeps a history of past keywords
 * through a local DAO, and hands each search to HomeSearchActivity as the "keyword" extra. Each
 * onResume creates a new speech recognizer and rebuilds the history chips from
 * searchRecordDao.loadAll(), walking from the last loaded record to the first. The loaded
 * searchRecords list is what the search paths check to move a repeated keyword to the end.
 * Pressing searchMll starts listening and shrinks it, and releasing restores it. Recognizer
 * results go through mRecognizerListener to printResult, which joins partial results into the text
 * box and, on the last one, records and runs the search.
 */
package com.example.administrator.myonetext.home.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.myonetext.MainActivity;
import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.BaseActivity;
import com.example.administrator.myonetext.global.SearchRecordDao;
import com.example.administrator.myonetext.home.search.FlowLayout;
import com.example.administrator.myonetext.home.search.SearchRecord;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;
import com.example.administrator.myonetext.utils.JsonParser;
import com.example.administrator.myonetext.utils.RegulsrUtils;
import com.example.administrator.myonetext.utils.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeachActivity extends BaseActivity implements View.OnTouchListener {
    private static String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.search_mll)
    LinearLayout searchMll;
    @BindView(R.id.search_fl)
    FlowLayout searchFl;
    private SpeechRecognizer mIat;// 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI
    private Toast mToast;
    private SharedPreferences mSharedPreferences;
    private LayoutInflater mInflater;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";//引擎类型
    /**
     * Holds the code returned by startListening in initMyXunfei, checked against ErrorCode.SUCCESS
     * there.
     */
    int ret = 0; // 函数调用返回值
    /**
     * Written by setParam from the preferences and read in onError to pick which tip to show.
     */
    private boolean mTranslateEnable = false;//是否开启翻译
    private TextView tv;
    private SearchRecordDao searchRecordDao;
    /**
     * Snapshot taken in onResume and not reloaded after the inserts and deletes below, so the
     * repeated-keyword loops see the history as it was when the screen resumed.
     */
    private List<SearchRecord> searchRecords;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach;
    }

    @Override
    protected void initToobar() {
        setToolbarTitleGone();
    }

    @Override
    protected void initView() {
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void initData() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both action ids are accepted, so a search key press and an unspecified editor
                // action both trigger the search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME's search key sends a null event, a hardware Enter its key-down event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                            // unique() yields null when no record has this name, which leads to a
                            // plain insert. Otherwise the matching record is deleted and inserted
                            // again with a new id. For example, history a, b, c searched with "a"
                            // becomes b, c, a, so "a" is the first chip after the next onResume.
                            SearchRecord existing = searchRecordDao.queryBuilder().where(SearchRecordDao.Properties.Name.eq(etSearch.getText().toString())).build().unique();
                            if (existing == null) {
                                searchRecordDao.insert(new SearchRecord(null, etSearch.getText().toString()));
                            } else {
                                if (searchRecords.size() > 0) {
                                    for (int i = searchRecords.size() - 1; i >= 0; i--) {
                                        if (searchRecords.get(i).getName().equals(etSearch.getText().toString())) {
                                            searchRecordDao.deleteByKey(searchRecords.get(i).getId());
                                            searchRecordDao.insert(new SearchRecord(null, etSearch.getText().toString()));
                                        }
                                    }
                                }
                            }
                            Intent intent = new Intent(SeachActivity.this, HomeSearchActivity.class);
                            intent.putExtra("keyword", etSearch.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(SeachActivity.this, "请输入搜索内容");
                        }
                    }
                }
                // Returning false leaves the editor free to run its own handling of the action as
                // well.
                return false;
            }
        });
        // The press-and-release handling in onTouch makes searchMll a push-to-talk button.
        searchMll.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
        // A new recognizer replaces the previous one on every resume, so onTouch and printResult
        // use the one created here.
        initOnCreateXunfei();
        // Clearing the text and the chips before rebuilding keeps chips from piling up each time
        // the screen returns.
        etSearch.setText("");
        searchFl.removeAllViews();
        // The DAO is fetched here, so the editor action, the tv_search button and printResult all
        // depend on onResume having run first.
        searchRecordDao = MyApplication.getDaoSession().getSearchRecordDao();
        searchRecords = searchRecordDao.loadAll();
        if (searchRecords.size() > 0) {
            searchLl.setVisibility(View.VISIBLE);
            for (int i = searchRecords.size() - 1; i >= 0; i--) {
                LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.search_label_tv, null);
                tv = (TextView) ll.findViewById(R.id.my_tv);
                // The TextView is detached from its inflated LinearLayout because a view that
                // already has a parent cannot be added to searchFl.
                ll.removeView(tv);
                tv.setText(searchRecords.get(i).getName());
                // Each chip captures its own keyword in str, because the tv field is overwritten
                // on every pass of the loop.
                final String str = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search launches only when RegulsrUtils.isFastClick() returns true,
                        // which applies the same gate as the buttons below.
                        if (RegulsrUtils.isFastClick()) {
                            Intent intent = new Intent(SeachActivity.this, HomeSearchActivity.class);
                            intent.putExtra("keyword", str);
                            startActivity(intent);
                        }
                    }
                });
                searchFl.addView(tv);
            }
        } else {
            searchLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_search, R.id.iv_back})
    public void onViewClicked(View view) {
        if (RegulsrUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_search:
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        // Uses the same move-to-end history update as the editor action: insert
                        // when the keyword is new, otherwise delete the matching record and insert
                        // it again.
                        SearchRecord existing = searchRecordDao.queryBuilder().where(SearchRecordDao.Properties.Name.eq(etSearch.getText().toString())).build().unique();
                        if (existing == null) {
                            searchRecordDao.insert(new SearchRecord(null, etSearch.getText().toString()));
                        } else {
                            if (searchRecords.size() > 0) {
                                for (int i = searchRecords.size() - 1; i >= 0; i--) {
                                    if (searchRecords.get(i).getName().equals(etSearch.getText().toString())) {
                                        searchRecordDao.deleteByKey(searchRecords.get(i).getId());
                                        searchRecordDao.insert(new SearchRecord(null, etSearch.getText().toString()));
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(SeachActivity.this, HomeSearchActivity.class);
                        intent.putExtra("keyword", etSearch.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(SeachActivity.this, "请输入搜索内容");
                    }
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }

    public void finishClick(View view) {
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new utterance starts without the text of the last one.
                mIatResults.clear();
                mIat.startListening(mRecognizerListener);
                ObjectAnimator anim = ObjectAnimator.ofFloat(searchMll, "scaleX", 1f, 0.8f);   //"scaleX"是关键字
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(searchMll, "scaleY", 1f, 0.8f);
                anim2.setRepeatCount(0);
                anim.setRepeatCount(0);          //设置重复次数
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(anim).with(anim2);
                // Both animations run together for 800 ms, scaling to 80% on press and back to
                // full size on release.
                animSet.setDuration(800);     //动画时间设置
                animSet.start();
                break;
            case MotionEvent.ACTION_UP:
                // Calling the listener directly only shows the end-of-speech tip and does not stop
                // the recognizer. Listening ends through printResult's stopListening call or the
                // recognizer itself.
                mRecognizerListener.onEndOfSpeech();
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(searchMll, "scaleX", 0.8f, 1f);   //"scaleX"是关键字
                ObjectAnimator anim4 = ObjectAnimator.ofFloat(searchMll, "scaleY", 0.8f, 1f);
                anim3.setRepeatCount(0);
                anim4.setRepeatCount(0);          //设置重复次数
                AnimatorSet animSet2 = new AnimatorSet();
                animSet2.play(anim3).with(anim4);
                animSet2.setDuration(800);     //动画时间设置
                animSet2.start();
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what lets this listener receive the later
        // ACTION_UP.
        return true;
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any listening in progress is stopped before the init code is reported. A failing
            // code only shows a tip and leaves mIat in place.
            if (mIat.isListening()) {
                mIat.stopListening();
            }
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);

        }


        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void printResult(RecognizerResult results, boolean isLast) {
        // The parsed text goes through format, so punctuation never reaches the search box or the
        // history.
        String text = JsonParser.parseIatResult(results.getResultString());
        text = format(text);
        // Listening stops on the first result, empty or not.
        mIat.stopListening();
        String sn = null;
        // The last result of an utterance (often only its full stop) still ends it.
        if (!TextUtils.isEmpty(text) || isLast) { // 如果结果不为空，或是最后一个结果
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // If the result JSON fails to parse, sn stays null and the text is stored under a
                // null key, which a LinkedHashMap allows.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            // Values are joined in key insertion order. For example, sn 1 "你好" and sn 2 "世界" give
            // "你好世界".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            String spoken = resultBuffer.toString();
            Log.e("语音", "------------------->" + spoken);
            etSearch.setText(spoken);
            // The lookup uses the joined text just placed in etSearch, so the comparison at the
            // loop below matches the same string.
            SearchRecord existing = searchRecordDao.queryBuilder().where(SearchRecordDao.Properties.Name.eq(spoken)).build().unique();
            // The search runs once, on the utterance's last result.
            if (isLast && !TextUtils.isEmpty(spoken)) {
                if (existing == null) {
                    searchRecordDao.insert(new SearchRecord(null, spoken));
                } else {
                    if (searchRecords.size() > 0) {
                        for (int i = searchRecords.size() - 1; i >= 0; i--) {
                            if (searchRecords.get(i).getName().equals(etSearch.getText().toString())) {
                                searchRecordDao.deleteByKey(searchRecords.get(i).getId());
                                searchRecordDao.insert(new SearchRecord(null, etSearch.getText().toString()));
                            }
                        }
                    }
                }
                Intent intent = new Intent(this, HomeSearchActivity.class);
                // Only this path trims the keyword before sending it, while the history record
                // keeps the untrimmed text.
                String keyword = etSearch.getText().toString().trim();
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        }
    }

    //去除所有特殊字符
    public static String format(String str) {
        // This removes ASCII and full-width punctuation. For example, "你好，世界。" becomes
        // "你好世界".
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";
        // Every character matching the class is replaced with an empty string. A null str would
        // throw from replaceAll.
        return str.replaceAll(regEx, "");
    }


    private void initOnCreateXunfei() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // 使用UI听写功能，请根据sdk文件目录下的notice.txt,放置布局文件和图片资源
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // Read by setParam and initMyXunfei for the dialog, translation, language and endpoint
        // settings.
        mSharedPreferences = getSharedPreferences("content", MODE_PRIVATE);
        // A single Toast is reused, so each showTip replaces the text of the one before instead of
        // queuing another.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Acts only for iv_search. With the dialog preference left at its default of true, nothing
     * starts listening here.
     */
    private void initMyXunfei(View view) {
        if (mIat == null) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        switch (view.getId()) {
            // 开始听写
            case R.id.iv_search:
                FlowerCollector.onEvent(this, "iat_recognize");
                etSearch.setText(null);// 清空显示内容
                mIatResults.clear();
                // 设置参数
                setParam();
                boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
                if (!isShowDialog) {
                    // 不显示听写对话框
                    ret = mIat.startListening(mRecognizerListener);
                    if (ret != ErrorCode.SUCCESS) {
                        showTip("听写失败,错误码：" + ret);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        mTranslateEnable = mSharedPreferences.getBoolean( this.getString(R.string.pref_key_translate), false );
        if( mTranslateEnable ){
            Log.i( TAG, "translate enable" );
            mIat.setParameter( "asr_sch", "1" );
            mIat.setParameter( "addcap", "translate" );
            mIat.setParameter( "trssrc", "its" );
        }

        // Any stored value other than "en_us" is sent as the Mandarin accent, with "mandarin" used
        // when nothing is stored.
        String lag = mSharedPreferences.getString("iat_language_preference","mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            // The translation direction follows the chosen language: English to Chinese here,
            // Chinese to English in the other branch.
            if( mTranslateEnable ){
                mIat.setParameter( "orilang", "en" );
                mIat.setParameter( "translang", "cn" );
            }
        }else {
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if( mTranslateEnable ){
                mIat.setParameter( "orilang", "cn" );
                mIat.setParameter( "translang", "en" );
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "0"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        // Every record is removed, but the chips stay in searchFl and searchRecords keeps its old
        // contents until the next onResume rebuilds both.
        searchRecordDao.deleteAll();
        searchLl.setVisibility(View.GONE);
    }
}
