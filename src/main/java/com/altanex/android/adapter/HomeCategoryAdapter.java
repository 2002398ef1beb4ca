/*
 * Lists test-series categories on the home screen, each cell showing an image and a name; tapping
 * one opens TestSeriesActivity filtered to that category's id. Each bind stores the category model
 * in the cell layout's tag. The click listener reads the model back from that tag rather than from
 * the bind position, so a recycled cell always opens the category it currently shows.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.fragment.TestSeriesActivity;
import com.altanex.android.modal.CategoryModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter {

    private List<CategoryModal> list;
    private Context mContext;
    BaseActivity activity;

    public HomeCategoryAdapter(Context mContext, List<CategoryModal> list) {
        this.mContext = mContext;
        this.list = list;
        // Casting here means the adapter can only be built from a BaseActivity context; any other
        // context throws ClassCastException.
        activity = (BaseActivity)mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The inflated cell is not attached to parent yet; RecyclerView attaches it itself.
        View v = vi.inflate(R.layout.cell_testseries_home_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final CategoryModal modal = list.get(position);
        // TextUtils.isEmpty is true for both null and "", and Picasso rejects an empty path, so in
        // those cases the placeholder drawable is loaded directly instead of a URL.
        if(!TextUtils.isEmpty(modal.getImage())) {
            Picasso.get().load(modal.getImage()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(((ViewHolder) holder).img_cover);
        }else{
            Picasso.get().load(R.drawable.placeholder).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(((ViewHolder) holder).img_cover);
        }
        ((ViewHolder) holder).txt_title.setText(modal.getCategory_name());
        ((ViewHolder) holder).category_layout.setTag(modal);

        ((ViewHolder) holder).category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CategoryModal item = (CategoryModal) v.getTag();

                Intent i = new Intent(mContext, TestSeriesActivity.class);
                // Only the id goes into the intent, not the whole model.
                i.putExtra("filterId",item.getId());
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.category_layout)
        LinearLayout category_layout;

        @BindView(R.id.img_cover)
        ImageView img_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
