/*
 * Maps each item to a view type and a holder creator through registered DVRelations, and tells
 * weakly held observers when data changes. Each registration becomes a ViewTypeGroup whose index
 * is its first type. An item's view type is index * stride plus the position of its sub-type token
 * in the order the group first saw it. createViewHolderV2 reverses this with division and modulo,
 * so getItemViewTypeV2 must have produced a type before a holder of that type is created.
 * Subclasses provide getCount and getItem; ListDataSet backs them with a List and notifies after
 * each change.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  对RecyclerView 加进DataSet的概念，每一个对应一组数据，含有一些特殊标志
 * 例如
 * 1. 视频列表
 * 2. 个人中心中的内容列表
 */
@SuppressWarnings("rawtypes")
public abstract class DataSet {

    private final List<WeakReference<DataObserver>> observers = new ArrayList<>();
    /**
     * Keys are group indices 0..n-1 in registration order, so size() gives the next key and get(i)
     * in the loops reads by key.
     */
    private SparseArray<ViewTypeGroup> viewTypeGroups = new SparseArray<>();
    /**
     * Number of view-type slots reserved per group; all groups share it, and it doubles when a
     * relation declares more sub types.
     */
    private int typeStride = 5; // 一种dvRelation，保守来说储存5种sub type

    /** 注册一个Adapter或者别的数据观察者 */
    public void addDataObserver(DataObserver observer) {
        observers.add(new WeakReference<>(observer));
    }

    /**
     * 告知数据观察者数据发生变化
     */
    public void notifyChanged() {

        for (int i = 0; i < observers.size(); i++) {

            WeakReference<DataObserver> observerWeakReference = observers.get(i);

            // Removing an entry shifts the next one into index i, so i is stepped back to avoid
            // skipping it.
            if (null == observerWeakReference) {
                observers.remove(i);
                i--;
            } else if (observerWeakReference.get() == null) {
                observers.remove(i);
                i--;
            } else {
                observerWeakReference.get().onDataSetChanged();
            }
        }
    }

    public int getItemViewTypeV2(int pos) {
        // Matching is by exact class name, so a subclass of a registered class does not match. The
        // first matching group wins, and an item with no match throws.
        String className = getItem(pos).getClass().getName();
        for (int i = 0; i < viewTypeGroups.size(); i++) {
            if (viewTypeGroups.get(i).matchesClass(className)) {
                return viewTypeGroups.get(i).getViewType(getItem(pos));
            }
        }
        throw new RuntimeException("have you register for:" + className);
    }

    public AbsViewHolder createViewHolderV2(ViewGroup parent, int viewType) {

        // Example with stride 5: viewType 12 gives group 2 and sub type 2, which must be a token
        // that group has already recorded.
        int firstType = viewType / typeStride;
        int subType = viewType % typeStride;
        return viewTypeGroups.get(firstType).getCreatorAt(subType).createViewHolder(parent);
    }

    /**
     * 一共注册了多少种ViewType，
     * 比如三个Group，一对一关系，那么typeCount为3
     */
    protected int getViewTypeCount() {
        // Sums one2N over the groups, so each single-type registration adds 1.
        int typeCount = 0;
        for (int i = 0; i < viewTypeGroups.size(); i++) {
            final ViewTypeGroup vt = viewTypeGroups.get(i);
            typeCount += vt.getTypeCount();
        }
        return typeCount;
    }

    /**
     * 注册数据与ViewHolder的关系
     *
     * @param dataClz          数据的class
     * @param vhCreator        VH的创建者
     */
    public synchronized void registerDVRelation(@NonNull Class<?> dataClz, @NonNull ViewHolderCreator vhCreator) {
        // Wraps the pair in SingleTypeRelation, which has one sub type and one creator.
        registerDVRelation(new SingleTypeRelation(dataClz, vhCreator));
    }

    /** 一对多注册关系 */
    public synchronized void registerDvRelation(DVRelation... dvRelations) {
        for (DVRelation relation : dvRelations) {
            registerDVRelation(relation);
        }
    }

    public synchronized void registerDVRelation(DVRelation<?> dvRelation) {

        // Also locks on the class, so registrations on different instances do not run at the same
        // time.
        synchronized (DataSet.class) {

            int typeCount = dvRelation.one2N();
            // Example: one2N 7 with stride 5 doubles the stride to 10, and every existing group is
            // given the new stride.
            while (typeCount > typeStride) { // 发生扩容
                typeStride *= 2;
                for (int i = 0; i < viewTypeGroups.size(); i++) {
                    viewTypeGroups.get(i).setStride(typeStride);
                }
            }

            // The new group takes the next free index, so registration order fixes each group's
            // first type.
            int firstType = viewTypeGroups.size();
            ViewTypeGroup newGroup = new ViewTypeGroup(firstType, dvRelation);
            newGroup.setStride(typeStride);
            viewTypeGroups.put(
                    firstType,
                    newGroup
            );
        }
    }

    /**
     * 最小刷新单位, 可以是一条数据，或者一个Group
     */
    public interface DataObserver {
        void onDataSetChanged();
    }

    /**
     * 泛型D为子类本身
     *
     * @param <V> ViewHolder
     * @param <D> Data
     */
    public interface Data<D extends Data, V extends AbsViewHolder<D>> {
        void setToViewHolder(V vh);
    }

    /**
     * 获取ItemCount数量
     *
     * @return ItemCount
     */
    public abstract int getCount();

    /**
     * 获取某个Position上的{@link DataSet.Data}
     *
     * @return {@link DataSet.Data}
     */
    public abstract DataSet.Data getItem(int pos);

