/*
 * Shows categories as cards with a cover image and a name. Tapping a card opens
 * CategoryDetailActivity with a shared-element transition on the cover image. The context passed
 * in must be a BaseActivity, because the transition needs the activity.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.CategoryDetailActivity;
import com.altanex.android.modal.CategoryModal;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

	BaseActivity activity;
	private Context mContext;
	private List<CategoryModal> list;

	public CategoryAdapter(Context mContext, List<CategoryModal> list) {
		this.mContext = mContext;
		this.list = list;
		// The cast throws unless the context is a BaseActivity; that activity is used below for
		// the scene transition.
		activity = (BaseActivity) mContext;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.cell_courses_item, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CategoryModal modal = list.get(position);

		// An empty or null image path loads the placeholder resource, so a reused row never keeps
		// the previous category's cover.
		if (!TextUtils.isEmpty(modal.getImage())) {
			Picasso.get().load(modal.getImage())
					.error(R.drawable.placeholder)
					.placeholder(R.drawable.placeholder)
					.into(((ViewHolder) holder).img_cover);
		} else {
			Picasso.get().load(R.drawable.placeholder)
					.error(R.drawable.placeholder)
					.placeholder(R.drawable.placeholder)
					.into(((ViewHolder) holder).img_cover);
		}

		ViewHolder holder1 = (ViewHolder) holder;

		holder1.txt_title.setText(modal.getCategory_name());

		// The click reads the category back from the view's tag, which is set again on every bind,
		// so it always matches the category now shown.
		holder1.category_layout.setTag(modal);
		holder1.category_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CategoryModal categoryModal = (CategoryModal) v.getTag();
				Intent i = new Intent(mContext, CategoryDetailActivity.class);
                // The cover view takes part in the transition under the name "cover", so the
                // detail screen needs a view with that transition name.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(activity, ((ViewHolder) holder).img_cover, "cover");
				i.putExtra("data", categoryModal);
				// Passing the options bundle is what runs the transition; the category goes along
				// under the key "data".
				mContext.startActivity(i,options.toBundle());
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
		@BindView(R.id.img_cover)
		ImageView img_cover;
		@BindView(R.id.category_layout)
		LinearLayout category_layout;

		public ViewHolder(View pView) {
			super(pView);
			ButterKnife.bind(this, pView);
		}
	}
}
