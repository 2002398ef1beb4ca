/*
 * Lists test series as cards and sends the user to the bundle screen, to checkout or to a share
 * sheet. onCreateViewHolder picks one of two row layouts from isFromHome, and onBindViewHolder
 * works out from the model's type and purchase status whether the series is locked and which of
 * the buy and purchased labels to show. The click listeners capture that result: guests get a
 * login dialog, locked series open checkout, and unlocked ones open the bundle screen. The context
 * must be a BaseActivity that is also an AppCompatActivity, because it is cast to both.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.TestSeriesBundleActivity;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.modal.TestSeries;
import com.altanex.android.util.BranchIOUtil;
import com.altanex.android.util.PaymentType;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSeriesAdapter extends RecyclerView.Adapter {

    private List<TestSeries> list;
    private Context mContext;
    BaseActivity activity;
    /**
     * Set once in the constructor; it chooses the row layout and, when true, hides both the buy
     * and the purchased label.
     */
    boolean isFromHome=false;
    public TestSeriesAdapter(Context mContext, List<TestSeries> list,boolean isFromHome) {
        this.mContext = mContext;
        this.activity = (BaseActivity) mContext;
        this.list = list;
        this.isFromHome = isFromHome;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Both layouts are bound by the same ViewHolder, so each needs every id that the holder
        // declares.
        if(isFromHome){
            view = inflater.inflate(R.layout.cell_test_series_home,
                    parent, false);
        }else{
            view = inflater.inflate(R.layout.cell_test_series,
                    parent, false);
        }

        return new TestSeriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TestSeries modal = list.get(position);
        ((TestSeriesAdapter.ViewHolder) holder).txt_title.setText(modal.getTest_series_name());
        ((ViewHolder)holder).txt_desc.setText(modal.getCategory_name());
        boolean finalIsLocked = false;
        // Locked only for paid series the user has not purchased yet
        if(modal.getType().equals("1") && !modal.getUser_purchase_status().equals("1")){
            finalIsLocked = true;
        }
        // Labels are shown only in the full list and only for signed-in users; on the home list or
        // for guests both labels are GONE.
        if(!isFromHome && !BaseActivity.isGuestUser(mContext)){
            if(modal.getType().equals("0")){
                ((ViewHolder) holder).txt_purchased.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).txt_buy.setVisibility(View.GONE);
            }else{
                // In this branch the type is not "0", so a type such as "2" also shows the
                // purchased label, while type "1" with status "0" shows Buy instead.
                if(modal.getUser_purchase_status().equals("1")||!modal.getType().equals("1")){
                    ((ViewHolder) holder).txt_purchased.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).txt_buy.setVisibility(View.GONE);
                }else{
                    ((ViewHolder) holder).txt_purchased.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).txt_buy.setVisibility(View.VISIBLE);
                }
            }
        }else{
            ((ViewHolder) holder).txt_purchased.setVisibility(View.GONE);
            ((ViewHolder) holder).txt_buy.setVisibility(View.GONE);
        }
        // The placeholder stays when the image load fails as well as while it loads.
        Picasso.get().load(modal.getImage())
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ViewHolder)holder).img_cover);
        // The lambda needs an effectively final copy, because finalIsLocked is assigned after its
        // declaration.
        boolean finalIsLocked1 = finalIsLocked;
        ((ViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guest status is checked at click time, not at bind time, so a user who signs in
                // while the row is on screen is treated as signed in.
                if(BaseActivity.isGuestUser(mContext)){
                    BaseActivity.showLoginDialogFragment((AppCompatActivity) mContext);
                }else{
                    if(!finalIsLocked1){
                        Intent intent=new Intent(mContext, TestSeriesBundleActivity.class);
                        intent.putExtra("data",modal);
                        mContext.startActivity(intent);
                    }else{
                        // A locked series goes to checkout with the series id instead of opening
                        // the bundle screen.
                        Intent intent = new Intent(mContext, CheckoutActivity.class);
                        intent.putExtra("payment_type", PaymentType.test_series);
                        intent.putExtra("id", modal.getId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        ((ViewHolder)holder).txt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(BaseActivity.isGuestUser(mContext)){
                    BaseActivity.showLoginDialogFragment((AppCompatActivity) mContext);
                }else{
                    // The Buy label skips the lock check, but for signed-in users it is only
                    // visible on locked rows.
                    Intent intent = new Intent(mContext, CheckoutActivity.class);
                    intent.putExtra("payment_type", PaymentType.test_series);
                    intent.putExtra("id", modal.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        ((ViewHolder)holder).img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again by the position captured when the row was bound, not
                // through modal.
                TestSeries model = list.get(position);
                Gson gson=new Gson();
                // Gson turns the model into JSON text and JSONObject parses it back, so the link
                // helper receives the model's fields as a JSONObject.
                String products=gson.toJson(model);
                try {
                    JSONObject obj=new JSONObject(products);
                    BranchIOUtil.createLink(activity, BranchIOUtil.ShareType.TESTSERIES.toString(), obj, shareableLink -> {
                        // With a null link nothing is shared and the user gets no message.
                        if (shareableLink != null) {
                            Log.d("Link", shareableLink);
                            BaseActivity.shareApp(mContext,shareableLink);

                        }
                    });
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, the stack trace is printed and no link is
                    // created.
                    e.printStackTrace();
                }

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
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.txt_buy)
        TextView txt_buy;
        @BindView(R.id.txt_purchased)
        TextView txt_purchased;
        @BindView(R.id.img_share)
        ImageView img_share;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.img_cover)
        ImageView img_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
