// Stand-in for the carousel library, which no registry here serves: only what the app calls.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows setPageCount pages side by side, each filled by the ImageListener; a tap on page i
 * reaches the ImageClickListener as onClick(i). Holds a CirclePageIndicator with id indicator.
 */
public class CarouselView extends LinearLayout {
    private final LinearLayout pages;
    private int pageCount;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        pages = new LinearLayout(context);
        scroll.addView(pages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        indicator.setId(R.id.indicator);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, 8));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        fill();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        fill();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private void fill() {
        pages.removeAllViews();
        if (imageListener == null) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            imageListener.setImageForPosition(position, page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                }
            });
            pages.addView(page, new LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT));
        }
    }
}
