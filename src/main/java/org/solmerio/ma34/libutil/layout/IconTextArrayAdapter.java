/*
 * Binds each IconTextArrayItem to a row inflated from the layout id given to the constructor,
 * reusing a recycled row when the list offers one. The row layout must hold views with the ids
 * libutil_ListImageView and libutil_ListTextView, because getView looks both up on every call. The
 * icon comes from the item's Drawable when it has one, otherwise from its resource id.
 */
package org.solmerio.ma34.libutil.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.solmerio.ma34.libutil.R;

/**
 * Shows each IconTextArrayItem as a row of the given layout: the icon in libutil_ListImageView and
 * the text in libutil_ListTextView.
 */
public class IconTextArrayAdapter extends ArrayAdapter<IconTextArrayItem> {
	/**
	 * Kept so getView can inflate the same layout the superclass was given.
	 */
	private int mResource;

	public IconTextArrayAdapter(Context context, int resource, List<IconTextArrayItem> items) {
		super(context, resource, items);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			// Passing parent with attachToRoot false applies the row's layout params while leaving
			// the ListView to attach the row itself.
			view = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		IconTextArrayItem item = getItem(position);
		ImageView iv = view.findViewById(R.id.libutil_ListImageView);
		// An item made from a resource id has no Drawable.
		if(item.getIcon() != null){
			iv.setImageDrawable(item.getIcon());
		}else{
			iv.setImageResource(item.getIconResource());
		}
		((TextView) view.findViewById(R.id.libutil_ListTextView)).setText(item.getText());
		return view;
	}
}
