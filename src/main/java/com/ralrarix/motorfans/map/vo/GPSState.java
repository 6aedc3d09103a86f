/*
 * Maps a GPS signal level to an icon resource and a description for display: -1 means no signal, 0
 * weak and 1 good.
 */
package com.ralrarix.motorfans.map.vo;

import com.ralrarix.motorfans.R;

public class GPSState {

    /**
     * Private no-argument constructor, so every instance comes from the int constructor and has
     * both fields set.
     */
    private GPSState(){

    }

    public GPSState(int amapState)  {


        switch (amapState) {
            case -1:
                //暂无信号
                stateDescription = "暂无GPS信号";
                stateIcon = R.drawable.icon_no_signal;
                break;
            case 0:
                //信号较弱
                stateIcon = R.drawable.icon_average_signal;
                stateDescription = "GPS信号微弱";
                break;
            case 1:
                //信号良好
                stateIcon = R.drawable.icon_full_signal;
                stateDescription = "GPS信号良好";
                break;
            // Any other level, such as 2 or -5, gets the same no-signal icon and text as -1.
            default:
                stateIcon = R.drawable.icon_no_signal;
                stateDescription = "暂无GPS信号";
                break;
        }
    }

    public int stateIcon;
    public String stateDescription;
}
