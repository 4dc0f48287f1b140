// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (not served by any registry): a header calls
// onAnimEnd() when its finish animation is over, and the layout then hides the header.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
