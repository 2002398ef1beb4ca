// Stand-in for the LunboViewPager library (com.xdandroid:lunboviewpager, not served here): the pager
// adapter that inflates one item layout per image, lets the subclass fill it and reports taps on it.
package com.xdandroid.lunboviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class Adapter extends PagerAdapter {

    protected Context context;

    public Adapter(Context context) {
        this.context = context;
    }

    /** Fills the inflated item for the image at position and returns the view that takes taps. */
    protected abstract View showImage(View view, int position);

    protected abstract int getImageCount();

    protected abstract void onImageClick(View view, int position);

    protected abstract int getViewPagerItemLayoutResId();

    @Override
    public int getCount() {
        return getImageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View item = LayoutInflater.from(context).inflate(getViewPagerItemLayoutResId(), container, false);
        View image = showImage(item, position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(v, position);
            }
        });
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
