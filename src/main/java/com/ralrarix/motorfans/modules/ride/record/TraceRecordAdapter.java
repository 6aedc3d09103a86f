/*
 * Builds the ride trace list. A static factory wraps a load-more data set in an adapter, and four
 * nested view holders render server records, locally stored rides, the user's riding totals and
 * section subtitles. Each holder has a Creator that inflates its layout. The server and local
 * creators also wrap the row in a swipe-menu view and add 7dp of top padding. Their holders
 * register with the swipe helper on every bind, load a map thumbnail with one shared fallback
 * drawable, compose a summary line through TimeUtils and pass item clicks to an optional callback.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.DecimalFormat;

import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;

/**
 * Adapter factory and view holders for the trace record list.
 */
public class TraceRecordAdapter {
    
    /**
     * Wraps the given data set in an adapter with no further setup, and the raw generic types are
     * why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    public static LoadMoreRvAdapter newAdapter(DataSetLM ds){
        LoadMoreRvAdapter loadMoreRvAdapter = new LoadMoreRvAdapter(ds);
        return loadMoreRvAdapter;
    }
    
    /**
     * trace_item_net
     */
    public static final class NetTraceViewHolder extends AbsViewHolder<NetTraceRecord> {
        
        @BindView(R.id.trace_item_net_img)
        ImageView imgRoute;
        @BindView(R.id.trace_item_net_tv_info)
        TextView tvInfo;
        
        /**
         * Optional: when null, taps on the item are ignored.
         */
        private final Contact.NetItemInteract interact;
        private final SwipeMenuAdapterHelper swipeHelper;
        
        /**
         * Holds the record from the latest setData call, so the click listener navigates with
         * whatever record the holder currently shows.
         */
        private  NetTraceRecord netRecord;
        
        public NetTraceViewHolder(View itemView, SwipeMenuAdapterHelper swipeHelper, Contact.NetItemInteract interact) {
            super(itemView);
            this.interact = interact;
            ButterKnife.bind(this,itemView);
            this.swipeHelper = swipeHelper;
        }
        
