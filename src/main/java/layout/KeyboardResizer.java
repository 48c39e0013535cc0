/*
 * Keeps the first child of an activity's content frame sized to the part of the window left
 * visible, so the layout shrinks when the soft keyboard opens and grows back when it closes. The
 * constructor hooks a global-layout listener on that child, and every layout pass runs
 * resizeForKeyboard, which measures the visible frame and rewrites the child's FrameLayout height
 * only when that measure has changed. The listener holds the instance, so attach needs no stored
 * reference.
 */
package layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardResizer {

    private Activity activity;

    private View contentView;

    /**
     * Starts at 0, so the first layout pass with any visible height goes through a resize.
     */
    private int lastVisibleHeight;

    private FrameLayout.LayoutParams contentParams;

    private KeyboardResizer(Activity activity) {
        // Requires setContentView to have run already; otherwise getChildAt(0) returns null and
        // the listener registration throws.
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.activity = activity;

        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                resizeForKeyboard();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    /**
     * Calculate the available height of the window,
     * without system elements
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // For a frame with top 72 and bottom 1200, the visible height is 1128.
        return rect.bottom - rect.top;
    }

    /**
     * Get half of the NavigationBar height
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        // Integer division rounds down, so a bar of 125 pixels gives 62, and a missing resource
        // gives 0.
        return height / 2;
    }

      private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Whether the real display is larger than the usable display,
     * i.e. a navigation bar takes up space
     */
    @SuppressLint("ObsoleteSdkInt")
    private static boolean hasNavigationBar(WindowManager windowManager, Context context) {
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0
                || (realHeight - displayHeight) > 0;
    }

    private void resizeForKeyboard() {
        int currentVisibleHeight = computeVisibleHeight();
        // requestLayout below triggers another layout pass and so another call here; this equality
        // check ends that cycle once the height is stable.
        if (currentVisibleHeight == lastVisibleHeight)
            return;

        int height = contentView.getRootView().getHeight();
        int diff = height - currentVisibleHeight;

        // Example: a root of 2340 with 1300 visible gives a diff of 1040, above 2340 / 4 = 585, so
        // the keyboard is treated as open; landscape always takes this branch.
        if (diff > (height / 4) || contentView.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            // height - diff equals the visible height, so with a 126-pixel bar this sets 1300 + 63
            // = 1363.
            contentParams.height = height - diff + getNavigationBarHeight(contentView.getContext());
        } else {
            /**
             * check, is it necessary to resize window when keyboard doesn't open
             */
            if (hasNavigationBar(activity.getWindowManager(), contentView.getContext())) {
                // With the keyboard closed and a navigation bar present, the status bar and half
                // the bar come off the root height, for example 2340 - 72 - 63 = 2205.
                contentParams.height = height
                        - getStatusBarHeight(contentView.getContext())
                        - getNavigationBarHeight(contentView.getContext());
            } else {
                contentParams.height = height;
            }
        }
        contentView.requestLayout();
        // Recorded after the layout request, so the pass it triggers sees an equal height and
        // returns early.
        lastVisibleHeight = currentVisibleHeight;
    }
}
