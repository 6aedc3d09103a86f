/*
 * Builds the footer for a load-more list and switches it between three panels from one inflated
 * layout: loading, empty or error, and no more data. The panel shown is kept in footViewShowState,
 * and updateFootViewState is the only place that sets the three panels' visibility from it. The
 * container drives the footer through the LoadMoreUIHandler callbacks, and each one first makes
 * the whole footer visible. Until the first callback the footer stays invisible. When
 * showLoadMoreView is false, the state -1 keeps the loading panel hidden in every case.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavan.lib.loadmore.LoadMoreContainer;
import com.zentavan.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

public class PtrLoaderListFooterView extends LinearLayout implements LoadMoreUIHandler {

    /**
     * When this is null or empty, the no-more state hides its panel, and onLoadFinish leaves the
     * layout's own text in place.
     */
    private String dataEndMsg = null;
    /**
     * When this is empty, onLoadFinish falls back to a fixed literal for the empty text.
     */
    private String emptyMsg = null;
    private String loadingMsg;
    private String loadMoreErrorText;
    private String clickToLoadMoreText;
    /**
     * Only positive ids are shown; zero, the default, hides the empty image.
     */
    private int emptyResourceId;
    private View emptyView;
    private ImageView noNetImage;
    private TextView emptyText;
    private View noMoreView;
    private TextView noMoreText;
    public static final int SHOW_LOADING_VIEW = 1;
    public static final int SHOW_EMPTY_ERROR_VIEW = 2;
    public static final int SHOW_NO_MORE_VIEW = 3;
    /**
     * Holds one of the three SHOW_ constants, or -1 when load-more is disabled; -1 falls into the
     * loading branch of updateFootViewState, which then hides every panel.
     */
    private int footViewShowState = SHOW_LOADING_VIEW;

    private View footView;
    private View loadingView;
    private View loadingProgress;
    private TextView loadingText;
    private Button refreshButton;
    private String btnText;
    private View.OnClickListener clickListener;

    private boolean showLoadMoreView = true;


    public static PtrLoaderListFooterView getDefault(Context context) {
        return new PtrLoaderListFooterView(context, context.getResources().getString(R.string.no_data), R.mipmap.qsy_no_data, "没有更多数据了!", true);
    }

    public PtrLoaderListFooterView(Context context) {
        super(context);
        init();
    }

    public PtrLoaderListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrLoaderListFooterView(Context context, String dataEndMsg) {
        super(context);
        init();
        this.dataEndMsg = dataEndMsg;
    }


    public PtrLoaderListFooterView(Context context, String emptyMsg, int resouceId, String dataEndMsg) {
        super(context);
        init();
        this.emptyMsg = emptyMsg;
        this.emptyResourceId = resouceId;
        this.dataEndMsg = dataEndMsg;
    }

    public PtrLoaderListFooterView(Context context, String emptyMsg, int resouceId, String dataEndMsg, boolean showLoadMoreView) {
        // Passing an empty button text and a null listener means init never shows the refresh
        // button.
        this(context, emptyMsg, resouceId, dataEndMsg, showLoadMoreView, "", null);
    }


    public PtrLoaderListFooterView(Context context, String emptyMsg, int resouceId, String dataEndMsg, boolean showLoadMoreView,String btnText,View.OnClickListener clickListener) {
        super(context);
        // These two must be set before init(), because init reads them to decide whether to show
        // the refresh button; set afterwards, the button would stay hidden.
        this.btnText=btnText;
        this.clickListener=clickListener;
        init();
        this.emptyMsg = emptyMsg;
        this.emptyResourceId = resouceId;
        this.dataEndMsg = dataEndMsg;
        // init has already run with the default true, so the loading panel starts visible inside
        // the invisible footer; the first updateFootViewState call applies this flag.
        this.showLoadMoreView = showLoadMoreView;
        if (!showLoadMoreView) {
            footViewShowState = -1;
        }
    }

    private void init() {
        Resources resources = getResources();
        loadMoreErrorText = resources.getString(R.string.cube_views_load_more_error);
        clickToLoadMoreText = resources.getString(R.string.cube_views_load_more_click_to_load_more);
        loadingMsg = resources.getString(R.string.loading);
        // Inflated with no parent, so the root's layout params are ignored and the
        // MATCH_PARENT/WRAP_CONTENT params given to addView apply instead.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_loader_more_foot_view2, null);
        loadingView = footView.findViewById(R.id.id_loadding_view);
        noMoreView = footView.findViewById(R.id.id_no_more_view);
        noMoreText = (TextView) footView.findViewById(R.id.id_no_more);
        emptyView = footView.findViewById(R.id.empty_view);
        noNetImage = (ImageView) footView.findViewById(R.id.id_no_net);
        emptyText = (TextView) footView.findViewById(R.id.empty_text);
        // The button is only looked up and shown when there is both a listener and non-empty text;
        // otherwise it keeps whatever visibility the layout gives it.
        if(clickListener!=null&&!TextUtils.isEmpty(btnText)){
            refreshButton=(Button)footView.findViewById(R.id.btn_refresh);
            refreshButton.setVisibility(VISIBLE);
            refreshButton.setText(btnText);
            refreshButton.setOnClickListener(clickListener);
        }

        //默认不按照container的layout params来
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(footView, lp);

        // These lookups go through this view, which works only because footView was added as a
        // child on the line above.
        loadingProgress = findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);

        // INVISIBLE still reserves the footer's space; hideContainer uses GONE to release it.
        footView.setVisibility(View.INVISIBLE);
        if (!showLoadMoreView) {
            loadingView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(VISIBLE);
        }
        noMoreView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public int getFootViewShowWitch() {
        return footViewShowState;
    }

    /**
     * For example, SHOW_NO_MORE_VIEW with an empty dataEndMsg hides all three panels, leaving only
     * the visible but blank footer.
     */
    public void updateFootViewState(int showWitch) {
        footViewShowState = showWitch;
        if (footViewShowState == SHOW_EMPTY_ERROR_VIEW) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noMoreView.setVisibility(View.GONE);
        } else if (footViewShowState == SHOW_NO_MORE_VIEW) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(dataEndMsg)) {
                noMoreView.setVisibility(View.GONE);
            } else {
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!showLoadMoreView) {
                loadingView.setVisibility(GONE);
            } else {
                loadingView.setVisibility(VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setText(loadingMsg);
        // The tag records the text now shown, so other code can read the footer's current message.
        setTag(loadingText.getText().toString());
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        showContainer();

        // The empty check comes first, so empty=true shows the empty panel even when hasMore is
        // also true.
        if (empty) {
            updateFootViewState(SHOW_EMPTY_ERROR_VIEW);
            //empty
            if (emptyResourceId > 0) {
                noNetImage.setImageResource(emptyResourceId);
                noNetImage.setVisibility(View.VISIBLE);
            } else {
                noNetImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyMsg)) {
                emptyText.setText(emptyMsg);
            } else {
                emptyText.setText("暂无数据");
            }
            Debug.i("AggLoaderMoreFooterView2", " ADAPTER is empty");
        } else if (!hasMore) {

            // The text is set before the state change; with an empty dataEndMsg the state change
            // hides the panel anyway.
            if (!TextUtils.isEmpty(dataEndMsg)) {
                noMoreText.setText(dataEndMsg);
            }
            updateFootViewState(SHOW_NO_MORE_VIEW);
            Debug.i("AggLoaderMoreFooterView2", " no more data");
        } else {
            if (!showLoadMoreView) {
                // With load-more disabled and more pages left, -1 hides every panel while the
                // footer itself stays visible.
                updateFootViewState(-1);
            } else {
                updateFootViewState(SHOW_LOADING_VIEW);
            }
            Debug.i("AggLoaderMoreFooterView2", " load ... data");
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(VISIBLE);
        // Same panel as onLoading but with no spinner, showing the tap-to-load prompt instead.
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText(clickToLoadMoreText);
        setTag(loadingText.getText().toString());
    }

    @Override
    public void onLoadError(final LoadMoreContainer container, int errorCode, String errorMessage) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        // The error text is shown with the "点击" substring coloured in main_orange; the tag is not
        // updated, so it keeps the previous message.
        loadingText.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.main_orange), loadMoreErrorText, "点击"));
    }

    public void onRefreshError(int state, String msg) {
        showContainer();
        updateFootViewState(SHOW_EMPTY_ERROR_VIEW);
        // State 2 picks the no-data image and any other state picks the no-network image; an empty
        // msg falls back to the no_net string.
        if (state == 2) {
            //无数据
            noNetImage.setImageResource(R.mipmap.qsy_no_data);
        } else {
            noNetImage.setImageResource(R.mipmap.qsy_no_net);
        }
        noNetImage.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(msg)) {
            emptyText.setText(msg);
        } else {
            emptyText.setText(getResources().getString(R.string.no_net));
        }
    }

    /**
     * Empty input is ignored; the new text only shows at the next onLoadFinish with empty=true.
     */
    public void setEmptyTxt(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            this.emptyMsg = msg;
        }

    }

    private void showContainer() {
        footView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE releases the footer's space, and any later callback makes it visible again through
     * showContainer.
     */
    public void hideContainer() {
        footView.setVisibility(View.GONE);
    }

}
