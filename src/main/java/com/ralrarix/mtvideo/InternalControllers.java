/*
 * Holds a portrait and a landscape controller and switches between them on rotation. Each switch
 * makes one controller visible and active, deactivates and hides the other, and returns the one
 * now in use.
 */
package com.ralrarix.mtvideo;

import android.view.View;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;

/**
 * Desc: 内部的Controller包装类,持有横屏和竖屏的Controller的引用,用于控制横竖屏的切换
 */

public class InternalControllers {

    /**
     * 竖屏的Controller
     */
    private IMtVideoPlayerController portraitController;

    /**
     * 横屏的Controller
     */
    private IMtVideoPlayerController landscapeController;

    /**
     * 构造方法,务必提供两个对象的引用
     *
     * @param controllerP {@link InternalControllers#portraitController}
     * @param controllerL {@link InternalControllers#landscapeController}
     */
    public InternalControllers(IMtVideoPlayerController controllerP, IMtVideoPlayerController controllerL) {
        // Neither reference is checked for null; a null one throws on the first rotation call.
        this.portraitController = controllerP;
        this.landscapeController = controllerL;
    }

    /**
     * 当屏幕旋转横屏的时候,将{@link InternalControllers#landscapeController}活化,{@link
     * InternalControllers#portraitController}屏蔽掉.
     *
     * @return 活化后的Controller
     */
    public IMtVideoPlayerController onRotateChange2Landscape() {
        // The incoming controller is shown and activated before the outgoing one is deactivated,
        // so one controller is always active during the switch.
        landscapeController.setVisibility(View.VISIBLE);
        landscapeController.setActive(true);

        portraitController.setActive(false);
        portraitController.setVisibility(View.GONE);

        return landscapeController;
    }

    /**
     * 当屏幕旋转竖屏的时候,将{@link InternalControllers#portraitController}活化,{@link
     * InternalControllers#landscapeController}屏蔽掉.
     *
     * @return 活化后的Controller
     */
    public IMtVideoPlayerController onRotateChange2Portrait() {
        // Mirrors the landscape switch with the roles reversed, keeping the same order of
        // visibility and activation steps.
        portraitController.setVisibility(View.VISIBLE);
        portraitController.setActive(true);

        landscapeController.setActive(false);
        landscapeController.setVisibility(View.GONE);

        return portraitController;
    }
}
