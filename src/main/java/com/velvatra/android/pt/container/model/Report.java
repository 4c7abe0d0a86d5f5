/*
 * Serializable report payload: one Common section carrying a tunnel type string, plus an array of
 * Data entries, each with a time, a key and free-form JSON details.
 */
package com.velvatra.android.pt.container.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Report implements Serializable {

	private static final long serialVersionUID = 1L;

	public Common common;
	public Data[] data;

	public static class Common implements Serializable {

		public String tunneltype;
	}

	public static class Data implements Serializable {

		public long time;
		public String key;
		public JSONObject details;
	}
}
