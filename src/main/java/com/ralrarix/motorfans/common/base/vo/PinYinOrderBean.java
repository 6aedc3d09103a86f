/*
 * Wraps any object with a row type and a section token so that a list can be grouped into
 * sections. The static sort orders a list of these wrappers in place by section token. Tokens
 * whose uppercased first character is A to Z come first. Tokens starting with anything else
 * follow, and empty or null tokens come last. The type stays 0, the value of TYPE_ITEM, until
 * setType is called.
 */
package com.ralrarix.motorfans.common.base.vo;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PinYinOrderBean<T>implements SectionOrderBean {
    @ItemType
    private int type ;
    private String sectionToken;
    private T bean;

    public PinYinOrderBean(T bean) {
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSectionToken(String section) {
        this.sectionToken = section;
    }

    @ItemType
    @Override
    public int getItemType() {
        return this.type;
    }

    @Override
    public String getSectionToken() {
        return this.sectionToken;
    }

    public static <T>void sort(List<PinYinOrderBean<T>> beanList) {
        // Collections.sort is stable, so wrappers whose tokens compare equal, such as two tokens
        // starting with digits, keep their input order.
        Collections.sort(beanList, new SectionTokenComparator());
    }

    private final static class SectionTokenComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compare((PinYinOrderBean) o1, (PinYinOrderBean) o2);
        }

        /**
         * The raw compare casts to this overload, so sorting a list that holds any other element
         * type throws ClassCastException.
         */
        public int compare(PinYinOrderBean b1, PinYinOrderBean b2) {

            return compareSectionTokens(b1, b2);
        }

        /**
         * Tokens starting with A-Z come first and compare as usual;
         * tokens starting with any other character follow; empty tokens go last.
         */
        private int compareSectionTokens(PinYinOrderBean b1, PinYinOrderBean b2) {

            int charC;
            if (TextUtils.isEmpty(b1.getSectionToken())) {
                // Two empty tokens compare equal. An empty token against a non-empty one returns
                // 1, which moves it later.
                charC = TextUtils.isEmpty(b2.getSectionToken()) ? 0 : 1;
            } else if (TextUtils.isEmpty(b2.getSectionToken())) {
                charC = -1;
            } else {
                char p1 = b1.getSectionToken().toUpperCase().charAt(0);
                char p2 = b2.getSectionToken().toUpperCase().charAt(0);
                if (p1 >= 'A' && p1 <= 'Z') {
                    // Only the first-character test uses uppercase, and compareTo works on the
                    // original strings. For example, "apple" sorts after "Banana" because 'a' has
                    // a higher code than 'B'.
                    charC = p2 >= 'A' && p2 <= 'Z' ?
                            b1.getSectionToken().compareTo(b2.getSectionToken())
                            : -1;
                } else {
                    // A token not starting with A-Z sorts after a token starting with A-Z and
                    // compares equal to another such token.
                    charC = p2 >= 'A' && p2 <= 'Z' ? 1 : 0;
                }
            }

            return charC;
        }
    }
}
