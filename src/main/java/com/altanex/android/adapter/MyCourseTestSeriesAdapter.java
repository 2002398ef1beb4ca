/*
 * Lists test series as cards showing a name, an HTML description rendered through
 * BaseActivity.fromHtml and a cover image fetched by Picasso. Tapping a card opens
 * TestSeriesBundleActivity with the whole TestSeries passed under the "data" extra. The list and
 * context are fixed at construction, and the context must be a BaseActivity for the constructor's
 * cast to succeed.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.TestSeriesBundleActivity;
import com.altanex.android.modal.TestSeries;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCourseTestSeriesAdapter extends RecyclerView.Adapter {
    private final List<TestSeries> list;
    private final Context mContext;
    BaseActivity activity;
    boolean goToCategory = false;

    public MyCourseTestSeriesAdapter(Context mContext, List<TestSeries> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.activity = (BaseActivity) mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.cell_test_series_premium, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestSeries testSeries = list.get(position);

        ((ViewHolder) holder).txt_title.setText(testSeries.getTest_series_name());
        ((ViewHolder) holder).txt_desc.setText(BaseActivity.fromHtml(testSeries.getTest_series_description()));

        ((ViewHolder) holder).cardView.setTag(testSeries);
        ((ViewHolder) holder).cardView.setOnClickListener(v -> {

            // The Intent uses the series captured at bind time, so each card opens the series it
            // was last bound to.
            Intent intent = new Intent(mContext, TestSeriesBundleActivity.class);
            intent.putExtra("data", testSeries);
            mContext.startActivity(intent);

        });

        //Set course cover image
        String imgUrl = testSeries.getImage();
        // Picasso loads the image asynchronously and shows the placeholder while loading and on
        // failure; a null URL shows the placeholder without a request. Loading into the same
        // ImageView again, as happens when a row is recycled, replaces its earlier pending
        // request.
        Picasso.get().load(imgUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ViewHolder) holder).img_cover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.cardView)
        androidx.cardview.widget.CardView cardView;

        @BindView(R.id.img_cover)
        ImageView img_cover;

        @BindView(R.id.txt_desc)
        TextView txt_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four view fields here, before onBindViewHolder can read them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setGoToCategory(boolean goToCategory) {
        this.goToCategory = goToCategory;
    }

}
