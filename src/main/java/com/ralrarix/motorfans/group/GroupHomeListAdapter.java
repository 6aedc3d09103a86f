/*
 * Chooses one of ten row layouts for each MotionEntity by how many images it carries, then builds
 * or reuses the matching GroupHomeItemPhoto view. getItemViewType turns the image count into a
 * type constant, and getView switches on that same value, so the two must agree on every constant.
 * Each row view keeps its type under the R.id.type tag and its ViewHolder as the plain tag.
 * getView reads the type tag to decide whether a recycled view can be reused, and rewrites both
 * tags on every call. The entity is then pushed into the row through setData.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.MotionEntity;

public class GroupHomeListAdapter extends BasePtrLoadMoreListAdapter<MotionEntity> {

    /**
     * Each type constant equals the photo count it is used for, from zero to eight; TYPE_PHOTO_9
     * covers nine and every larger count.
     */
    public static final int TYPE_PHOTO_0 = 0X0;
    public static final int TYPE_PHOTO_1 = 0X1;
    public static final int TYPE_PHOTO_2 = 0X2;
    public static final int TYPE_PHOTO_3 = 0X3;
    public static final int TYPE_PHOTO_4 = 0X4;
    public static final int TYPE_PHOTO_5 = 0X5;
    public static final int TYPE_PHOTO_6 = 0X6;
    public static final int TYPE_PHOTO_7 = 0X7;
    public static final int TYPE_PHOTO_8 = 0X8;
    public static final int TYPE_PHOTO_9 = 0X9;


    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count; the values
        // returned here run from 0 to 9.
        return 11;
    }


    @Override
    public int getItemViewType(int position) {

        // A null image list is treated as zero photos, which selects TYPE_PHOTO_0.
        int photoSize = 0;
        if (null != getItem(position).image) photoSize = getItem(position).image.size();

        switch (photoSize) {
            case 0:
                return TYPE_PHOTO_0;
            case 1:
                return TYPE_PHOTO_1;
            case 2:
                return TYPE_PHOTO_2;
            case 3:
                return TYPE_PHOTO_3;
            case 4:
                return TYPE_PHOTO_4;
            case 5:
                return TYPE_PHOTO_5;
            case 6:
                return TYPE_PHOTO_6;
            case 7:
                return TYPE_PHOTO_7;
            case 8:
                return TYPE_PHOTO_8;
            // Any count of nine or more lands here, so an entity with twelve images uses the
            // nine-photo layout.
            default:
                return TYPE_PHOTO_9;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        switch (getItemViewType(position)) {

            case TYPE_PHOTO_0:
                // A recycled view is reused only when its R.id.type tag matches this case.
                // Otherwise a fresh view is built, because the types use different view classes
                // and the cast below would fail on a view of another class.
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_0) {
                    holder = new ViewHolder();
                    // The chained assignment makes the new view both the holder's view and the
                    // returned convertView, so the tags set below land on it. Type 0 uses the same
                    // view class as type 1, and setData receives an entity with no images.
                    holder.view = convertView = new GroupHomeItemPhoto1View(parent.getContext());
                } else {
                    // On reuse the holder comes from the plain tag written on an earlier call, and
                    // its view is convertView itself.
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_0");
                }

                ((GroupHomeItemPhoto1View) holder.view).setData(getItem(position));

                // Both tags are rewritten on every call, so the next reuse check in any branch
                // finds this row's type and holder.
                convertView.setTag(R.id.type, TYPE_PHOTO_0);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_1:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_1) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto1View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_1");
                }
                ((GroupHomeItemPhoto1View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_1);
                convertView.setTag(holder);
                break;


            // From two photos up, each type has its own view class. The branches differ only in
            // the constant and the class, so a new type needs a constant, a case in
            // getItemViewType, a branch here and room in getViewTypeCount.
            case TYPE_PHOTO_2:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_2) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto2View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_2");
                }
                ((GroupHomeItemPhoto2View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_2);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_3:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_3) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto3View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_3");
                }
                ((GroupHomeItemPhoto3View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_3);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_4:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_4) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto4View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_4");
                }
                ((GroupHomeItemPhoto4View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_4);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_5:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_5) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto5View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_5");
                }
                ((GroupHomeItemPhoto5View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_5);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_6:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_6) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto6View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_6");
                }
                ((GroupHomeItemPhoto6View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_6);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_7:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_7) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto7View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_7");
                }
                ((GroupHomeItemPhoto7View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_7);
                convertView.setTag(holder);
                break;


            case TYPE_PHOTO_8:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_8) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto8View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_8");
                }
                ((GroupHomeItemPhoto8View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_8);
                convertView.setTag(holder);
                break;

            case TYPE_PHOTO_9:
                if (null == convertView || (Integer) convertView.getTag(R.id.type) != TYPE_PHOTO_9) {
                    holder = new ViewHolder();
                    holder.view = convertView = new GroupHomeItemPhoto9View(parent.getContext());
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    Debug.i(getLogTag(), "TYPE_PHOTO_9");
                }
                ((GroupHomeItemPhoto9View) holder.view).setData(getItem(position));
                convertView.setTag(R.id.type, TYPE_PHOTO_9);
                convertView.setTag(holder);
                break;


        }
        // Every value getItemViewType can return has a branch above, so convertView has been set
        // by the time it is returned.
        return convertView;
    }


    /**
     * Holds the single row view; each branch casts it to its own class, which works only because
     * the type tag was matched first.
     */
    public static class ViewHolder {
        View view;
    }


}
