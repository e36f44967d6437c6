/*
 * Splits the screen height less the status bar into three equal bands and centres children 0, 1
 * and 2 vertically in bands one, two and three. Each of these children is stretched to the full
 * screen width. Each constructor computes the sizes through finalHeightOfLayout. onMeasure stores
 * the three children's measured heights, which onLayout uses for the centring offsets, and reports
 * the device size whatever specs it receives.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class LandingPage4ViewGroup extends ViewGroup {
	
	/**
	 * Screen size in pixels, set by finalHeightOfLayout.
	 */
	private int deviceWidth = 0;
	private int deviceHeight = 0;
	/**
	 * Measured heights of children 0, 1 and 2 from the latest onMeasure, read by onLayout.
	 */
	private int viewHeight1 = 0;
	private int viewHeight2 = 0;
	private int viewHeight3 = 0;
	

    private Context context;
    public LandingPage4ViewGroup(Context context) {
        super(context);
        this.context = context;
        this.finalHeightOfLayout();
    }

    public LandingPage4ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.finalHeightOfLayout();
    }

    public LandingPage4ViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.finalHeightOfLayout();
    }
    /**
     * Multiplies by the system density and drops the fraction.
     */
    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int)(dp * displayMetrics.density);
        return px;
    }
    
    public void finalHeightOfLayout(){
        int statusBarHeight = 0;
        // Looks up the status bar height resource by name; an id of 0 means not found, which
        // leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        DisplayMetrics displayMetrics =context.getResources().getDisplayMetrics();
        this.deviceWidth = displayMetrics.widthPixels;
        this.deviceHeight = displayMetrics.heightPixels;
        this.deviceHeight = this.deviceHeight - statusBarHeight;   // Device height without the status bar
     
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            
            if (i == 0){
            	viewHeight1 = child.getMeasuredHeight();
            	
            }else if(i==1){
            	viewHeight2 = child.getMeasuredHeight();

            }else if(i==2){
            	viewHeight3 = child.getMeasuredHeight();
            }

        }
        // The specs only reach the children; this view always claims the device size.
        setMeasuredDimension(deviceWidth, deviceHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
    	
        final int count = this.getChildCount();
        int top = 0, bottom = 0 , left = 0 ,right = deviceWidth;
        
        // Each child is centered vertically in its own third of the height
        int deviceheight = deviceHeight/3;
        
        for (int i = 0; i < count; ++i) {
            final View child = this.getChildAt(i);
            
            if (i == 0){
            	left = 0;
            	right = deviceWidth;
            	// For example, a 2100-pixel height gives 700-pixel bands, so a 300-pixel child 0
            	// gets top (700 - 300) / 2 = 200 and bottom 500.
            	top = (deviceheight  - viewHeight1 )/2 ;
            	bottom = child.getMeasuredHeight() + top;
                child.layout(left, top, right, bottom);
            }else if(i==1){
            	
            	left = 0;
            	right = deviceWidth;
            	
            	// Uses the same centring offset plus one band; a 100-pixel child gives 300 + 700 =
            	// 1000.
            	top =  (deviceheight  - viewHeight2 )/2 +deviceheight;
            	bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);  
                // Moves top to the start of the third band so child 2 can add its offset.
                top = deviceheight*2;
            }else if(i==2){   

            	left = 0;
            	right = deviceWidth;

            	// A child taller than its band gets a negative offset and extends equally above
            	// and below the band; a 900-pixel child in a 700-pixel band gives -100.
            	top = top + (deviceheight  - viewHeight3 )/2 ;
            	bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
            }
           
           
        }
    }
}
