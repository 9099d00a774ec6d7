// Stand-in for Oak (not served): OakUtils.getStaticTypeFace, a Typeface loaded from assets and cached by name.
package oak.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class OakUtils {
    private static final Map<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

    public static synchronized Typeface getStaticTypeFace(Context context, String assetFontName) {
        Typeface typeface = sTypefaces.get(assetFontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
            sTypefaces.put(assetFontName, typeface);
        }
        return typeface;
    }
}
