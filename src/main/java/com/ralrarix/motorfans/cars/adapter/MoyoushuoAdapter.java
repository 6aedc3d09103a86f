/*
 * Shows MotionEntity posts in a recycler list, with a different grid view for each number of
 * attached images. getItemViewType turns the size of the entity's image list into one of the
 * TYPE_PHOTO constants, and onCreateViewHolder builds the matching GroupHomeItemPhotoNView. onBind
 * asks getItemViewType again for the same position and casts the holder's convert view to that
 * class before handing it the entity. The three switches must map types the same way, or the cast
 * in onBind fails.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.view.ViewGroup;

import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto1View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto2View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto3View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto4View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto5View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto6View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto7View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto8View;
import com.ralrarix.motorfans.group.GroupHomeItemPhoto9View;

/**
 * 摩友说数据
 */
public class MoyoushuoAdapter extends BaseRecyclerViewAdapter<MotionEntity> {

    /**
     * Each view type constant equals the image count it stands for, from 0 to 9. Types 0 and 1
     * share one view class.
     */
    public static final int TYPE_PHOTO_0    = 0;
    public static final int TYPE_PHOTO_1    = 1;
    public static final int TYPE_PHOTO_2    = 2;
    public static final int TYPE_PHOTO_3    = 3;
    public static final int TYPE_PHOTO_4    = 4;
    public static final int TYPE_PHOTO_5    = 5;
    public static final int TYPE_PHOTO_6    = 6;
    public static final int TYPE_PHOTO_7    = 7;
    public static final int TYPE_PHOTO_8    = 8;
    public static final int TYPE_PHOTO_9    = 9;
    
    public MoyoushuoAdapter() {
        super(true);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        switch (viewType){
            case TYPE_PHOTO_2:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto2View(parent.getContext()));
                break;
            case TYPE_PHOTO_3:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto3View(parent.getContext()));
                break;
            case TYPE_PHOTO_4:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto4View(parent.getContext()));
                break;
            case TYPE_PHOTO_5:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto5View(parent.getContext()));
                break;
            case TYPE_PHOTO_6:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto6View(parent.getContext()));
                break;
            case TYPE_PHOTO_7:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto7View(parent.getContext()));
                break;
            case TYPE_PHOTO_8:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto8View(parent.getContext()));
                break;
            case TYPE_PHOTO_9:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto9View(parent.getContext()));
                break;
            case TYPE_PHOTO_1:
            case TYPE_PHOTO_0:
            default:
                viewHolder = new BaseRecyclerViewHolder(new GroupHomeItemPhoto1View(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int pos, MotionEntity dataEntity) {
        // The type is recomputed from the item at pos. The casts below hold because this is the
        // same mapping RecyclerView used to choose the view type when it created the holder.
        switch (getItemViewType(pos)){
            case MoyoushuoAdapter.TYPE_PHOTO_2:
                Debug.d("onBind -- pos--"+pos+" TYPE_PHOTO_2");
                GroupHomeItemPhoto2View photo2View = (GroupHomeItemPhoto2View) holder.getConvertView();
                photo2View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_3:
                Debug.d("onBind -- pos--"+pos+" TYPE_PHOTO_3 ");
                GroupHomeItemPhoto3View photo3View = (GroupHomeItemPhoto3View) holder.getConvertView();
                photo3View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_4:
                GroupHomeItemPhoto4View photo4View = (GroupHomeItemPhoto4View) holder.getConvertView();
                photo4View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_5:
                GroupHomeItemPhoto5View photo5View = (GroupHomeItemPhoto5View) holder.getConvertView();
                photo5View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_6:
                GroupHomeItemPhoto6View photo6View = (GroupHomeItemPhoto6View) holder.getConvertView();
                photo6View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_7:
                GroupHomeItemPhoto7View photo7View = (GroupHomeItemPhoto7View) holder.getConvertView();
                photo7View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_8:
                GroupHomeItemPhoto8View photo8View = (GroupHomeItemPhoto8View) holder.getConvertView();
                photo8View.setData(dataEntity);
                break;
            case MoyoushuoAdapter.TYPE_PHOTO_9:
                GroupHomeItemPhoto9View photo9View = (GroupHomeItemPhoto9View) holder.getConvertView();
                photo9View.setData(dataEntity);
                break;
            // Types 0 and 1 and any other value bind through GroupHomeItemPhoto1View, mirroring
            // the default in onCreateViewHolder.
            case MoyoushuoAdapter.TYPE_PHOTO_0:
            case MoyoushuoAdapter.TYPE_PHOTO_1:
            default:
                Debug.d("onBind -- pos--"+pos+" TYPE_PHOTO_0 TYPE_PHOTO_1");
                GroupHomeItemPhoto1View photo1View = (GroupHomeItemPhoto1View) holder.getConvertView();
                photo1View.setData(dataEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item maps to TYPE_PHOTO_0. So does a null image list, which counts as zero
        // photos.
        MotionEntity dataEntity = getItem(position);
        int gridType;
        if(null == dataEntity){
            gridType = TYPE_PHOTO_0;
        }else {
            int photoCount = dataEntity.image!=null?dataEntity.image.size():0;
            // Example: an entity with 4 images gives TYPE_PHOTO_4 and a GroupHomeItemPhoto4View.
            // One with 12 images matches no case and becomes TYPE_PHOTO_0, so it is shown in the
            // single-photo view.
            switch (photoCount){
                case 9:
                    gridType = TYPE_PHOTO_9;
                    break;
                case 8:
                    gridType = TYPE_PHOTO_8;
                    break;
                case 7:
                    gridType = TYPE_PHOTO_7;
                    break;
                case 6:
                    gridType = TYPE_PHOTO_6;
                    break;
                case 5:
                    gridType = TYPE_PHOTO_5;
                    break;
                case 4:
                    gridType = TYPE_PHOTO_4;
                    break;
                case 3:
                    gridType = TYPE_PHOTO_3;
                    break;
                case 2:
                    gridType = TYPE_PHOTO_2;
                    break;
                case 1:
                    gridType = TYPE_PHOTO_1;
                    break;
                case 0:
                default:
                    gridType = TYPE_PHOTO_0;
            }
        }
        return gridType;
    }
}
