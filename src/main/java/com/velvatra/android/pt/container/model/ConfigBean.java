/*
 * Serializable holder of two boolean flags and six integer settings, with a fixed serialVersionUID
 * of 1.
 */
package com.velvatra.android.pt.container.model;

import java.io.Serializable;

public class ConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean cbc;
	public boolean c;
	public int pt;
	public int ht;
	public int pi;
	public int ei;
	public int ct;
	public int bpi;
}
