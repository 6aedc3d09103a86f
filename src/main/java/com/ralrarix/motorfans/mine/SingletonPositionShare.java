/*
 * Holds the user's two location-sharing switches, one for friends and one for strangers, in one
 * lazily created shared instance. Both start from stored preferences and default to on. Each
 * setter stores the new value and then recomputes the state byte returned by getStateForRequest.
 */
package com.ralrarix.motorfans.mine;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

/**
 * @usage 隐私-位置
 */
public class SingletonPositionShare {

    private static SingletonPositionShare instance;

    /**
     * Field initializers run before the constructor body, so both switches are loaded before
     * updateState first runs.
     */
    private boolean friendSwitch = (boolean) SharePrefrenceUtil.getInstance().read("k_p_s_f", true);

    private boolean strangeSwitch = (boolean) SharePrefrenceUtil.getInstance().read("k_p_s_s", true);

    //0都关闭,1仅好友,2都开启,3仅陌生人
    private byte state;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static SingletonPositionShare getInstance(){
        if (instance==null){
            instance = new SingletonPositionShare();
        }

        return instance;
    }

    private SingletonPositionShare(){

        updateState();
    }

    public boolean getFriendSwitch(){

        return friendSwitch;
    }

    public void setFriendSwitch(boolean isOpen){

        this.friendSwitch = isOpen;
        // The value is stored before the state is recomputed, so the stored switch and the state
        // stay in step.
        SharePrefrenceUtil.getInstance().keep("k_p_s_f", friendSwitch);
        updateState();
    }

    public void setStrangeSwitch(boolean isOpen){

        this.strangeSwitch = isOpen;
        SharePrefrenceUtil.getInstance().keep("k_p_s_s", strangeSwitch);
        updateState();
    }

    public boolean getStrangeSwitch(){
        return strangeSwitch;
    }

    public byte getStateForRequest(){

        return state;
    }

    // 这里的对应关系
    // 仅好友 1
    // 都有 2
    // 仅陌生人 3
    private void updateState(){

        if (friendSwitch){
            if (strangeSwitch){
                state = 2;
            }else {
                state = 1;
            }
        }else {
            if (strangeSwitch){
                state = 3;
            }else {
                state = 0;
            }
        }
    }
}
