/*
 * Builds one page per NewsModal for a VerticalViewPager. Each page renders the title and
 * description from HTML and loads the image with Glide twice, once at full size and once shrunk to
 * 12 by 12 pixels, with a placeholder while loading and on error. A tap opens
 * WebViewContentActivity with the item. Each page build also attaches listeners to the shared
 * pager that record the selected page index and the horizontal touch positions in the adapter's
 * fields.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.WebViewContentActivity;
import com.altanex.android.custom.VerticalViewPager;
import com.altanex.android.modal.NewsModal;

import java.util.List;

public class ShortNewsPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater mLayoutInflater;
    List<NewsModal> sliderItems;
    /**
     * x1 holds the down position and x2 the up position of the latest gesture. setOnTouchListener
     * replaces the listener, so only the listener from the most recent page build writes them.
     */
    float x1,x2;

    /**
     * Index of the page the pager last reported as selected.
     */
    int newposition;
    VerticalViewPager verticalViewPager;

    public ShortNewsPagerAdapter(Context context, List<NewsModal> sliderItems,
                                VerticalViewPager verticalViewPager) {
        this.context = context;
        this.sliderItems = sliderItems;
        this.verticalViewPager = verticalViewPager;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return sliderItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because of the cast, a page root that is not a LinearLayout throws ClassCastException
        // instead of comparing false.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.cell_short_news, container, false);

        final ImageView mImageView = itemView.findViewById(R.id.imageView);

        final ImageView imageView2 = itemView.findViewById(R.id.imageView2);

        TextView headline = itemView.findViewById(R.id.headline);

        TextView desc = itemView.findViewById(R.id.desc);

        TextView head = itemView.findViewById(R.id.head);

        NewsModal model = sliderItems.get(position);

        headline.setText(BaseActivity.fromHtml(model.getTitle()));

        desc.setText(BaseActivity.fromHtml(model.getDescription()));

        head.setText("News References");

        Glide.with(context)
                .load(sliderItems.get(position).getImage())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into(mImageView);

        // override(12, 12) asks Glide for a 12 by 12 pixel copy of the same image for imageView2.
        Glide.with(context)
                .load(sliderItems.get(position).getImage())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).override(12, 12).into(imageView2);


        // Runs on every page build, so the shared pager gains one more listener per page built;
        // all of them write the same newposition.
        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                newposition = position;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {



            }
        });


        // records the horizontal touch positions of each gesture
        verticalViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles the
                // swipe.
                return false;
            }
        });



        // putExtra with the model compiles only because NewsModal is Parcelable or Serializable;
        // it travels under the key data.
        itemView.setOnClickListener(view -> context.startActivity(new Intent(context, WebViewContentActivity.class).putExtra("data", model)));

        container.addView(itemView);



        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Same cast as isViewFromObject: the root of cell_short_news must be a LinearLayout.
        container.removeView((LinearLayout) object);
    }



}
