// Replacement for LitePal 1.x: LitePal.initialize hands the context to the SQLite store behind DataSupport.
package org.litepal;

import android.content.Context;

import org.litepal.crud.Database;

public class LitePal {
    public static void initialize(Context context) {
        Database.init(context.getApplicationContext());
    }
}
