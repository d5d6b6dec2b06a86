/*
 * Starts a PrecomputedText.Params.Builder from the given TextPaint through one static call.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextParamsBuilderFactory
{
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint)
    {
        return new PrecomputedText.Params.Builder(paint);
    }
}
