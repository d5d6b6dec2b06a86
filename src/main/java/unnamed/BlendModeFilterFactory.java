/*
 * Creates a BlendModeColorFilter from a color and a blend mode through one static call.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModeFilterFactory {
    public static BlendModeColorFilter newColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
