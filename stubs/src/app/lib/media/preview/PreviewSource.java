// Stand-in for the AOSP photo viewer's preview texture type, as the tree's RegionTileSource names
// it: a low-resolution image of the whole source, drawn under the tiles.
package app.lib.media.preview;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface PreviewSource {
    void draw(Canvas canvas, RectF dest);
}
