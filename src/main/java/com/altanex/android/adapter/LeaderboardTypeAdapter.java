/*
 * Builds one holder per category from a single layout and binds by position into list. Each card
 * carries its CategoryModal as a tag, and the click handler reads the model back from the clicked
 * view, so a recycled card opens the category it currently shows.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.LeaderboardTypeActivity;
import com.altanex.android.modal.CategoryModal;

import java.util.List;

/**
 * One card per category of list, showing its name; tapping a card opens LeaderboardTypeActivity.
 */
public class LeaderboardTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CategoryModal> list;
    BaseActivity activity;


    /**
     * mContext must be a BaseActivity; any other Context fails the cast with a ClassCastException.
     */
    public LeaderboardTypeAdapter(Context mContext, List<CategoryModal> list) {
        this.mContext = mContext;
        this.list = list;
        this.activity = (BaseActivity) mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // Every position uses this one layout; viewType is ignored.
        view = inflater.inflate(R.layout.cell_leaderboard_category, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryModal subSubCategoryModal = list.get(position);

        ((ViewHolder) holder).txt_title.setText(subSubCategoryModal.getCategory_name());
        ((ViewHolder) holder).cardView.setTag(subSubCategoryModal);
        ((ViewHolder) holder).cardView.setOnClickListener(v -> {
            CategoryModal categoryModal = (CategoryModal) v.getTag();
            Intent intent = new Intent(mContext, LeaderboardTypeActivity.class);
            // The target screen gets the whole category under "data" and its id separately under
            // "id".
            intent.putExtra("data", categoryModal);
            intent.putExtra("id", categoryModal.getId());

            mContext.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        // There are no header or footer rows, so positions map one-to-one onto list indices.
        return list.size();
    }


    /**
     * Holder for one category cell; ButterKnife assigns its fields in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.cardView)
        CardView cardView;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
