/*
 * A bottom bar that builds one clickable tab, an icon above a label, for each QuickLinks item and
 * lays the tabs side by side in equal widths across the screen. The constructors store the links
 * and call initViews. initViews casts the context to ShortcutSelected and calls setValues to add
 * the children. A click passes the tab's label text to that callback. onMeasure stores the child
 * count and the tallest child height in fields that onLayout reads, so layout depends on a measure
 * pass having run first.
 */
package com.bravevia.fandromedalib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromedalib.R;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.interfaces.ViewMethods;
import com.bravevia.fandromedalib.models.QuickLinks;

import java.util.ArrayList;

public class BottomTabs extends ViewGroup implements ViewMethods {

    private Context context;

    int childCount;

    /**
     * This value is only ever raised with Math.max, so it keeps the largest height seen across all
     * measure passes.
     */
    int maxComponentHeight;
    int finalViewHeight;

    int finalViewWidth;

    int availableWidthForComponent;
    /**
     * Extra pixels added to the bar height. Half of them go above the children.
     */
    int additionalTopBottomPadding = 10;
    private ArrayList<QuickLinks> quickLinks;

    /**
     * Label text size in sp.
     */
    private final float SIZE_TAB_TEXTFONT = 8;


    private static String LOG_CLASS = BottomTabs.class.getSimpleName();

    private ImageView imageViewTab1;
    private ImageView imageViewTab2;
    private ImageView imageViewTab3;
    private ImageView imageViewTab4;
    private ImageView imageViewTab5;

    private TextView textViewTab1;
    private TextView textViewTab2;
    private TextView textViewTab3;
    private TextView textViewTab4;
    private TextView textViewTab5;

    private ShortcutSelected shortcutSelected;

    private View divider;

    public BottomTabs(Context context, AttributeSet attrs,
                      ArrayList<QuickLinks> quickLinks) {
        super(context, attrs);
        this.context = context;

        this.quickLinks = new ArrayList<QuickLinks>();
        // The field holds the caller's list itself, replacing the empty list created on the line
        // above.
        this.quickLinks = quickLinks;

        initViews();
    }

    public BottomTabs(Context context,
                      ArrayList<QuickLinks> quickLinks) {
        super(context);
        this.context = context;
        this.quickLinks = new ArrayList<QuickLinks>();
        this.quickLinks = quickLinks;
        initViews();
    }

    @Override
    public void initViews() {
        // The context must implement ShortcutSelected, or this cast throws ClassCastException
        // during construction.
        shortcutSelected = (ShortcutSelected) context;
        divider = new View(context);
        setValues();
    }

    @Override
    public void setValues() {

        // Tabs follow list order, and each icon's view id is its index in the list.
        for (int posOfTab = 0; posOfTab < quickLinks.size(); posOfTab++) {
            final QuickLinks links = quickLinks.get(posOfTab);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            final TextView textView = new TextView(context);
            textView.setText(links.getSectionName());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,SIZE_TAB_TEXTFONT);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParamsText.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParamsText);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(links.getImageResourceId());
            imageView.setId(posOfTab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            linearLayout.setBackgroundResource(R.drawable.bottom_layout_selector);
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The callback receives the displayed section name, not the tab index.
                   shortcutSelected.callbackShortcutSelected(textView.getText().toString());
                }
            });

            addView(linearLayout);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // The bar's width is always the full display width, whatever widthMeasureSpec allows.
        finalViewWidth = displayMetrics.widthPixels;
        childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int componentHeight = childView.getMeasuredHeight();
            maxComponentHeight = Math.max(componentHeight, maxComponentHeight);
        }
        // For example, a tallest child of 90 px gives a bar height of 100 px.
        finalViewHeight = maxComponentHeight + additionalTopBottomPadding; // added padding
        setMeasuredDimension(finalViewWidth, finalViewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int leftImagePos;
        int rightImagePos;
        int topImagePos = 0;
        int bottomImagePos;

        if (childCount > 0) {
            // The width is split by integer division. For example, 1080 px over 7 tabs gives 154
            // each, covering 1078 px and leaving 2 px on the right empty.
            availableWidthForComponent = finalViewWidth / childCount;
            topImagePos = additionalTopBottomPadding / 2;
        }
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            int viewHeight = childView.getMeasuredHeight();

            leftImagePos = availableWidthForComponent * index;
            rightImagePos = leftImagePos + availableWidthForComponent;
            // Each child keeps its own measured height, so shorter tabs are not stretched to the
            // bar height.
            bottomImagePos = topImagePos + viewHeight;
            childView.layout(leftImagePos, topImagePos, rightImagePos,
                    bottomImagePos);
        }
    }
}
