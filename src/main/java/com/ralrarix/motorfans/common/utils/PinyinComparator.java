/*
 * Orders CarEntity objects by their pinyin. Entries whose pinyin starts with A–Z (after
 * uppercasing) come first, ordered by plain compareTo. Entries starting with any other character
 * follow, then those with null or empty pinyin. Entries inside either of the last two groups
 * compare as equal.
 */
package com.ralrarix.motorfans.common.utils;

import android.text.TextUtils;

import com.ralrarix.motorfans.entity.CarEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CarEntity> {
    @Override
    public int compare(CarEntity lhs, CarEntity rhs) {
        return comparePinyin(lhs, rhs);
    }

    private int comparePinyin(CarEntity lhs, CarEntity rhs) {
        if (!TextUtils.isEmpty(lhs.pinyin)) {
            if (TextUtils.isEmpty(rhs.pinyin)) {
                return -1;
            } else {
                char lhsfirstletter = lhs.pinyin.toUpperCase().charAt(0);
                char rhsfirstletter = rhs.pinyin.toUpperCase().charAt(0);
                if (lhsfirstletter >= 'A' && lhsfirstletter <= 'Z') {
                    if (rhsfirstletter >= 'A' && rhsfirstletter <= 'Z') {
                        // compareTo uses the original case, so uppercasing only decides the group:
                        // "abc" sorts after "Bcd" because 'a' (97) is greater than 'B' (66).
                        return lhs.pinyin.compareTo(rhs.pinyin);
                    } else {
                        return -1;
                    }
                } else {
                    return (rhsfirstletter >= 'A' && rhsfirstletter <= 'Z') ? 1 : 0;
                }
            }
        } else {
            return TextUtils.isEmpty(rhs.pinyin) ? 0 : 1;
        }
    }
}
