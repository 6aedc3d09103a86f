package com.ralrarix.motorfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.event.map.MapSatelliteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map button switching between the normal and the satellite layer. The choice is kept under
 * "m_s_l" (read by the map screens when their map loads) and announced with
 * {@link MapSatelliteEvent}. The button is shown selected while the satellite layer is on.
 */
public class SatelliteImageButton extends ImageButton implements View.OnClickListener {

    private static final String KEY_SATELLITE = "m_s_l";
    private AMap map;

    public SatelliteImageButton(Context context) {
        this(context, null);
    }

    public SatelliteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void bindMap(AMap map) {
        this.map = map;
        setSelected(isSatellite());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        apply();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        SharePrefrenceUtil.getInstance().keep(KEY_SATELLITE, !isSatellite());
        apply();
        EventBus.getDefault().post(new MapSatelliteEvent());
    }

    /** Another screen switched the layer: follow the stored choice. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapSatelliteEvent(MapSatelliteEvent event) {
        apply();
    }

    private void apply() {
        boolean satellite = isSatellite();
        setSelected(satellite);
        if (map != null) map.setMapType(satellite ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
    }

    private boolean isSatellite() {
        Boolean on = SharePrefrenceUtil.getInstance().read(KEY_SATELLITE, false);
        return on != null && on;
    }
}
