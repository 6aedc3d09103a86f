package com.ralrarix.motorfans.medal.vo;

import android.support.annotation.Keep;

/**
 * Answer to claiming a medal: its name, the claimer's place among all holders and when it was
 * claimed (epoch milliseconds).
 */
@Keep
public class AcquireMedalStatus {
    public String name;
    public int no;
    public long receiveDate;
}
