// Stand-in for the page-transition library's transformer: moves, turns, scales or hides each page
// of a paged view by how far it is from the scroll position (-1 one page left, 0 centred, 1 one
// page right). Type ids are those of LauncherPrefs.getTransitionTypeId; 4096 and 4097 leave the
// pages flat.
package lib.launcher.transition;

import android.view.View;
import android.view.ViewGroup;

public class PageTransformer {
    private final int typeId;

    PageTransformer(int typeId) {
        this.typeId = typeId;
    }

    public void transformPage(ViewGroup pagedView, int scrollX) {
        int width = pagedView.getMeasuredWidth();
        if (width == 0) {
            return;
        }
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            View page = pagedView.getChildAt(i);
            float progress = Math.max(-1f, Math.min(1f, (scrollX - page.getLeft()) / (float) width));
            reset(page);
            transform(page, progress);
        }
    }

    private static void reset(View page) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.setRotation(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setVisibility(View.VISIBLE);
    }

    private void transform(View page, float p) {
        float abs = Math.abs(p);
        int w = page.getWidth();
        int h = page.getHeight();
        switch (typeId) {
            case 4098: // Tablet
                page.setRotationY(-30f * p);
                break;
            case 4099: // ZoomIn
                scale(page, 1f + 0.3f * abs);
                break;
            case 4100: // ZoomOut
                scale(page, 1f - 0.3f * abs);
                break;
            case 4101: // RotateUp
                page.setPivotY(0);
                page.setRotation(15f * p);
                break;
            case 4102: // RotateDown
                page.setPivotY(h);
                page.setRotation(-15f * p);
                break;
            case 4103: // CylinderIn
                page.setRotationY(12f * p);
                break;
            case 4104: // CylinderOut
                page.setRotationY(-12f * p);
                break;
            case 4105: // CubeIn
                page.setPivotX(p > 0 ? 0 : w);
                page.setRotationY(90f * p);
                break;
            case 4112: // CubeOut
                page.setPivotX(p > 0 ? w : 0);
                page.setRotationY(-90f * p);
                break;
            case 4114: // Flip
                page.setTranslationX(p * w);
                page.setRotationY(-180f * p);
                page.setVisibility(abs < 0.5f ? View.VISIBLE : View.INVISIBLE);
                break;
            case 4115: // Stack: the page going left stays in place and shrinks under the next
                if (p > 0) {
                    page.setTranslationX(p * w);
                    scale(page, 1f - 0.2f * p);
                }
                break;
            case 4116: // Accordian
                page.setPivotX(p > 0 ? w : 0);
                page.setScaleX(1f - abs);
                break;
            case 4117: // Wave
                page.setTranslationY(abs * h * 0.1f);
                break;
            case 4118: // InAndOut
                scale(page, 1f - 0.5f * abs);
                break;
            case 4119: // TouchWiz
                scale(page, 1f - 0.15f * abs);
                page.setRotationY(-20f * p);
                break;
            default: // Standard, None
                break;
        }
    }

    private static void scale(View page, float scale) {
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
