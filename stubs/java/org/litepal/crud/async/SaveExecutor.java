// Replacement for LitePal 1.x: runs a save on its own thread once listen is called; the callback runs on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public abstract class SaveExecutor {
    protected abstract boolean run();

    public void listen(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = SaveExecutor.this.run();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(success);
                        }
                    });
                }
            }
        }).start();
    }
}
