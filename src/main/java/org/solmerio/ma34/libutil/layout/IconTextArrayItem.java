package org.solmerio.ma34.libutil.layout;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class IconTextArrayItem {
	
	private Drawable icon;
	private int res;
	private SpannableString text;
        private Object info;
	private boolean textStyle;
	
	public IconTextArrayItem(Drawable i, Object d, String t) {
		this.icon = i;
		this.info = d;
		this.text = new SpannableString(t);
		this.text.setSpan(new ForegroundColorSpan(Color.BLACK),0,t.length(),0);
	}
	
	public IconTextArrayItem(Drawable i, Object d, SpannableString t) {
		this.icon = i;
		this.info = d;
		this.text = t;
	}

	public IconTextArrayItem(int i, Object d, String t) {
		this.res = i;
		this.icon = null;
		this.info = d;
		this.text = new SpannableString(t);
		this.text.setSpan(new ForegroundColorSpan(Color.BLACK),0,t.length(),0);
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

	public void setText(String s) {
		this.text = new SpannableString(s);
	}

	public void setText(SpannableString s) {
		this.text = s;
	}
        
        public Object getInfo() {
                return this.info;
        }
        
        public void setInfo(Object d) {
                this.info = d;
        }
        
        public boolean isTextStyle() {
                return this.textStyle;
        }
        
        public void setTextStyle(boolean style) {
                this.textStyle = style;
        }
}