    /**
     * 一个RecyclerView里边，只能有N种ViewHolder，N为一个数字
     *
     * ViewTypeGroup为对于某一种Data的一次性区分
     */
    private final static class ViewTypeGroup<T> {

        @IntRange(from = 0)
        private final int firstViewType;
        @NonNull
        private final DVRelation<T> relation;
        /**
         * Tokens in the order first seen; a token's index is its sub type.
         */
        private final List<String> subTypeTokens;
        @IntRange(from = 1)
        private int stride;


        public ViewTypeGroup(@IntRange(from = 0) int firstViewType,
                             @NonNull DVRelation<T> relation) {
            this.firstViewType = firstViewType;
            this.relation = relation;
            subTypeTokens = new ArrayList<>();
        }

        @SuppressWarnings("SameParameterValue")
        private void setStride(@IntRange(from = 1) int stride) {
            this.stride = stride;
        }

        private boolean matchesClass(@NonNull String className) {
            return className.equals(relation.getDataClz().getName());
        }

        /**
         * 接口一定要被正确实现才行，firstViewType的范围可以是[0 , n]
         */
        private int getTypeCount() {
            return relation.one2N();
        }

        private int getViewType(T data) {
            String subToken = relation.subTypeToken(data);
            if (!subTypeTokens.contains(subToken)) {
                subTypeTokens.add(subToken);
            }
            // Example: group 1, stride 5, tokens ["a"]; a new token "b" is appended at index 1 and
            // yields 1 + 1 * 5 = 6.
            return subTypeTokens.indexOf(subToken) + firstViewType * stride;
        }

        private ViewHolderCreator getCreatorAt(int subType) {
            // The sub type indexes into the recorded tokens, so it must come from an earlier
            // getViewType call on this group.
            String token = subTypeTokens.get(subType);
            return relation.getVhCreator(token);
        }
    }

    /**
     * {@link DVRelation} 的一个实现，完成vh与vd的一对一绑定
     * 请保证vh可以被vd强制转换
     */
    private static class SingleTypeRelation<T> implements DVRelation<T> {

        private ViewHolderCreator vhCreator;
        private Class<T> dataClz;

        /**
         * Every item of dataClz gets sub type 0 and the same creator.
         */
        protected SingleTypeRelation(@NonNull Class<T> clz, ViewHolderCreator creator) {
            this.dataClz = clz;
            this.vhCreator = creator;
        }

        @Override
        public final Class<T> getDataClz() {
            return this.dataClz;
        }

        @Override
        public final int one2N() {
            return 1;
        }

        @Override
        public final String subTypeToken(@NonNull T data) {
            return SINGLE_TYPE_TOKEN;
        }

        @Override
        public final ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
            return this.vhCreator;
        }
    }

    /**
     * 因为存在一个Data对应一个VH或者一个Data绑定多个VH的情况，因此就需要完成将VH与VD分离强绑定的过程
     */
    public interface DVRelation<T> {

        /**
         * Token that SingleTypeRelation returns for every item.
         */
        String SINGLE_TYPE_TOKEN = "type_one";

        /**
         * @return data的class
         */
        Class<T> getDataClz();

        /**
         * 一个model，有多少套view，
         *
         * 做0~N的映射
         */
        int one2N();

        /**
         * 将{@link DVRelation}与vh的子类型做绑定，
         *
         * @param data
         * @return 子类型对应的key
         */
        String subTypeToken(@NonNull T data);

        /**
         * 每个ViewHolder多对一绑定到原数据上
         */
        ViewHolderCreator getVhCreator(@NonNull String subTypeToken);

    }

    public static class ListDataSet<T extends Data> extends DataSet {

        @NonNull
        protected List<T> data = new ArrayList<>();

        public void setData(List<T> data) {
            if (null != data) {
                // The caller's list is kept by reference, so later changes to it show up without a
                // notify; null becomes an empty list.
                this.data = data;
            } else {
                this.data = new ArrayList<>();
            }
            notifyChanged();
        }

        public void appendData(List<T> appendList) {
            // Observers are notified even when nothing was appended.
            if (null != appendList) data.addAll(appendList);
            notifyChanged();

        }

        public void appendData(T singleAppend) {

            if (null != singleAppend) data.add(singleAppend);
            notifyChanged();
        }

        public void appendData(@IntRange(from = 0) int pos, T singleAppend) {

            // List.add(int, E) throws IndexOutOfBoundsException if pos exceeds the current size.
            if (null != singleAppend) data.add(pos, singleAppend);
            notifyChanged();
        }

        public void clear() {
            if (null != data) {
                data.clear();
                notifyChanged();
            }
        }

        public List<T> getData() {
            return this.data;
        }

        @Override
        public int getCount() {
            return (null == this.data) ? 0 : this.data.size();
        }

        @Override
        public Data getItem(int pos) {
            // Returns null at or past the end instead of throwing.
            return null == this.data || this.data.size() <= pos ? null : this.data.get(pos);
        }
    }

    public final static class StateViewData implements Data<StateViewData, StateViewHolder> {

        /**
         * One of the values in the nested State: EMPTY 0 or ERROR 1.
         */
        @State
        public int state;

        /**
         * Both dimensions default to filling the parent; they and the listener are handed to
         * StateViewHolder.setData.
         */
        public int height = ViewGroup.LayoutParams.MATCH_PARENT;
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;

        public View.OnClickListener listener;

        @Override
        public void setToViewHolder(StateViewHolder vh) {
            vh.setData(this);
        }

        public @interface State {
            int EMPTY = 0;
            int ERROR = 1;
        }
    }

}
