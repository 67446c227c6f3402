/*
 * One list entry from a filter: a type code string, display text and icon. DefaltFilter uses only
 * TYPE_DIR and TYPE_OTHER.
 */
package org.solmerio.ma34.libutil.file;

import android.graphics.drawable.Drawable;

public class FiltterRes {
	public static final String TYPE_DIR = "0";
	public static final String TYPE_BOOTANIM = "1";
	public static final String TYPE_CWM_ANIM = "100";
	public static final String TYPE_OTHER = "2";
	
	public String type;
	public String item = "";
	public Drawable icon = null ;
	public FiltterRes(String type,String item,Drawable icon){
		this.type = type;
		this.item = item;
		this.icon = icon;
	}
	
}
