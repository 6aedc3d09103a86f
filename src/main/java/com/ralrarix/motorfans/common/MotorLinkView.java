/*
 * Card that shows a linked item's image, type name and text, and opens the item when tapped.
 * setLinkData stores the item, loads its cover image with Glide and fills in the texts. The click
 * handler on the card root does nothing until setLinkData has stored an item.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;

/**
 * 自定义链接view
 *
 */

public class MotorLinkView extends RelativeLayout {

    @BindView(R.id.iv_link)
    ImageView vLinkIV;
    @BindView(R.id.tv_link_type)
    TextView vLinkTypeTV;

    @BindView(R.id.tv_link_content)
    TextView vLinkContentTV;
    @BindView(R.id.rl_link_view)
    RelativeLayout vLinkRL;

    private ContentBean linkData;

    public MotorLinkView(Context context) {
        this(context, null);
    }

    public MotorLinkView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MotorLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.app_include_link_view, this));
    }

    @OnClick(R.id.rl_link_view)
    public void doIntent(){
        // Clicks that arrive before setLinkData is called are ignored.
        if(linkData != null){
            IntentUtil.toIntent(getContext(),linkData);
        }
    }

    public void setLinkData(@NonNull ContentBean vo) {
        linkData = vo;
        String url;
        // The cover URL is the first image's imgUrl when the list has an entry and that URL is
        // non-empty, otherwise vo.img. Example: images holds one entry with imgUrl "", and img is
        // "a.jpg", so the result is "a.jpg".
        if(Check.isListNullOrEmpty(vo.images)){
            url = vo.img;
        }else{
            ImageEntity entity = vo.images.get(0);
            url = TextUtils.isEmpty(entity.imgUrl) ? vo.img : entity.imgUrl;
        }
        // Shows the colour placeholder while loading and bg_loadfail on failure.
        // DiskCacheStrategy.ALL caches both the source data and the decoded result on disk.
        GlideApp.with(this)
                .load(GlideUrlFactory.webp(url))
                .placeholder(R.color.c2e2e33)
                .error(R.drawable.bg_loadfail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vLinkIV);
        // The root is made visible each time data is set.
        vLinkRL.setVisibility(VISIBLE);
        vLinkContentTV.setText(vo.content);
        vLinkTypeTV.setText(vo.getLinkTypeName(vo.relationType));
    }
}
