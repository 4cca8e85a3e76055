/*
 * Binds CustomData items to list rows, showing each item's bitmap and title; the package stored on
 * an item is not read here. Items are looked up by position in the list given to the constructor.
 */
package com.alnovia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovia.fogwin.R;

import java.util.List;

/**
 * Listアダプタークラス
 */
class CustomAdapter extends ArrayAdapter<CustomData> {

    private LayoutInflater layoutInflater;

    public CustomAdapter(Context context, int textViewResourceId, List<CustomData> objects) {
        super(context, textViewResourceId, objects);

        // The inflater is fetched once, so getView can inflate rows without looking it up each
        // time.
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomData item = getItem(position);

        // A recycled row is reused and only a null convertView is inflated; both child views are
        // overwritten below, so no stale icon or title carries over.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.activity_apps_item, null);
        }

        ImageView iconImageView = convertView.findViewById(R.id.app_icon);
        iconImageView.setImageBitmap(item.getImage());

        TextView titleTextView = convertView.findViewById(R.id.app_title);
        titleTextView.setText(item.getTitle());


        return convertView;
    }
}
