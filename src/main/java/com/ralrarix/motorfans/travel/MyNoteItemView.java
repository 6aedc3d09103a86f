/*
 * Builds one row of a travel note list: it inflates its layout into itself once, then setData
 * fills it from a route entity and rewires the row's click handlers. The row shows a zero-padded
 * sequence number, a date, title, content, praise count, a photo grid and a collapsible action bar
 * whose open state is kept on the entity. Edit and delete each make a BuriedPointUtil.upData call
 * and a WebApi request. A successful delete removes the entry from the owning
 * TravelListNoteAdapter and posts a refresh event on EventBus.
 */
package com.ralrarix.motorfans.travel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.widget.BaseView;
import com.ralrarix.motorfans.common.ui.widget.NineDialView;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.RouteDetailEntity;
import com.ralrarix.motorfans.entity.TravelNoteListEntity;
import com.ralrarix.motorfans.event.MTDataRefreshEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyNoteItemView extends BaseView implements View.OnClickListener{
    public final static String TAG = "MyNoteItemView";
    TextView noteCountView;//理程数显示

    TextView timeView;//时间显示
    TextView titleView;//理程标题
    View topDot;//最上圆点

    TextView contentView;//内容
    TextView praiseView;
    TextView deleteView;
    TextView editView;

    LinearLayout photoViews;//双列照片显示
    LinearLayout bottomLayout;//下方虚线布局
    LinearLayout bottomContainer;
    TextView addTravelButton;//添加理程按钮
    ImageView moreButton;// 更多

    View endDot;//结束点
    private ImageView firstImage;

    private SendCommentListener commentListener;
    private TravelListNoteAdapter noteAdapter;

    private ViewGroup parentView;
    private Context hostContext;
    TravelNoteListEntity.RoutesEntity routeEntity;

    /**
     * The adapter is kept so a successful delete can change its data; the parent is only the
     * layout parent for inflation.
     */
    public MyNoteItemView(TravelListNoteAdapter adapter,Context context, ViewGroup parent) {
        super(context);
        hostContext = context;
        parentView = parent;
        this.noteAdapter = adapter;
        initViews();

    }

    private void initViews() {
        //频踩能否改成惰性加载?
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.travel_note_list_item,parentView,false);

        noteCountView = $(mView,R.id.id_note_count);
        timeView = $(mView,R.id.id_note_time);
        titleView = $(mView,R.id.id_title_item);
        topDot = $(mView,R.id.id_top_dot);
        contentView = $(mView,R.id.id_content);
        photoViews = $(mView,R.id.id_photo_views);
        praiseView = $(mView,R.id.tv_reply_praise);
        endDot = $(mView,R.id.id_end_dot);
        bottomLayout = $(mView,R.id.id_buttom);
        bottomContainer = $(mView,R.id.id_bottom);
        firstImage = $(mView, R.id.img_first);
        addTravelButton = $(mView,R.id.btn_add_travel);
        moreButton = $(mView,R.id.id_view_more);
        deleteView = $(mView, R.id.tv_delete);
        editView = $(mView,R.id.tv_edit);

        // The layout was inflated with attachToRoot false, so the parent only supplied layout
        // params and the view is added to this one instead.
        addView(mView);
    }

    private void onDataBound() {
    }

    /**
     * Called on each bind: position is the row index in the adapter, and isLast marks the final
     * row. A null entity leaves the row as it was.
     */
    public void setData(final TravelNoteListEntity.RoutesEntity entity, boolean isLast, final int position) {
        if (entity == null) return;
        routeEntity = entity;

            // The grid is made visible first and hidden below for a null or empty image list, so a
            // recycled row does not keep the previous row's visibility.
            photoViews.setVisibility(VISIBLE);

            if (entity.image == null) {
                photoViews.setVisibility(GONE);
            } else {

                switch (entity.image.size()) {
                    case 0:
                        photoViews.setVisibility(GONE);
                        break;
                    default:
                        NineDialView mDoubleView;
                        // The NineDialView is created on the first bind that has images and reused
                        // from child 0 afterwards, so rebinding does not stack grids.
                        if (photoViews.getChildCount() == 0) {
                            mDoubleView = new NineDialView(getContext());
                            photoViews.addView(mDoubleView);
                        } else {
                            mDoubleView = (NineDialView) photoViews.getChildAt(0);
                        }
                        // Two parallel lists, so index x holds the display URL and the full-size
                        // URL of the same image.
                        List<String> urlList = new ArrayList<>();
                        List<String> originalUrlList = new ArrayList<>();
                        for (int x = 0; x < entity.image.size(); x++) {
                            urlList.add(entity.image.get(x).imgUrl);
                            originalUrlList.add(entity.image.get(x).imgOrgUrl);
                        }
                        mDoubleView.setData(urlList, originalUrlList);
                        break;
                }
            }

        onDataBound();

        // The first row hides firstImage but keeps its space, since INVISIBLE still takes part in
        // layout.
        if (position == 0){
            firstImage.setVisibility(INVISIBLE);
        }else {
            firstImage.setVisibility(VISIBLE);
        }

        if (isLast) {
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }

        // One-based and padded to two digits: position 0 shows 01, 8 shows 09, 9 shows 10, and 99
        // shows 100.
        if (position < 9){
            noteCountView.setText("0" + (position +1));
        }else {
            noteCountView.setText("" + (position +1));
        }
        timeView.setText(stampToDate(entity.routeTime));
        titleView.setText(entity.routeTitle);
        // An empty content string hides the view; the text is set either way.
        if (entity.content.equals("")) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
        }
            contentView.setText(entity.content);

        setPraiseCount();

        // Listeners are replaced on every bind so they capture this entity and position, not those
        // of a row this view showed before.
        addTravelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 埋点需求:理程详情页面的添加理程按钮点击时发送该消息
                 */
                BuriedPointUtil.upData(104019,
                        MyApplication.userInfo.getUid(),"","travel_detail");

            }
        });

        // The action bar's open state is read from the entity, so it stays correct when the view
        // is recycled.
        if (!entity.needShow){
            bottomContainer.setVisibility(GONE);
        }else {
            bottomContainer.setVisibility(VISIBLE);
        }

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("more", "id_view_more cliclk");
                // Flipping the entity's flag, not just the view, keeps the next bind consistent
                // with the toggle.
                entity.needShow = !entity.needShow;
                if (!entity.needShow){
                    bottomContainer.setVisibility(GONE);
                }else {
                    bottomContainer.setVisibility(VISIBLE);
                }
            }
        });

        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 埋点需求:理程详情页面的编辑按钮点击时发送该消息
                 */
                BuriedPointUtil.upData(104017,
                        MyApplication.userInfo.getUid(),entity.routeId+"","travel_detail");

                // The container is hidden at once below, without waiting for this request. When
                // processResult accepts the response and it parses with non-null data, the
                // entity's flag is also cleared so later binds keep the bar closed.
                WebApi.getRouteDetailInfo(entity.routeId,MyApplication.userInfo.getUid(),new MyCallBack(){
                    @Override
                    public void onSuccess(String response) {
                        if (processResult(response,MyNoteItemView.this.getContext(),true)) {
                            RouteDetailEntity routeDetailEntity = Utility.getGson().fromJson(response,RouteDetailEntity.class);
                            if (routeDetailEntity.data != null){
                                RouteDetailEntity.RouteDetailBean data = routeDetailEntity.data;
                                entity.needShow = false;
                            }
                        }
                    }
                });

                bottomContainer.setVisibility(GONE);

            }
        });

        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 埋点需求:理程详情页面的删除按钮点击时发送该消息
                 */
                BuriedPointUtil.upData(104018,
                        MyApplication.userInfo.getUid(),entity.routeId+"","travel_detail");

                // Deletion runs only from the listener given to the dialog.
                CommonDialog dialog = new CommonDialog(hostContext,null, "确定要删除该行程吗？",
                        "点错了", "删除", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries without a positive routeId make no request.
                        if (entity.routeId > 0) {

                            WebApi.deleteNoteAndRoute(0, entity.routeId, new MyCallBack(){
                                @Override
                                public void onSuccess(String response) {
                                    if (processResult(response, MyNoteItemView.this.getContext(), true)) {
                                        CustomToast.makeText(MyNoteItemView.this.getContext(),"删除行程成功",Toast.LENGTH_SHORT).show();

                                        // Removes by the position captured at bind time, then
                                        // redraws the whole list.
                                        noteAdapter.getData().remove(position);
                                        noteAdapter.notifyDataSetChanged();

                                        // Sets refresh and isDelete to true for any EventBus
                                        // subscriber of MTDataRefreshEntity.
                                        MTDataRefreshEntity event = new MTDataRefreshEntity();
                                        event.refresh = true;
                                        event.isDelete = true;
                                        EventBus.getDefault().post(event);

                                    }
                                }

                                @Override
                                public void onError(int errorState, String errorMsg) {
                                    super.onError(errorState, errorMsg);
                                    // After the base handling, the server's error message is shown
                                    // as a toast.
                                    CustomToast.makeText(MyNoteItemView.this.getContext(), errorMsg,Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAfter(int id) {
                                    super.onAfter(id);
                                }
                            });
                        }
                    }
                });
                dialog.showDialog();
            }
        });


    }

    /**
     * Reads routeEntity, so it must run after setData has stored the entity.
     */
    private void setPraiseCount() {
        praiseView.setText(routeEntity.praiseCounts + "赞");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface SendCommentListener {
        void sendComment(String replyID, String content);
    }

    /**
     * Multiplies by 1000 because Date expects milliseconds; for example, 5 seconds becomes 5000.
     * The pattern prints year, month and day with literal characters between them, in the device's
     * default time zone.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(s*1000);
        res = simpleDateFormat.format(date);
        return res;
    }
}
