/*
 * Shows a list of BundleModal items as cards that show title, description, image and purchase
 * state. It inflates a fresh row for each view holder the RecyclerView asks for, and its view
 * fields are filled by ButterKnife when the holder is created. Tapping a card starts
 * BundleTestListActivity and passes the tapped bundle along.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BundleTestListActivity;
import com.altanex.android.modal.BundleModal;
import com.skydoves.androidribbon.ShimmerRibbonView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BundleAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<BundleModal> list;

	public BundleAdapter(Context mContext, List<BundleModal> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Gets the inflater from the given context, so the rows use that context's theme.
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.cell_category_detail, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final BundleModal modal = list.get(position);
		ViewHolder holder1 = (ViewHolder) holder;

		// The tag is set to the modal, but the click below uses the captured final modal, not this
		// tag.
		holder1.cardView.setTag(modal);
		holder1.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// putExtra only accepts the modal because BundleModal is Parcelable or
				// Serializable; the receiving activity reads it back under the key "data".
				Intent i = new Intent(mContext, BundleTestListActivity.class);
				i.putExtra("data", modal);
				mContext.startActivity(i);
			}
		});

		// Only the exact string "1" shows the purchased ribbon; any other value, such as "0" or
		// "", hides it. The status must not be null, because equals is called on it.
		if (modal.getUser_purchase_status().equals("1")){
			holder1.txt_purchased.setVisibility(View.VISIBLE);
		}else {
			holder1.txt_purchased.setVisibility(View.GONE);
		}
		holder1.txt_title.setText(modal.getBundle_name());
		holder1.txt_desc.setText(modal.getDescription());
		// no_img shows both while loading and when the load fails. An empty path, which Picasso
		// refuses, goes as none, so no_img shows for it too.
		Picasso.get().load(TextUtils.isEmpty(modal.getImage()) ? null : modal.getImage())
				.error(R.drawable.no_img)
				.placeholder(R.drawable.no_img)
				.into(holder1.imageView);
	}

	@Override
	public int getItemCount() {
		// The list is held by reference, so the count follows changes the caller makes to it.
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.txt_title)
		TextView txt_title;
		@BindView(R.id.txt_desc)
		TextView txt_desc;
		@BindView(R.id.cardView)
		CardView cardView;
		@BindView(R.id.imageView)
		ImageView imageView;
		@BindView(R.id.img_lock)
		ImageView img_lock;
		@BindView(R.id.txt_purchased)
		ShimmerRibbonView txt_purchased;
		@BindView(R.id.txt_purchase_label)
		TextView txt_purchase_label;

		public ViewHolder(View pView) {
			super(pView);
			ButterKnife.bind(this, pView);
		}
	}
}
