/*
 * Builds the game activity, attaches the resizer, and fires global-layout events while
 * Robolectric's screen height changes. It checks that the content view's first child follows the
 * visible frame and returns to full height once the frame grows back.
 */
package layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.bratadex.basecomp.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardResizerTest {
    @Test
    public void playerHeightFollowsTheVisibleFrame() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        KeyboardResizer.attach(activity);
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Dispatching by hand runs the layout listener now; without it the height is not
        // recomputed before the assertion.
        player.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(470, player.getLayoutParams().height);

        // The keyboard leaves 300 of the window's 470 visible: the player takes the visible height
        // plus half the navigation bar.
        RuntimeEnvironment.setQualifiers("+h300dp");
        player.getViewTreeObserver().dispatchOnGlobalLayout();
        // 324 is the 300 visible plus 24, the half navigation bar.
        assertEquals(324, player.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("+h470dp");
        player.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(470, player.getLayoutParams().height);
    }
}
