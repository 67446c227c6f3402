/*
 * Holds one entry of an icon-and-text list. The icon is either a Drawable or an int resource id,
 * and `info` is any caller object carried along. The constructors that take a String color the
 * whole text black with a ForegroundColorSpan, while the SpannableString constructor keeps the
 * caller's own spans. `textStyle` is only stored here for callers to set and read back.
 */
package org.solmerio.ma34.libutil.layout;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class IconTextArrayItem {
	
	private Drawable icon;
	/**
	 * Stays 0 when either Drawable constructor is used, and `icon` is null after the int
	 * constructor, so callers pick whichever is set.
	 */
	private int res;
	private SpannableString text;
        private Object info;
	private boolean textStyle;
	
	public IconTextArrayItem(Drawable icon, Object info, String text) {
		this.icon = icon;
		this.info = info;
		this.text = new SpannableString(text);
		// The span runs from 0 to the text length, so an empty string gets a zero-length span.
		this.text.setSpan(new ForegroundColorSpan(Color.BLACK),0,text.length(),0);
	}
	
	public IconTextArrayItem(Drawable icon, Object info, SpannableString text) {
		this.icon = icon;
		this.info = info;
		this.text = text;
	}

	public IconTextArrayItem(int res, Object info, String text) {
		this.res = res;
		this.icon = null;
		this.info = info;
		this.text = new SpannableString(text);
		this.text.setSpan(new ForegroundColorSpan(Color.BLACK),0,text.length(),0);
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public int getIconResource() {
		return this.res;
	}

	public SpannableString getText() {
		return this.text;
	}
	
	public String getTextNoStyle() {
		return this.text.toString();
	}

	/**
	 * Unlike the String constructors, this adds no black span.
	 */
	public void setText(String s) {
		this.text = new SpannableString(s);
	}

	public void setText(SpannableString s) {
		this.text = s;
	}
        
        public Object getInfo() {
                return this.info;
        }
        
        public void setInfo(Object info) {
                this.info = info;
        }
        
        public boolean isTextStyle() {
                return this.textStyle;
        }
        
        public void setTextStyle(boolean style) {
                this.textStyle = style;
        }
}
