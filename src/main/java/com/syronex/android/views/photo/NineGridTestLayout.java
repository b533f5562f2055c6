/*
 * setUrlList rebuilds the grid on each call. It removes the old images, adds a fixed-size square
 * ImageView for each shown URL, and starts a Glide load into it. Call setIsShowAll first, because
 * the flag is read only during setUrlList.
 */
package com.syronex.android.views.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.syronex.android.R;
import com.syronex.android.util.ImageLoader;

import java.util.List;

/**
 * A comment's pictures in rows of three: at most nine unless all are to be shown; hidden when there
 * are none.
 */
public class NineGridTestLayout extends GridLayout {
    private static final int MAX_SHOWN = 9;
    private boolean showAll;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        removeAllViews();
        // Each cell is 96 dp, e.g. 288 pixels at density 3, with a sixteenth of that (18 pixels)
        // as the gap to the right and below.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        // With showAll false, twelve URLs give nine images; with it true, all twelve appear, three
        // to a row.
        for (int i = 0; i < urls.size() && (showAll || i < MAX_SHOWN); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The grey background shows until the image arrives, since the load sets no
            // placeholder.
            image.setBackgroundResource(R.color.app_grey_e5);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(0, 0, size / 16, size / 16);
            addView(image, params);
            ImageLoader.getInstance().loadUrlWithBackground(getContext(), image, urls.get(i));
        }
        // An empty list leaves no children and hides the grid.
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
    }
}
