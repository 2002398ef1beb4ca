/*
 * Shows PDF entries in a RecyclerView and decides per row whether the PDF opens or must be bought
 * first. A row is locked when its type is "1" and setPurchasedStatus has not set the purchase
 * flag; locked rows show the lock icon and send a tap to CheckoutActivity for the item's category,
 * while open rows show the arrow and pass the PDF URL to PdfViewerActivity. Every row shows the
 * same placeholder cover.
 */
package com.altanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.PdfViewerActivity;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.modal.PdfModal;
import com.altanex.android.util.PaymentType;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<PdfModal> list;
    /**
     * False until setPurchasedStatus is called; changing it does not redraw rows, so the caller
     * must notify the adapter.
     */
    boolean user_purchase;

    public PdfAdapter(Context mContext, List<PdfModal> list) {
        this.mContext = mContext;
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view =mInflater.inflate(R.layout.cell_pdf,parent,false);
        return new ViewHolder(view);
    }

    public void setPurchasedStatus(boolean user_purchase) {
        this.user_purchase = user_purchase;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        PdfModal modal= list.get(position);
        // Only the exact string "1" counts as special; e.g. type "1" with user_purchase false
        // shows the lock and hides the arrow, while type "0" or a purchased user shows the arrow.
        boolean isSpecial = modal.getType().equals("1");
         if (isSpecial && !user_purchase){
            ((ViewHolder)holder).img_lock.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).img_arrow.setVisibility(View.GONE);
        }else{
            ((ViewHolder)holder).img_lock.setVisibility(View.GONE);
            ((ViewHolder)holder).img_arrow.setVisibility(View.VISIBLE);
        }
        ( (ViewHolder)holder).txt_title.setText(modal.getP_title());
        ((ViewHolder)holder).txt_desc.setText(modal.getPdf_description());

        // The cover is always the local pdf_placeholder scaled to 100 by 100 pixels; nothing from
        // the modal is loaded.
        Picasso.get().load(R.drawable.pdf_placeholder).error(R.drawable.no_img)
                .resize(100,100).
                placeholder(R.drawable.no_img).into(((ViewHolder)holder).img_cover);

        ((ViewHolder)holder).cardView.setOnClickListener(view -> {
            // user_purchase is read at tap time while isSpecial was fixed at bind time, so a flag
            // changed without rebinding can route a tap differently from the icons shown.
            if(isSpecial && !user_purchase){
                Intent  intent=new Intent(mContext, CheckoutActivity.class);
                // CheckoutActivity receives the category payment type and the PDF's category id,
                // not the PDF itself.
                intent.putExtra("payment_type", PaymentType.category);
                intent.putExtra("id",modal.getCat_id());
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, PdfViewerActivity.class);
                intent.putExtra("url", modal.getPdf());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_cover)
        ImageView img_cover;
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.img_lock)
        ImageView img_lock;
        @BindView(R.id.img_arrow)
        ImageView img_arrow;
        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
