/*
 * Shows coupons one card each, with a title that includes the discount percentage, the coupon code
 * and a validity range built from the raw from and to values. Tapping the coupon area copies the
 * code to the clipboard through BaseActivity and shows a confirmation toast through the same
 * activity the adapter was built with. The context must be a BaseActivity, because the constructor
 * casts it and the click handler calls toast on that cast.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.modal.CouponModal;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter {

    private List<CouponModal> list;
    private Context mContext;
    BaseActivity activity;

    public MyCouponAdapter(Context mContext, List<CouponModal> list) {
        this.mContext = mContext;
        this.activity = (BaseActivity) mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_coupon, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponModal couponModal = list.get(position);


        ViewHolder tempHolder = (ViewHolder) holder;

        // The discount value is placed inside the brackets unchanged, so a coupon with discount 15
        // ends its title with "(15% off)".
        tempHolder.txt_title.setText("Pathshala Coupon (" + couponModal.getDiscount() + "% off)");
        tempHolder.txt_code.setText(couponModal.getCoupon_code());
        // Both dates are shown exactly as the model returns them, with no formatting applied.
        tempHolder.txt_desc.setText("Valid from " + couponModal.getValid_from() + " to " + couponModal.getValid_to());

        tempHolder.coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponModal is captured per bind, so the copied code belongs to the coupon the
                // row was last bound to.
                BaseActivity.setClipboard(mContext, couponModal.getCoupon_code());
                activity.toast(activity.getString(R.string.coupon_code_copied));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.coupon_layout)
        LinearLayout coupon_layout;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.txt_code)
        TextView txt_code;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
