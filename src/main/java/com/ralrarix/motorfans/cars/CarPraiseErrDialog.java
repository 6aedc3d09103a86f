/*
 * A dialog fragment that shows the dialog_car_praise_error layout with no title bar and a
 * transparent window background, so only the layout's own drawing is visible; show adds it to the
 * activity's fragment manager under the tag "CarPraiseErrDialog".
 */
package com.ralrarix.motorfans.cars;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrarix.motorfans.R;

public class CarPraiseErrDialog extends DialogFragment {

    public static void show(FragmentActivity activity){
        new CarPraiseErrDialog().show(activity.getSupportFragmentManager(),"CarPraiseErrDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the returned view becomes the dialog's
        // content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_car_praise_error,container,false);
    }
}
