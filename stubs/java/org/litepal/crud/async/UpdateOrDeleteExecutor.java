// Replacement for LitePal 1.x: runs an update or delete on its own thread once listen is called; the callback runs on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public abstract class UpdateOrDeleteExecutor {
    protected abstract int run();

    public void listen(final UpdateOrDeleteCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int rows = UpdateOrDeleteExecutor.this.run();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(rows);
                        }
                    });
                }
            }
        }).start();
    }
}
