/*
 * Builds holders for a parent view group. Subclasses can implement createViewHolder directly.
 * LazyCreator instead inflates a layout resource and calls the target holder class's public
 * constructor by reflection, passing the inflated view first and then any extra arguments.
 * Argument types and argument values are stored separately, so both must line up with one public
 * constructor.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public abstract class ViewHolderCreator<VH extends AbsViewHolder> {

    public abstract VH createViewHolder(ViewGroup parent);


    public static class LazyCreator<T extends AbsViewHolder> extends ViewHolderCreator {

        @LayoutRes
        private final int layoutRes;
        private Class<T> targetClass;
        private Class[] paramTypes;
        private Object[] targetParams;

        /**
         * 对应 {@link #LazyCreator(int, Class, Class[], Object...)}
         *
         *  @param target  必须是{@link AbsViewHolder}的子类
         */
        public LazyCreator(int layoutRes, Class<T> target) {
            // Here null fills paramType and the varargs receive an empty array, so the target is
            // built through its constructor that takes only a View.
            this(layoutRes,target,null);
        }

        /**
         * 用于自定义构造器的构造方法
         *
         * @param clz  必须是{@link AbsViewHolder}的子类, 不能是directClass, staticClass...
         */
        public LazyCreator(int layoutRes, Class<T> clz, Class[] paramType, Object... targetParams) {
            this.layoutRes = layoutRes;
            this.targetClass = clz;
            this.paramTypes = paramType;
            this.targetParams = targetParams;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The view is inflated without a parent and is not attached, so the new holder owns a
            // detached view.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, null, false);

            try {
                Class[] types;
                if (paramTypes == null){
                    types = new Class[]{View.class};
                }else {
                    // For example, paramTypes {String.class} becomes {View.class, String.class}.
                    types = new Class[paramTypes.length +1];
                    types[0] = View.class;
                    for (int i =0;i < paramTypes.length;i++){
                        types[i+1] = paramTypes[i];
                    }
                }
                Object[] params;
                if (targetParams == null) {
                    params = new Object[]{view};
                }else {
                    // For example, targetParams {"id"} with view v becomes {v, "id"}, matching the
                    // types array position by position.
                    params = new Object[targetParams.length + 1];
                    params[0] = view;
                    for (int i = 0; i < targetParams.length; i++) {
                        params[i + 1] = targetParams[i];
                    }
                }
               // getConstructor finds only public constructors. A non-static inner class's
               // constructor takes the outer instance first, so it would not match a lookup that
               // starts with View.
               return targetClass.getConstructor(types).newInstance(params);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Every reflection failure is printed and then reaches this throw, so createViewHolder
            // never returns null.
            throw  new RuntimeException("参数，参数类型，构造器对不上");
        }
    }

}
