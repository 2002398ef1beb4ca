/*
 * Lists bookmarks as cards, each titled with the test name from the bookmarked question's section.
 * Binding sets the question's selected language to its own question language, so the Bookmark
 * objects in the list are changed in place each time a row is shown. Tapping a card wraps that one
 * question in a list and opens BookmarkQuestionActivity with it under the "data" extra.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.BookmarkQuestionActivity;
import com.altanex.android.modal.Bookmark;
import com.altanex.android.modal.Question;

import java.util.ArrayList;
import java.util.List;

public class MyBookmarkAdapter extends RecyclerView.Adapter {

    private List<Bookmark> list;
    private Context mContext;
    BaseActivity activity;

    public MyBookmarkAdapter(Context mContext, List<Bookmark> list) {
        this.mContext = mContext;
        // The cast means the adapter may only be built with a BaseActivity as context; any other
        // Context throws ClassCastException here.
        this.activity = (BaseActivity) mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_bookmark, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Bookmark bookmark = list.get(position);

        //Bookmark setup
        String bookmarkLang = bookmark.getBookmark_details().getQuestionLang(); //question lang = bookmark lang
        bookmark.getBookmark_details().setSelectedLang(bookmarkLang);

        Question question = bookmark.getBookmark_details();

        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the question of the current bind, so a recycled card opens
                // whichever bookmark it was last bound to.
                openQuestion(question);
            }
        });

        ((ViewHolder) holder).txt_title.setText(question.getSection().getTest_name());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a one-element list so the question travels under "data" as an ArrayList, and starts
     * the activity from mContext, which the constructor requires to be an activity.
     */
    private void openQuestion(Question question) {
        ArrayList<Question> questionList = new ArrayList<>();
        questionList.add(question);
        Intent intent = new Intent(mContext, BookmarkQuestionActivity.class);
        intent.putExtra("data", questionList);
        mContext.startActivity(intent);
    }

    /**
     * Only swaps the list reference; the caller has to notify the RecyclerView before new rows
     * appear, since getItemCount and binding both read this field.
     */
    public void addData(List<Bookmark> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cardView)
        androidx.cardview.widget.CardView cardView;

        @BindView(R.id.txt_title)
        TextView txt_title;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the matching ViewHolder_ViewBinding class and fills cardView and
            // txt_title; those fields stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
