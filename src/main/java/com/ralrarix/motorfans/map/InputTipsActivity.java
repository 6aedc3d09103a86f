/*
 * Lets the user look up place suggestions through the AMap Inputtips service and returns the
 * chosen one to the caller. The search button or the keyboard's search action calls searchTips,
 * which runs an asynchronous query limited to a fixed city and, in the callback, fills tips and
 * binds a fresh InputTipsAdapter to the list. When the service returns no matches, a placeholder
 * tip named after the input is listed instead. Tapping any row finishes the activity with result
 * code 101 and the Tip under the "ExtraTip" extra.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示activity界面
 */
public class InputTipsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView tipListView;
	private EditText searchEditText;
	private ImageView deleteButton;
	private ImageView backButton;
	private TextView titleView;
	private Button searchButton;
	/**
	 * Shown before each query and dismissed first thing in the callback, on both the success and
	 * the error path.
	 */
	LoadingProgressDialog progressDialog;

	private InputTipsAdapter adapter;

	/**
	 * Null until the first successful search; onItemClick ignores taps while it is null.
	 */
	private List<Tip> tips ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_tips);
		// The text watcher set up here reads deleteButton, which is assigned below; this works
		// because user edits only arrive after onCreate has returned.
		initSearchViews();
		tipListView = (ListView) findViewById(R.id.inputtip_list);
		tipListView.setOnItemClickListener(InputTipsActivity.this);
		tipListView.setDivider(null);
		deleteButton = (ImageView) findViewById(R.id.id_del_imageView);
		deleteButton.setOnClickListener(this);
		progressDialog = new LoadingProgressDialog(this,"正在查询中...",false);
		searchButton = (Button) findViewById(R.id.id_search);
		searchButton.setOnClickListener(this);
	}

	private void initSearchViews() {
		searchEditText = (EditText) findViewById(R.id.id_et_search);
		searchEditText.addTextChangedListener(new TextWatcher() { // 对文本内容改变进行监听
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// The clear icon is shown only while the field holds text.
						if (searchEditText.getText().toString().length() > 0) {
							deleteButton.setVisibility(View.VISIBLE);
						} else {
							deleteButton.setVisibility(View.GONE);
						}

					}
				});
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isSearch = false;
						// Returns true only for the search action, so other editor actions keep
						// their default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							searchTips();
							isSearch = true;
						}
						return isSearch;
					}
				});
		backButton = (ImageView) findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The placeholder entry and real suggestions are returned in the same way; a caller can
		// recognize the placeholder by its address text.
		if(null != tips) {
			Tip tip = (Tip) parent.getItemAtPosition(position);
			if("没有找到该位置？".equals(tip.getAddress())){
				Intent intent = new Intent();
				intent.putExtra("ExtraTip", tip);
				setResult(101, intent);
				finish();


			}else{
				Intent intent = new Intent();
				intent.putExtra("ExtraTip", tip);
				setResult(101, intent);
				finish();

			}

		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_search) {
			searchTips();
		}else if(v.getId() == R.id.id_del_imageView){
			// Clearing the text fires afterTextChanged, which hides this button again.
			searchEditText.setText("");
		}else if(v.getId() == R.id.id_back) {
			finish();
		}
	}

	private void searchTips() {

		final String newText = searchEditText.getText().toString().trim();
		// Input that is blank after trimming shows a toast, and no request is made.
		if(newText.isEmpty()){
			OrangeToast.showToast("请输入搜索地址");
			return;
		}

		progressDialog.show();
		// Arguments are the keyword and the city to search in; the city is fixed, so results are
		// limited to that city.
		InputtipsQuery inputquery = new InputtipsQuery(newText, "苏州");
		Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
		inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
			
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				progressDialog.dismiss();
				// 1000 is the success code of the AMap services SDK; any other code is passed to
				// ToastUtil.showerror, and the old list stays on screen.
				if (rCode == 1000) {// 正确返回
					tips = new ArrayList<Tip>();

					List<String> listString = new ArrayList<String>();
					for (int i = 0; i < tipList.size(); i++) {
						listString.add(tipList.get(i).getName());
						// Tips without coordinates are still added to the list; the two branches
						// differ only in what they log.
						if(tipList.get(i).getPoint() == null){
							Log.i("MAP", "坐标为空------" + tipList.get(i).toString());
							Log.i("MAP", "坐标为空---dddd---" + tipList.get(i).getName());
							tips.add(tipList.get(i));
						}else{
							tips.add(tipList.get(i));
							Log.i("MAP", "------"+tipList.get(i).toString());
							Log.i("MAP", "---getLatitude---"+tipList.get(i).getPoint().getLatitude());
							Log.i("MAP", "---getLongitude---"+tipList.get(i).getPoint().getLongitude());
							Log.i("MAP", "---dddd---"+tipList.get(i).getName());
						}

					}

					// 查找不到时添加一个用输入内容命名的条目
					if(tips.size() == 0){
						// The address text set here is the marker that the adapter and onItemClick
						// compare against.
						Tip t = new Tip();
						t.setName(newText);
						t.setAddress("没有找到该位置？");
						tips.add(t);
					}

					// A new adapter is built on each successful search, so no data from earlier
					// results carries over.
					adapter = new InputTipsAdapter(getApplicationContext(),
							tips);
					tipListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

				} else {
					ToastUtil.showerror(InputTipsActivity.this, rCode);
				}

			}
		});
		// Returns at once; the listener above runs when the response arrives.
		inputTips.requestInputtipsAsyn();


	}





	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
