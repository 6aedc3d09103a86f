/*
 * Lets the user pick a short topic and returns its title to the caller. On opening it loads the
 * first page of hot topics. Each edit of the search box reloads page one: hot topics when the
 * trimmed text is empty, matching topics otherwise. Each accepted reply replaces the whole list,
 * and only the reply for the text now in the box is kept.
 */
package com.ralrarix.motorfans.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

/**
 * Picks a short topic for the text being written: shows the hot topics, or the topics matching
 * the typed keyword, and returns the chosen title under "r_k".
 */
public class SelectShortTopicActivity extends CommonActivity {

    /**
     * Every request asks for page 1 with this many topics, so the list never grows past one page.
     */
    private static final int PAGE_SIZE = 20;

    private EditText mEditSearch;
    private ListView mListView;
    private ShortTopicAdapter adapter;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectShortTopicActivity.class), requestCode);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_select_short_topic;
    }

    @Override
    protected void initView() {
        mEditSearch = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.list_view);
        // Starts with no data; the list is filled only by loadTopics replies.
        adapter = new ShortTopicAdapter(this, null);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty keyword fetches the hot topics, matching the empty search box on opening.
        loadTopics("");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so each keystroke sends a request; replies for older text
                // are dropped in onSuccess.
                loadTopics(s.toString().trim());
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The caller reads the chosen title from the "r_k" extra of the result Intent.
                data.putExtra("r_k", adapter.getItem(position).title);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    private void loadTopics(final String keyword) {
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // A reply for a keyword that has since changed is dropped.
                if (isFinishing() || !keyword.equals(mEditSearch.getText().toString().trim())) {
                    // The update is also skipped once the activity is finishing, so a late reply
                    // does not touch a closing screen.
                    return;
                }
                // A reply is parsed only when analyzeResult accepts it; otherwise the list keeps
                // what it showed.
                if (analyzeResult(response, "", false)) {
                    ShortTopicEntity entity = new Gson().fromJson(response, ShortTopicEntity.class);
                    // Clearing first makes each reply replace the list rather than extend it.
                    adapter.clearData();
                    adapter.appendData(entity.data);
                }
            }
        };
        // Example: typing "  moto " trims to "moto" and searches for it; clearing the box goes
        // back to the hot topics.
        if (TextUtils.isEmpty(keyword)) {
            WebApi.getHotShortTopicList(1, PAGE_SIZE, callBack);
        } else {
            WebApi.getSearchTopic(1, PAGE_SIZE, keyword, callBack);
        }
    }
}
