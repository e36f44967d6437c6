/*
 * Lays out an image at the top-left and a text block beside it reaching to a computed width. Only
 * children 0 and 1 are positioned; later children are measured and counted in the height but not
 * laid out. onMeasure stores availableWidth, the screen width less 12 dp on each side, for
 * onLayout to read. When the second child is a ViewGroup, its first two children are placed
 * directly, the second one at 46% of the image height.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class MatchBlockCommonViewGroup extends ViewGroup{
	
	 /**
	  * Screen width minus 12 dp on each side, set in onMeasure and used as the text block's right
	  * edge.
	  */
	 private int availableWidth;

     /**
      * Kept so onMeasure can read this context's display metrics.
      */
     private Context context;

    public MatchBlockCommonViewGroup(Context context) {
        super(context);
        this.context = context;
    }

   public MatchBlockCommonViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MatchBlockCommonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Multiplies by the system density and truncates the fraction.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int)(dp * displayMetrics.density);
        return px;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel screen at density 3 gives 1080 - 2 × 36 = 1008.
        availableWidth = displayMetrics.widthPixels - (dpToPx(12) *2);
        int maxWidth = 0, maxHeight = 0;
        int textViewHeight = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            // Every child's height is summed, and the second one's is subtracted afterwards. For
            // example, heights 200, 200 and 60 give 460 - 200 = 260.
            maxHeight += child.getMeasuredHeight();
            
            if(i==1){
            	textViewHeight = child.getMeasuredHeight();
            }
        }
        // The second child sits beside the first, so its height is not stacked
        setMeasuredDimension(maxWidth, (maxHeight-textViewHeight));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int w, int h) {
        // Positions are relative to this view, and the l, t, w, h arguments are not read.
        final int count = this.getChildCount();

        int curWidth = 0, curHeight = 0, topImageHeight = 0;

        for (int i = 0; i < count; ++i) {
            final View child = this.getChildAt(i);
            // A gone child ends the layout of all following children
            if (child.getVisibility() == GONE) {
                break;
            }
            //Top Image
            if (i == 0){
                curWidth = 0;
                curHeight = 0;
                // The image keeps its measured size, and its width becomes the text block's left
                // edge.
                int right = curWidth + child.getMeasuredWidth();
                topImageHeight = child.getMeasuredHeight();
                int bottom = topImageHeight;
                child.layout(curWidth, curHeight, right, bottom);
                curWidth += child.getMeasuredWidth();
            }else if(i==1){  // Text Views
                curHeight = 0;
                // The text block spans from the image's right edge to availableWidth at the
                // image's height, ignoring its own measured size.
                int right = availableWidth;
                int bottom = curHeight + topImageHeight;

                /*   l-left,t-top,r-left+width,b-top+height  */
                child.layout(curWidth, curHeight, right, bottom);
                // Inner coordinates are relative to the text block, and only its first two
                // children are placed.
                if(child instanceof ViewGroup){
                    int innerL = 0, innerR = 0, innerT = 0, innerB = 0;
                    int cChildCount =  ((ViewGroup)child).getChildCount();
                    for(int c = 0; c< cChildCount ; ++c){
                        final View childChild = ((ViewGroup)child).getChildAt(c);
                        if(c==0){
                            innerL = 0;
                            innerR = childChild.getMeasuredWidth();
                            innerT = 0;
                            innerB = childChild.getMeasuredHeight();
                            childChild.layout(innerL,innerT,innerR,innerB);  // Points

                        }else if(c==1) {
                            // Keeps the right edge of the first inner child
                            innerL = 0;
                            // For example, a 200-pixel image gives (int)92.0 = 92 as the top of
                            // the second inner child.
                            innerT = (int)(topImageHeight*(0.46));
                            innerB = innerT+childChild.getMeasuredHeight();
                            childChild.layout(innerL,innerT,innerR,innerB);  // Score
                        }
                    }  // End child for
                }
            }
        }
    }
}
