/*
 * A LinearLayout that inflates error_view into itself and switches between a loading panel and an
 * error panel, starting on loading. showErrorView hides loading and shows the error panel,
 * optionally setting its text and image. A click on the retry view switches back to loading and
 * calls the registered OnClickRetryListener.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

public class LoadErrorView extends LinearLayout {

    public static final int page_loading = 1;
    public static final int page_no_net = 2;
    public static final int page_connect_timeout = 3;
    public static final int page_server_error = 4;

    View loadingView;    //页面加载中提示
    View errorView;
    ImageView errorImage;
    TextView errorText;
    View retryView; //页面网络异常，请重试
    OnClickRetryListener retryListener;//重试
    public interface OnClickRetryListener {
        void onRetry();
    }

    /**
     * Until a listener is set, clicks on the retry view are ignored and the error panel stays
     * visible.
     */
    public void setOnClickRetryListener(OnClickRetryListener onClickRetryListener) {
        this.retryListener = onClickRetryListener;
    }

    public LoadErrorView(Context context) {
        this(context,null);
    }

    public LoadErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must come after it.
        inflate(getContext(), R.layout.error_view, this);
        loadingView =findViewById(R.id.loadding_view);
        errorView =findViewById(R.id.loadding_error);
        errorText  =(TextView) findViewById(R.id.id_text);
        errorImage  =(ImageView) findViewById(R.id.id_img);
        retryView =findViewById(R.id.id_retry);
        loadingView.setVisibility(VISIBLE);
    errorView.setVisibility(GONE);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null){
                    // Loading is shown before onRetry is called, so a showErrorView call made from
                    // within onRetry still ends on the error panel.
                    loadingView.setVisibility(VISIBLE);
                    errorView.setVisibility(GONE);
                    retryListener.onRetry();
                }
            }
        });
    }


    /**
     * Keeps the error text and image last set, or the layout's own if never set.
     */
    public void showErrorView(){
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }
    public void showErrorView(int error_type ,String errorTxet){
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorText.setText(errorTxet);
        // Any error_type other than page_no_net, page_loading included, gets the second image; the
        // text is set for every type.
        if(error_type==page_no_net){
            errorImage.setImageResource(R.mipmap.qsy_no_data);
        }else {
            errorImage.setImageResource(R.mipmap.qsy_no_net);
        }
    }
}
