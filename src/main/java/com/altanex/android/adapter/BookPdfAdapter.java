/*
 * Shows a list of strings as RecyclerView cells, each with the same PDF icon and the string as its
 * title. The adapter keeps the caller's list without copying it, so getItemCount and
 * onBindViewHolder read its current contents, and the adapter must be notified after that list
 * changes.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altanex.android.R;

import java.util.ArrayList;

/**
 * Grid of PDF tiles on the book detail screen: the PDF placeholder icon with the entry's text
 * under it.
 */
public class BookPdfAdapter extends RecyclerView.Adapter<BookPdfAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> list;

    public BookPdfAdapter(Context mContext, ArrayList<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell the RecyclerView's
        // layout params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cell_book_pdf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The icon is the same for every position; only the title depends on position.
        holder.img_pdf.setImageResource(R.drawable.pdf_placeholder);
        holder.txt_title.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pdf;
        TextView txt_title;

        ViewHolder(View itemView) {
            super(itemView);
            img_pdf = itemView.findViewById(R.id.img_pdf);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }
}
