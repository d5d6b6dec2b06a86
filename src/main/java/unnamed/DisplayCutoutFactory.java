/*
 * Builds a DisplayCutout from safe insets and bounding rectangles by passing both straight to its
 * constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutFactory
{
    public static DisplayCutout createDisplayCutout(Rect safeInsets, List<Rect> boundingRects)
    {
        return new DisplayCutout(safeInsets,boundingRects);
    }
}
