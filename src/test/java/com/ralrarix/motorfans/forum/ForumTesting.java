package com.ralrarix.motorfans.forum;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrarix.motorfans.Await;
import com.ralrarix.motorfans.stub.MotorServer;
import com.ralrarix.motorfans.stub.Store;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** For the forum and publishing tests: a signed-in user, started services run, texts on screen. */
public final class ForumTesting {
    private ForumTesting() {
    }


    /** Runs the service of that class the app has started (a plain Service: created and given the command). */
    public static void runStartedService(Class<? extends Service> service) throws Exception {
        final Intent[] started = new Intent[1];
        Await.until(service.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (i.getComponent().getClassName().equals(service.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
    }

    /** The first record of a server table whose field has the value, once there is one. */
    public static JsonObject awaitRecord(String table, String field, Object value) throws Exception {
        final JsonObject[] found = new JsonObject[1];
        Await.until(table + " record " + field + "=" + value, () -> {
            Store store = MotorServer.store();
            synchronized (store) {
                return (found[0] = store.find(table, field, value)) != null;
            }
        });
        return found[0];
    }

    /** A small red JPEG in the app's files, as the image picker gives. */
    public static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
