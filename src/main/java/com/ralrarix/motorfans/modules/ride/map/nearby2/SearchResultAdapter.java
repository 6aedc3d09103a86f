/*
 * Shows nearby search results in a load-more list. The adapter adds nothing to LoadMoreRvAdapter,
 * so its rows come from the ListDataSetLM passed in. NearbySearchResult binds itself by calling
 * setData on a NearbyViewHolder. The holder's Creator inflates the row layout and passes the
 * interaction callback to every holder. setData loads the logo and fills the name, location and
 * distance texts. It also fills a flexbox list of store type tags and wires taps on the row and on
 * the contact view to the callback.
 */
package com.ralrarix.motorfans.modules.ride.map.nearby2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.ride.map.nearby2.bean.NearbySearchResult;

/**
 * Description:搜索结果adapter
 */
public class SearchResultAdapter extends LoadMoreRvAdapter {


    public SearchResultAdapter(ListDataSetLM dataSetLM) {
        super(dataSetLM);
    }


    /**
     * Views are looked up once in the constructor, and the tag list is set up there too. setData
     * then only rebinds those references for each result it is given.
     */
    public final static class NearbyViewHolder extends AbsViewHolder<NearbySearchResult> {

        private ImageView logoView;

        private TextView nameView;
        private TextView locationView;
        private TextView distanceView;


        private RecyclerView tagsRecycler;
        /**
         * Each holder keeps one tag adapter for its whole life. setData swaps that adapter's
         * contents instead of creating a new adapter.
         */
        private StoreTypeTagAdapter tagAdapter;

        private View contactView;

        /**
         * May be null; both click listeners check it before calling.
         */
        private final Contact.ItemViewInteract viewInteract;

        /**
         * The click listeners read this field when the tap happens, so they act on the result
         * bound most recently.
         */
        private NearbySearchResult searchResult;

        public NearbyViewHolder(View rootView, Contact.ItemViewInteract viewInteract) {
            super(rootView);
            this.viewInteract = viewInteract;
            logoView = (ImageView) rootView.findViewById(R.id.locus_img_logo);
            nameView = (TextView) rootView.findViewById(R.id.locus_tv_name);
            locationView = (TextView) rootView.findViewById(R.id.locus_tv_location);
            distanceView = (TextView) rootView.findViewById(R.id.locus_tv_distance);
            tagsRecycler = (RecyclerView) rootView.findViewById(R.id.locus_rv_tags);

            contactView = rootView.findViewById(R.id.locus_fl_contact);
            initTags();
        }

        private void initTags() {

            // Uses a flexbox layout manager so that tags are placed in rows instead of the single
            // linear row a plain list would give.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());

            tagsRecycler.setLayoutManager(flexboxLayoutManager);
            tagAdapter = new StoreTypeTagAdapter();
            tagsRecycler.setAdapter(tagAdapter);
        }


        @Override
        public void setData(NearbySearchResult data) {
            this.searchResult = data;

            // The logo URL goes through GlideUrlFactory.webp. The same grey drawable is used while
            // loading, for a null model and on error, and the image is center-cropped and cached
            // on disk with DiskCacheStrategy.ALL.
            ImageLoader.Factory.with(logoView)
                    .custom(logoView)
                    .load(GlideUrlFactory.webp(data.logo))
                    .placeholder(R.drawable.default_grey_bg)
                    .fallback(R.drawable.default_grey_bg)
                    .error(R.drawable.default_grey_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(logoView);

            // Tags are replaced rather than appended, so a recycled holder shows only the tags of
            // the result bound now.
            tagAdapter.replaceAll(data.types);

            nameView.setText(data.shopName);
            locationView.setText(NearbySearchResult.getDisplayLocation(data));
            distanceView.setText(NearbySearchResult.getDisplayDistance(data));

            // New listeners are set on every bind, and each one replaces the listener set before
            // it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != viewInteract) {
                        viewInteract.navigate2LocusDetail(searchResult);
                    }
                }
            });

            contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != viewInteract) {
                        // The tel field is passed on unchanged; this method does not check it.
                        viewInteract.callLocusContact(searchResult.tel);
                    }
                }
            });
        }


        /**
         * Binds each StoreType to one text item inflated from the tag layout.
         */
        private static final class StoreTypeTagAdapter extends BaseRecyclerViewAdapter<StoreType> {

            @Override
            public void onBind(BaseRecyclerViewHolder viewHolder, int position, StoreType item) {
                bindTag(viewHolder, position, item);
            }

            public StoreTypeTagAdapter() {
                super(R.layout.app_item_locus_tag);
            }


            public void bindTag(BaseRecyclerViewHolder holder, int position, StoreType data) {
                TextView textView = holder.getTextView(R.id.tv_name);
                textView.setText(CommonUtil.isNull(data.typeName));

                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // The params are flexbox params only when the item sits under the
                // FlexboxLayoutManager. With any other params the flex settings are skipped.
                if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                    FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;

                    // A shrink of 0 keeps a tag at its measured width when a line fills, so the
                    // tag moves to the next line instead of being squeezed.
                    flexboxLp.setFlexShrink(0.0f);
                    flexboxLp.setAlignSelf(4);
                }
            }
        }

        /**
         * Builds NearbyViewHolders for the data set and gives each one the same interaction
         * callback.
         */
        public final static class Creator extends ViewHolderCreator {
            Contact.ItemViewInteract viewInteract;

            public Creator(Contact.ItemViewInteract itemViewInteract) {
                this.viewInteract = itemViewInteract;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                // The row is inflated without a parent, so the root's layout_ attributes in the
                // XML are not turned into layout params here.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_map_nearby_locus, null);
                NearbyViewHolder viewHolder = new NearbyViewHolder(view, viewInteract);
                return viewHolder;
            }
        }
    }
}
