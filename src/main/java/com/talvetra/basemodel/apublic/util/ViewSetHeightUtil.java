/*
 * Sizes views once their measured width is known: each method registers a one-shot global layout
 * listener that removes itself, then sets the view's layout height from that width.
 */
package com.talvetra.basemodel.apublic.util;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewSetHeightUtil {

    /**
     * Makes the ImageView square: its height becomes its measured width.
     */
    public static void setImage(final ImageView view){
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = view.getMeasuredWidth();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = width;
                view.setLayoutParams(params);
            }
        });
    }

    public static void setRecyclerviewHeight(final RecyclerView view,final int count){
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = view.getMeasuredWidth();
                int heigh;
                // Up to three items share one row, so the height is width divided by count, e.g.
                // width 900 with 2 items gives 450; a count of 0 gives 0 rows and height 0.
                if (count > 0 && count <= 3){
                    heigh = width / count;
                }else {
                    // 每行3个，按行数计算高度
                    double c = count;
                    int ct = (int)Math.ceil(c / 3);
                    // Rows of three: width is divided by 3 before multiplying, e.g. width 1000
                    // with 5 items gives 2 rows and 333 * 2 = 666.
                    heigh = width / 3 * ct;
                }

                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = heigh;
                view.setLayoutParams(params);
            }
        });
    }
}
