/*
 * Click listener that leaves only the clicked button of a group checked. Every other button in the
 * map is set to false, and each button's own callback hears its new state before setChecked.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Map;

public class SingleChecked implements View.OnClickListener {

    private  Map<CompoundButton, CompoundButton.OnCheckedChangeListener> callbacks;

    public SingleChecked(Map<CompoundButton, CompoundButton.OnCheckedChangeListener> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        // A checked CheckBox unchecks itself before this click handler runs, so setChecked(true)
        // puts it back and a click on a member never leaves the group empty.
        for ( CompoundButton btn : callbacks.keySet()){
            if ( btn == v){
                callbacks.get(btn).onCheckedChanged(btn,true);
                btn.setChecked(true);
            }else{
                callbacks.get(btn).onCheckedChanged(btn,false);
                btn.setChecked(false);
            }
        }
    }
}
