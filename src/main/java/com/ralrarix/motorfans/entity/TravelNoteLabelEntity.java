/*
 * Travel note label list; unlike the response classes here it does not extend SimpleResult, so it
 * has no code or message.
 */
package com.ralrarix.motorfans.entity;

import java.io.Serializable;
import java.util.List;

public class TravelNoteLabelEntity {
	public List<TravelNoteLabelBean> data;

	public static class TravelNoteLabelBean implements Serializable{
		public int id;
		public String name;

	}
}
