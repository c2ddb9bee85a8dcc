// Stand-in for the loading indicator view (outside code): a framework progress spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Platform spinner here; the library's view extends View.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the indicator; any thread may call it. */
    public void a() {
        post(() -> setVisibility(GONE));
    }
}
