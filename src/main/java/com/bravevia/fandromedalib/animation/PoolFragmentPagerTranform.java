/*
 * Page transformer that does nothing: transformPage leaves every page exactly as it was.
 */
package com.bravevia.fandromedalib.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PoolFragmentPagerTranform implements ViewPager.PageTransformer {
	public void transformPage(View page, float position) {
	}
}