        @Override
        public void setData(NetTraceRecord data) {
            this.netRecord = data;
            // Registration with the swipe helper is repeated on every bind, using the holder's
            // current adapter position, and the third argument is null.
            swipeHelper.helpOnBindViewHolder(this,getAdapterPosition(),null);
            // Any failure while building or starting the image request is printed and reported to
            // Bugly, and binding carries on so the info text is still set. One map drawable serves
            // as placeholder, null-source fallback and error image. The picture is center-cropped
            // and then given 16px rounded corners.
            try{
                ImageLoader.Factory.with(imgRoute)
                        .custom(imgRoute)
                        .load(GlideUrlFactory.webp(data.getUrl1()))
                        .placeholder(R.drawable.img_map_2)
                        .fallback(R.drawable.img_map_2)
                        .error(R.drawable.img_map_2)
                        .transforms(new CenterCrop(),new RoundedCorners(16))
                        .into(imgRoute);
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            
            // Start time, total distance and total time go to TimeUtils exactly as the record
            // supplies them, with no formatting here.
            String formatted = TimeUtils.getRidingTimeStr(data.getBeginTime(), data.getSumDistance(), data.getSumTime());
            tvInfo.setText(formatted);

            // Each bind installs a new listener that replaces the previous one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=interact) interact.navigate2detail(netRecord);
                }
            });
        }
        
        static public class Creator extends ViewHolderCreator {

            private final SwipeMenuAdapterHelper swipeHelper;
            private final Contact.NetItemInteract interact;

            public Creator(SwipeMenuAdapterHelper swipeHelper, Contact.NetItemInteract interact) {
                this.swipeHelper = swipeHelper;
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                // The row is inflated without a parent and then handed to the swipe helper. The
                // padding below applies to whatever view the helper returns, and that view becomes
                // the holder's item view.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_traces_net, null, false);
                view = swipeHelper.helpCreateSwipeView(viewGroup,view,0);
                // Adds 7dp, converted to pixels for this context's display, to the existing top
                // padding and keeps the other three sides unchanged.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.convertDpToPx(viewGroup.getContext(), 7f), view.getPaddingRight(), view.getPaddingBottom());
                return new NetTraceViewHolder(view,swipeHelper,interact);
            }
        }
        
    }
    
    /**
     * trace_item_local
     */
    public static final class LocalTraceViewHolder extends RideData.AbsRvVH {

        @BindView(R.id.trace_item_local_info)
        TextView tvTraceInfo;
        @BindView(R.id.trace_item_local_img)
        ImageView imageView;
        /**
         * Static and so shared by every local holder; the pattern always prints two decimals, so
         * 1.5 becomes 1.50.
         */
        private static DecimalFormat distanceFormat = new DecimalFormat("0.00");
        
        private final SwipeMenuAdapterHelper swipeHelper;

        private final Contact.LocalItemInteract interact;
        private RideData localRecord;

        public LocalTraceViewHolder(View itemView, SwipeMenuAdapterHelper swipeHelper, Contact.LocalItemInteract interact) {
            super(itemView);
            this.swipeHelper = swipeHelper;
            this.interact = interact;
            ButterKnife.bind(this,itemView);
        }
        
        @Override
        public void setData(RideData data) {
            this.localRecord = data;
            // As in the server holder, swipe registration is repeated on each bind with the
            // current position.
            swipeHelper.helpOnBindViewHolder(this,getAdapterPosition(),null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=interact) interact.navigate2detail(localRecord);
                }
            });

            // The thumbnail is a JPEG in the project file directory, named after the ride's start
            // time. If the file cannot be loaded, Glide shows the error drawable.
            String picFilePath = FileUtils.getProjectFilePath() + File.separator + data.startTime + ".jpg";
            try{
                ImageLoader.Factory.with(imageView)
                        .custom(imageView)
                        .load(new File(picFilePath))
                        .placeholder(R.drawable.img_map_2)
                        .fallback(R.drawable.img_map_2)
                        .error(R.drawable.img_map_2)
                        .transforms(new CenterCrop(),new RoundedCorners(16))
                        .into(imageView);
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
            // distance is divided by 1000 before formatting: for example, 1500 becomes 1.5 and
            // then the string 1.50.
            float distanceM = data.distance / 1000f;
            String distanceStr = distanceFormat.format(distanceM);
            // continueTime is divided by 1000 and cut to whole seconds before conversion, so 90500
            // becomes 90. Unlike the server holder, distance and duration are turned into strings
            // here before TimeUtils builds the line.
            String formatted = TimeUtils.getRidingTimeStr(data.startTime,distanceStr,TimeUtils.secToTime((int) (data.continueTime/1000L)));
            tvTraceInfo.setText(formatted);
        }
        
        static public class Creator extends ViewHolderCreator {

            private final SwipeMenuAdapterHelper swipeHelper;

            private final Contact.LocalItemInteract interact;

            public Creator(SwipeMenuAdapterHelper swipeHelper, Contact.LocalItemInteract interact) {
                this.swipeHelper = swipeHelper;
                this.interact = interact;
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                // Same wrapping and 7dp top padding as the server creator; only the layout and the
                // holder type differ.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_traces_local, null, false);
                view = swipeHelper.helpCreateSwipeView(viewGroup,view,0);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.convertDpToPx(viewGroup.getContext(), 7f), view.getPaddingRight(), view.getPaddingBottom());
                return new LocalTraceViewHolder(view,swipeHelper,interact);
            }
        }
    }
    
    /**
     * trace_item_uinfo
     */
    public static final class UserTraceInfoViewHolder extends RidingDetailEntity.AbsVH {

        @BindView(R.id.trace_item_user_tv_total)
        TextView tvTotalLength;
        @BindView(R.id.trace_item_user_tv_total_times)
        TextView tvTotalTimes1;
        @BindView(R.id.trace_item_user_tv_total_times2)
        TextView tvTotalTime;
        @BindView(R.id.trace_item_uinfo_tv_average_speed)
        TextView tvAverageSpeeds;
        @BindView(R.id.trace_item_uinfo_tv_maxlength)
        TextView tvMaxLength;
        @BindView(R.id.trace_item_uinfo_tv_maxspeed)
        TextView tvMaxSpeed;
        
        /**
         * Binds all six text fields. Unlike the swipeable holders, it takes no swipe helper and no
         * click callback.
         */
        public UserTraceInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        
        @Override
        public void setData(RidingDetailEntity data) {
            // Only total distance goes through a display helper, and the other five values are
            // shown as the entity stores them.
            tvTotalLength.setText(RidingDetailEntity.getDisplayTotalDistance(data));
            tvTotalTimes1.setText(data.counts);
            tvTotalTime.setText(data.sumTime);
            tvAverageSpeeds.setText(data.avrSpeed);
            tvMaxLength.setText(data.maxDistance);
            tvMaxSpeed.setText(data.maxSpeed);
        }
        
        public static class Creator extends ViewHolderCreator.LazyCreator<UserTraceInfoViewHolder>{
            public Creator() {
                // Hands the layout and holder class to the lazy base creator, with null as the
                // third argument.
                super(R.layout.app_item_traces_user_info, UserTraceInfoViewHolder.class, null);
            }
        }
    }
    
    /**
     * 子标题
     */
    public final static class SubTitleHolder extends AbsViewHolder<SectionSubTitleBean>{

        private TextView titleView;

        public SubTitleHolder(View itemView) {
            super(itemView);
            // Looks the view up directly rather than through ButterKnife. The cast fails at
            // construction if the id belongs to a view that is not a TextView.
            titleView = (TextView) itemView.findViewById(R.id.base_rv_item_tv_subtitle1);
        }

        @Override
        public void setData(SectionSubTitleBean data) {
            // The holder keeps no reference to data, so a rebind only replaces the title text.
            titleView.setText(data.getTitleName());
        }

        public static class Creator extends ViewHolderCreator.LazyCreator<SubTitleHolder>{
            public Creator() {
                super(R.layout.app_rv_subtitle_1, SubTitleHolder.class, null);
            }
        }
    }
    
}
