/*
 * Shows a car's praise form as a recycler list of a head row (picture, name, price), rating groups
 * with five stars and selectable label chips, and plain spacer rows, then turns the user's choices
 * into a submission string. getItemViewType maps each item's own type code to a view type that
 * onCreateViewHolder and onBindViewHolder switch on. Star and chip clicks change the shared item
 * objects in place and call notifyItemChanged, so the row is rebound from that state.
 * buildSubmitJson later reads the same objects.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.AutoFlowLayout;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.car.PraiseLabelEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPraiseLabelAdapter extends RecyclerView.Adapter{

    Context context;
    /**
     * Holds the item objects themselves; clicks change their score and select fields, and
     * buildSubmitJson reads those changes back.
     */
    List<PraiseLabelEntity.ICarPraiseData> data = new ArrayList<>();

    /**
     * These values match the literal cases in onCreateViewHolder and onBindViewHolder: 0 head, 1
     * label group, and 2 and 3 both use the spacer layout.
     */
    private final int viewTypeHead = 0;
    private final int viewTypeLabel = 1;
    private final int viewTypeStroke = 2;

    private final int viewTypeGroup = 3;


    public CarPraiseLabelAdapter(Context context){
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the previous items stay on screen; otherwise the list is
     * replaced and the whole adapter redrawn.
     */
    void setData(List<PraiseLabelEntity.ICarPraiseData> praiseData) {
        if (!Check.isListNullOrEmpty(praiseData)) {
            data.clear();
            data.addAll(praiseData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Item type codes differ from view types: item 0 gives view 2, 1 gives 3, 2 gives the head
        // view 0, and 3 gives the label view 1. Any other code falls back to the base adapter's
        // value, 0, which is the head layout.
        switch (data.get(position).getType()) {
            case 0:
                return viewTypeStroke;
            case 1:
                return viewTypeGroup;
            case 2:
                return viewTypeHead;
            case 3:
                return viewTypeLabel;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                viewHolder = new HeadViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_car_praise_head,parent,false));
                break;
            case 1:
                viewHolder = new LabelViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_car_label,parent,false));
                break;
            // Both spacer view types share one layout and get no binding below.
            case 2:
            case 3:
                viewHolder = new DefaultStrokeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.content_default_stroke_bg,parent,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case 0:
                final PraiseLabelEntity.CarHead head = (PraiseLabelEntity.CarHead) data.get(position);
                final HeadViewHolder headViewHolder = (HeadViewHolder) holder;

                ImageLoader.Factory.with(context).loadImg(headViewHolder.imageIcon,head.goodPic, R.mipmap.article_details);
                String name = head.name;
                // The brand is prefixed unless the name already contains it: brand "A" with name
                // "B" shows "A B", while the name "A B" stays as it is.
                if (!TextUtils.isEmpty(head.brandName)&&!head.name.contains(head.brandName)) {
                    name = head.brandName+" "+head.name;
                }
                headViewHolder.textName.setText(name);
                if (TextUtils.isEmpty(head.price)) {
                    headViewHolder.textPrice.setText("暂无");
                }else {
                    // A non-empty price must be an integer string, because Integer.parseInt throws
                    // on anything else.
                    headViewHolder.textPrice.setText(Transformation.getPriceStr(Integer.parseInt(head.price)));
                }
                break;
            case 1:
                final PraiseLabelEntity.LabelGroup group = (PraiseLabelEntity.LabelGroup) data.get(position);
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                labelViewHolder.textTitle.setText(group.typeName);

                // Each rebind rebuilds the chips from scratch, and a rebind follows every chip or
                // star click; without clearing, the chips would pile up.
                labelViewHolder.flowLayout.removeAllViews();
                //添加评分布局
                for (int i = 0;i < labelViewHolder.listImageStar.size(); i++) {
                    ImageView img = labelViewHolder.listImageStar.get(i);
                    // Stars below the score index are filled: a score of 3 fills stars 0 to 2 and
                    // leaves stars 3 and 4 empty.
                    if (i < group.score) {
                        img.setImageResource(R.mipmap.car_discuss_44);
                    }else {
                        img.setImageResource(R.mipmap.car_discuss_rest_44);
                    }
                    // The listener gets the 1-based star number, so tapping the third star means a
                    // score of 3.
                    img.setOnClickListener(new StarClickListener(position,i+1,group));
                }
                //添加标签布局
                for (PraiseLabelEntity.Label label : group.labels) {
                    TextView textView = new TextView(context);
                    // The label entity rides on the view's tag, and the click handler reads it
                    // back to flip that label's select flag.
                    textView.setTag(label);
                    textView.setText(label.labelName);
                    // The label's tag flag picks one of two background and color-state-list pairs;
                    // the select flag sets the view's selected state.
                    if (label.tag) {
                        textView.setBackgroundResource(R.drawable.bg_car_praise_true);
                        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.color_car_praise_true));
                    }else {
                        textView.setBackgroundResource(R.drawable.bg_car_praise_false);
                        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), R.color.color_car_praise_false));
                    }
                    textView.setSelected(label.select);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PraiseLabelEntity.Label lb = (PraiseLabelEntity.Label) v.getTag();
                            lb.select = !lb.select;
                            // Uses the position captured at bind time and redraws only this
                            // group's row.
                            notifyItemChanged(position);
                        }
                    });
                    // Padding is 7dp on the sides and 5dp on top and bottom; the margins leave 7dp
                    // to the right and 5dp above and below each chip, and none on the left.
                    textView.setPadding(Utility.dip2px(7),Utility.dip2px(5)
                            , Utility.dip2px(7), Utility.dip2px(5));
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.leftMargin = 0;
                    params.rightMargin = Utility.dip2px(7);
                    params.topMargin = Utility.dip2px(5);
                    params.bottomMargin = Utility.dip2px(5);
                    labelViewHolder.flowLayout.addView(textView,params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Handles one star's tap for one group at a known adapter position; a new listener is created
     * on every bind.
     */
    class StarClickListener implements View.OnClickListener{

        private int position;
        private int starIndex;
        private PraiseLabelEntity.LabelGroup group;

        StarClickListener(int position,int starIndex,PraiseLabelEntity.LabelGroup group){
            this.position = position;
            this.starIndex = starIndex;
            this.group = group;
        }
        @Override
        public void onClick(View v) {
            // Tapping the star that equals the current score clears the rating to 0; tapping any
            // other star sets the score to that star's number. Example: with score 3, tapping star
            // 3 gives 0 and tapping star 5 gives 5. The clamp keeps the score between 0 and 5.
            if (starIndex == group.score) {
                group.score = 0;
            }else {
                group.score = starIndex;
                if (group.score < 0) {
                    group.score = 0;
                }else if (group.score > 5) {
                    group.score = 5;
                }
            }
            notifyItemChanged(position);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_car)
        ImageView imageIcon;
        @BindView(R.id.tv_name)
        TextView textName;
        @BindView(R.id.tv_price)
        TextView textPrice;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class LabelViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView textTitle;
        @BindView(R.id.view_auto_flow)
        AutoFlowLayout flowLayout;
        @BindViews({R.id.iv_start_1,R.id.iv_start_2,R.id.iv_start_3,R.id.iv_start_4,R.id.iv_start_5})
        List<ImageView> listImageStar;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    class DefaultStrokeViewHolder extends RecyclerView.ViewHolder{

        public DefaultStrokeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serialises only items whose type code is 3, the label groups, as a JSON array of objects
     * with score, labelIds and type. A group of type 1 with a score below 1 stops the build and
     * returns "-1" at once, even if other groups were already added. If there are no groups at
     * all, the result is an empty string.
     */
    String buildSubmitJson() throws JSONException {
        String js;

        JSONArray jsonArray = new JSONArray();
        for (PraiseLabelEntity.ICarPraiseData tmpData : data) {
            if (tmpData.getType() != 3) {
                continue;
            }

            PraiseLabelEntity.LabelGroup group = (PraiseLabelEntity.LabelGroup) tmpData;
            if (group.type ==  1) {
                if (group.score < 1) {
                    js = "-1";
                    return js;
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("score",group.score);

            // Joins the selected label ids with commas and no spaces: selected ids 4 and 9 give
            // "4,9". With none selected, labelIds is an empty string, so the key is always
            // present.
            StringBuilder builder = new StringBuilder();
            for (PraiseLabelEntity.Label label : group.labels) {
                if (label.select) {
                    if (builder.length() < 1) {
                        builder.append(label.labelId);
                    }else {
                        builder.append("," + label.labelId);
                    }
                }
            }
            if (builder.length() > 0) {
                jsonObject.put("labelIds",builder.toString());
            }else {
                jsonObject.put("labelIds","");
            }
            jsonObject.put("type",group.type);
            jsonArray.put(jsonObject);
        }
        if (jsonArray.length() > 0) {
            js = jsonArray.toString();
        }else {
            js = "";
        }

        return js;
    }
}
