/*
 * Stacks four full-width children down a frame the size of the screen minus the status bar. Each
 * constructor computes that size through finalHeightOfLayout. onMeasure records the measured
 * heights of children 0 to 3 in fields, and onLayout uses them so that child 2 takes whatever
 * height the other three leave. The measured dimension is always the device size, regardless of
 * the specs passed in.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class LandingCustomViewGroup extends ViewGroup {
	
	/**
	 * Screen size in pixels, set by finalHeightOfLayout, which each constructor calls.
	 */
	private int deviceWidth = 0;
	private int deviceHeight = 0;
	/**
	 * Measured heights of children 0 to 3, written by onMeasure and read by onLayout.
	 */
	private int frameHeight = 0;
	private int playGameHeight = 0;
	private int specialTextHeight = 0;
	private int startNowHeight = 0;


    private Context context;
    public LandingCustomViewGroup(Context context) {
        super(context);
        this.context = context;
        this.finalHeightOfLayout();
    }

    public LandingCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.finalHeightOfLayout();
    }

    public LandingCustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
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
        // Looks up the platform's status bar height by resource name. An id of 0 means it was not
        // found, and the height then stays 0.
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
            	frameHeight = child.getMeasuredHeight();
            	
            }else if(i==1){
            	playGameHeight = child.getMeasuredHeight();
            	
            }else if(i==2){   
            	specialTextHeight = child.getMeasuredHeight();
            	
            }else if(i==3){
            	startNowHeight = child.getMeasuredHeight();
            	
            }
        }
        
        // The incoming measure specs only reach the children; this view claims the full device
        // size.
        setMeasuredDimension(deviceWidth, deviceHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = this.getChildCount();
        // bottom accumulates, so each child's top is the previous child's bottom.
        int left = 0, top = 0, bottom = 0 ,right = deviceWidth;
        
        int layoutHeight = 0;

        for (int i = 0; i < count; ++i) {
            final View child = this.getChildAt(i);
            
            if (i == 0){
            	left = 0;
            	top = 0;
            	right = deviceWidth;
            	// Child 0 fills the width at its own measured height.
            	bottom = child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
               
                top = bottom;
            }else if(i==1){  // Text Views
            	
            	right = deviceWidth;
            	bottom = bottom + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);  
                top = bottom;   
            }else if(i==2){   
            	
            	// Fills the height left over by the other children
            	layoutHeight = (deviceHeight-frameHeight-playGameHeight-startNowHeight);
            	
            	right = deviceWidth;
            	// For example, a 2000-pixel height with children 0, 1 and 3 of 600, 300 and 200
            	// leaves 900 for child 2. It spans 900 to 1800, and child 3 spans 1800 to 2000.
            	bottom = bottom +layoutHeight ;
                child.layout(left, top, right, bottom);
                
                top = bottom;
            }else if(i==3){
            	
            	right = deviceWidth;
            	bottom = bottom + child.getMeasuredHeight();
                // Child 3 is the last one handled; any later children are measured but never
                // positioned.
                child.layout(left, top, right, bottom);
            }
           
        }
    }
}
