/*
 * Positions a card's children by their index. The first child is an image at the top-left, the
 * second is a text block beside it, and children 2 to 6 stack downward from the left edge beneath
 * them. onMeasure fills the shared availableWidth field, which onLayout reads, so layout depends
 * on a measure pass having run first. When the second and sixth children are ViewGroups, this
 * class also places their children directly. Children past index 6 are measured but not laid out.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class HomeCardCustomViewGroup extends ViewGroup {
	
	/**
	 * Screen width in pixels minus 12 dp on each side, recomputed on every measure. It is the
	 * right edge of the second child and the span used for centring inside the sixth.
	 */
	private int availableWidth = 0;

    /**
     * Kept so onMeasure can read this context's display metrics.
     */
    private Context context;
    public HomeCardCustomViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public HomeCardCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeCardCustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    /**
     * Multiplies by the system display density and truncates the fraction. For example, 12 dp at
     * density 2.75 gives 33, and 5 dp at density 1.5 gives 7.5, which becomes 7.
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
        // For example, a 1080-pixel-wide screen at density 3 makes 12 dp equal 36 px, so
        // availableWidth is 1080 - 72 = 1008.
        availableWidth = displayMetrics.widthPixels - (dpToPx(12) *2);
        // The reported width is the widest child's, not availableWidth; the reported height is a
        // running sum.
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            // Heights are summed as the children stack; the second child sits beside the first
            // and adds none.
            if (i != 1) {
                maxHeight += child.getMeasuredHeight();
            }
        }
        // For example, children of heights 200, 200, 50 and 40 give a measured height of 200 + 50
        // + 40 = 290.
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int w, int h) {
        // Positions are relative to this view and the l, t, w, h arguments are not read. curWidth
        // and curHeight carry the next child's left and top edges from one index branch to the
        // next.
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
                int right = curWidth + child.getMeasuredWidth();
                topImageHeight = child.getMeasuredHeight();
                int bottom = topImageHeight;
                // The image keeps its measured size, and its width becomes the left edge of the
                // second child.
                child.layout(curWidth, curHeight, right, bottom);
                curWidth += child.getMeasuredWidth();
            }else if(i==1){  // Text Views
                curHeight = 0;
                // The text block spans from the image's right edge to availableWidth and is forced
                // to the image's height, whatever its own measured size.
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
                            // The second inner child starts at 46% of the image height; a
                            // 200-pixel image gives (int)92.0 = 92.
                            innerT = (int)(topImageHeight*(0.46));
                            innerB = innerT+childChild.getMeasuredHeight();
                            childChild.layout(innerL,innerT,innerR,innerB);  // Score
                        }
                    }  // End child for

                }

                // The rows that follow start under the image row.
                curHeight = bottom;
            }else if(i==2){
                // Returns to the left edge; from here each child keeps its measured size and
                // pushes curHeight down by its height.
                curWidth = 0;
                int right = curWidth + child.getMeasuredWidth();
                int bottom = curHeight + child.getMeasuredHeight();
                child.layout(curWidth, curHeight, right, bottom);
                curHeight = bottom;
            }else if(i==3){

                int right = curWidth + child.getMeasuredWidth();
                int bottom = curHeight +  child.getMeasuredHeight();
                child.layout(curWidth, curHeight, right, bottom);
                curHeight = bottom;
            }else if(i==4) {
                int right = curWidth + child.getMeasuredWidth();
                int bottom = curHeight +  child.getMeasuredHeight();
                child.layout(curWidth, curHeight, right, bottom);
                curHeight = bottom;
            }else if(i==5){

                int right = curWidth + child.getMeasuredWidth();
                int bottom = curHeight + child.getMeasuredHeight();
                child.layout(curWidth, curHeight, right, bottom);

                // Inside the sixth child, the first inner child is centred and two strips fill the
                // space on either side of it.
                if(child instanceof ViewGroup){

                    int innerL = 0, innerR = 0, innerT = 0, innerB = 0;
                    int cChildCount1 =  ((ViewGroup)child).getChildCount();

                    int previousL = 0;
                    int previousR = 0;
                    int previousH = 0;

                    for(int c = 0; c< cChildCount1 ; ++c){

                        final View childChild1 = ((ViewGroup)child).getChildAt(c);
                        if(c==0){
                            // For example, an availableWidth of 1008 and a 400-pixel child give
                            // innerL 304 and innerR 704.
                            innerL = (availableWidth-  childChild1.getMeasuredWidth()) /2 ;
                            innerR = innerL + childChild1.getMeasuredWidth();
                            innerT = 0;
                            innerB = childChild1.getMeasuredHeight();
                            previousL = innerL;
                            previousH = innerB;
                            previousR = innerR;
                            childChild1.layout(innerL,innerT,innerR,innerB);  // play Now

                        }else if(c==1) {
                            // The left strip runs from 0 to the centred child's left edge, with a
                            // height of 53% of that child; a 100-pixel child gives 53.
                            innerL = 0;
                            innerT = 0;
                            innerR = previousL ;  // Border left part
                            innerB = (int)(previousH*(0.53));
                            childChild1.layout(innerL,innerT,innerR,innerB);
                        }else if(c==2) {
                            // The right strip mirrors the left one, from the centred child's right
                            // edge to availableWidth.
                            innerL = previousR;
                            innerT = 0;
                            innerR = availableWidth;  // Border right part
                            innerB = (int)(previousH*(0.53));
                            childChild1.layout(innerL,innerT,innerR,innerB);
                        }


                    }  // End child for

                }

                curHeight = bottom;

            }else if(i==6){
                int right = curWidth + child.getMeasuredWidth();
                int bottom = curHeight +  child.getMeasuredHeight();
                // The last handled child leaves curHeight unchanged.
                child.layout(curWidth, curHeight, right, bottom);
            }
        }
    }
}
