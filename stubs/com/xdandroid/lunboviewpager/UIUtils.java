// Stand-in for the LunboViewPager library (com.xdandroid:lunboviewpager, not served here): its unit
// helper, dp to whole pixels for the device density.
package com.xdandroid.lunboviewpager;

import android.content.Context;

public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
