/*
 * Fills a list menu from MenuModal items, reusing row views through a ViewHolder kept in each
 * row's tag. Each row shows a title and an icon tinted with colorPrimary. A tap reports the row's
 * position to the OnClick callback passed to the constructor.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.altanex.android.R;
import com.altanex.android.modal.MenuModal;
import com.altanex.android.util.OnClick;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuModal> implements View.OnClickListener {

    private ArrayList<MenuModal> dataSet;
    Context mContext;
    OnClick onClick;

    private static class ViewHolder {
        TextView txt_title;
        ImageView img_icon;
        LinearLayout menu_layout;
    }

    public MenuAdapter(ArrayList<MenuModal> data, Context context, OnClick onClick) {
        // ArrayAdapter works on the list it is given, so getItem below reads the same list that
        // dataSet holds.
        super(context, R.layout.cell_menu, data);
        this.dataSet = data;
        this.mContext = context;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();
    }

    private int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        MenuModal dataModel = getItem(position);

        final ViewHolder viewHolder;
        View result;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder stored as the tag; otherwise the holder is read back from that tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.cell_menu, parent, false);

            viewHolder.txt_title = convertView.findViewById(R.id.txt_title);
            viewHolder.img_icon = convertView.findViewById(R.id.img_icon);
            viewHolder.menu_layout = convertView.findViewById(R.id.menu_layout);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        viewHolder.txt_title.setText(dataModel.getTitle());

        viewHolder.img_icon.setImageResource(dataModel.getIcon());

        // The icon set just above is wrapped so DrawableCompat can tint it with colorPrimary in
        // the same way across API levels.
        Drawable wrappedDrawable = DrawableCompat.wrap(viewHolder.img_icon.getDrawable());

        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mContext, R.color.colorPrimary));

        // The tag is rewritten on every getView and read at tap time, so a recycled row reports
        // its current position, not the one it first showed.
        viewHolder.menu_layout.setTag(position);
        viewHolder.menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.click((int) view.getTag());
            }
        });
        return result;
    }

}
