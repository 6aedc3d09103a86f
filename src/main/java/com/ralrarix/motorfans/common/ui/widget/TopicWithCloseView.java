/*
 * Shows one topic as a labeled chip with a close control, inflated from topic_view. setTextView
 * shows the title and also stores it with the topic id, which TopicLayout reads back when building
 * its publish lists. Clicking the close control passes this view to the registered
 * DeleteImgListener, which TopicLayout uses to remove the chip.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class TopicWithCloseView extends RelativeLayout {

	/**
	 * Refers to this view so the anonymous click listener can pass the outer view to
	 * deleteImgListener.
	 */
	View  rootView;
	View  closeView;
	DeleteImgListener deleteImgListener;
	TextView textView;

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TopicWithCloseView(Context context) {
		this(context, null);
	}

	public TopicWithCloseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 隐藏关闭按钮
	 */
	public void hideCloseView() {
		closeView.setVisibility(View.GONE);
	}

	/**
	 * 设置TextView的显示文本
	 * @param text
	 *
	 */
	public void setTextView(String ids, String text) {
		// Stores the id and title as well as showing the text, so getIds and getTitle return what
		// was displayed.
		textView.setText(text);
		setIds(ids);
		setTitle(text);
	}

	private void initView() {
		inflate(getContext(), R.layout.topic_view, this);
		this.rootView = this;
		textView = (TextView) findViewById(R.id.tv_content);
		closeView = findViewById(R.id.id_close);
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, clicking close does nothing.
				if (deleteImgListener != null) {
					deleteImgListener.deleteImg(rootView);
				}
			}
		});
	}

	public void setDeleteImgListener(DeleteImgListener deleteImg) {
		this.deleteImgListener = deleteImg;
	}

	public interface DeleteImgListener {
		public void deleteImg(View view);
	}
}
