/*
 * Lists categories as cards that show only their name; the expiry-date text is hidden for every
 * row. A tap on a card opens LeaderboardTypeActivity by default, or CategoryDetailActivity with
 * purchase_only set once setGoToCategory(true) has been called. Both screens get the model under
 * "data" and its id under "id". The flag is read when the tap happens, so changing it also affects
 * rows already on screen.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.CategoryDetailActivity;
import com.altanex.android.activity.LeaderboardTypeActivity;
import com.altanex.android.modal.CategoryModal;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter {

    private List<CategoryModal> list;
    private Context mContext;
    BaseActivity activity;

    /**
     * Defaults to false, so leaderboard screens open unless a caller switches the flag.
     */
    boolean goToCategory = false;

    public LeaderboardAdapter(Context mContext, List<CategoryModal> list) {
        this.mContext = mContext;
        this.list = list;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity)mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.cell_leaderboard_category, parent, false);
        // Inflated without attaching; RecyclerView adds the cell to parent itself.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final CategoryModal modal = list.get(position);
        if(goToCategory) {
            if (modal.getExpire_timestamp() != null && !modal.getExpire_timestamp().isEmpty()) {
                ((ViewHolder) holder).txt_expire_date.setVisibility(View.GONE);
            }
        }
        ((ViewHolder) holder).txt_expire_date.setVisibility(View.GONE);
        ((ViewHolder) holder).txt_title.setText(modal.getCategory_name());
        ((ViewHolder) holder).cardView.setTag(modal);

        ((ViewHolder) holder).cardView.setOnClickListener(v -> {
            // The model comes from the card's tag, which is set on each bind, so a recycled card
            // opens the category it currently shows.
            CategoryModal item = (CategoryModal) v.getTag();
            Intent intent = new Intent(mContext, LeaderboardTypeActivity.class);
            // The default intent is replaced, not amended, so purchase_only is present only on the
            // category detail path.
            if(goToCategory) {
                intent = new Intent(mContext, CategoryDetailActivity.class);
                intent.putExtra("purchase_only",true);
            }
            intent.putExtra("data",item);
            intent.putExtra("id",item.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setGoToCategory(boolean goToCategory) {
        this.goToCategory = goToCategory;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_expire_date)
        TextView txt_expire_date;

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
