/*
 * Shows one news entry. The item layout is inflated once and added as this view's child. Each
 * setData call then fills the title and date, and shows either the cover picture or the divider,
 * never both.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.LableListNewsEntity;

public class INewsView extends BaseView{
    TextView countView;
    TextView dateView;
    ImageView pictureView;
    TextView contentView;
    View dividerView;

    private Context context;
    private ViewGroup parent;

    public INewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The parent is stored before initView runs so inflation can take layout parameters from it.
     * The attrs constructor leaves it null, so layout attributes on the inflated root are dropped
     * there.
     */
    public INewsView(Context context, ViewGroup mParent) {
        super(context);
        this.context = context;
        this.parent = mParent;
        initView();
    }

    private void initView() {
        // attachToRoot is false, so the row is attached only by the addView call below.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_news,parent,false);

        dateView = (TextView) $(v, R.id.id_view);

        dividerView = $(v,R.id.mid_8);
        pictureView = (ImageView) $(v, R.id.id_picture);
        contentView = (TextView) $(v, R.id.id_content);

        addView(v);
    }

    public void setData(LableListNewsEntity.NewsEntity entity) {
        // A null entity leaves every view as it was from the previous bind.
        if (entity != null) {
            // Exactly one of picture and divider ends up visible, and R.mipmap.information is
            // passed to loadImg as the fallback image.
            if (!TextUtils.isEmpty(entity.coverPicture)) {
                loadImg(pictureView,entity.coverPicture,R.mipmap.information);
                pictureView.setVisibility(VISIBLE);
                dividerView.setVisibility(GONE);
            } else {
                pictureView.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
            }

            String number = String.valueOf(entity.viewcnt);
            if (entity.viewcnt > 10000) {
                number = Utility.formatDouble(entity.viewcnt / 10000d, 1) + "w";
            } else if (entity.viewcnt > 1000) {
                number = Utility.formatDouble(entity.viewcnt / 1000d, 1) +"k";
            }
            // A zero dateline clears the date view's text.
            if (entity.dateline != 0) {
                dateView.setText(DateUtils.getArticleDateList(Long.valueOf(""+entity.dateline)));
            } else {
                dateView.setText("");
            }
            contentView.setText(entity.title);
        }
    }
}
