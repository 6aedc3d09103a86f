// Replacement for LitePal 1.x: told on the main thread whether an async save succeeded.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
