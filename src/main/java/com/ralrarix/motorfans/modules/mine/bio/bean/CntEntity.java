/*
 * Holds the three content counts from the bio response, filled by Gson from the keys essayCnt,
 * momentsCnt and threadCnt.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its count at 0, so a zero does not show whether the server
 * sent the value.
 */
public class CntEntity {
	@SerializedName("essayCnt")
	private int essayCnt;

	@SerializedName("momentsCnt")
	private int momentsCnt;

	@SerializedName("threadCnt")
	private int threadCnt;

	public void setEssayCnt(int essayCnt){
		this.essayCnt = essayCnt;
	}

	public int getEssayCnt(){
		return essayCnt;
	}

	public void setMomentsCnt(int momentsCnt){
		this.momentsCnt = momentsCnt;
	}

	public int getMomentsCnt(){
		return momentsCnt;
	}

	public void setThreadCnt(int threadCnt){
		this.threadCnt = threadCnt;
	}

	public int getThreadCnt(){
		return threadCnt;
	}

	@Override
 	public String toString(){
		return 
			"Cnt{" + 
			"essayCnt = '" + essayCnt + '\'' + 
			",momentsCnt = '" + momentsCnt + '\'' + 
			",threadCnt = '" + threadCnt + '\'' + 
			"}";
		}
}
