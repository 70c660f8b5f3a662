/*
 * Turns the camera flash on as a torch by opening the camera, setting torch mode and starting a
 * preview to an off-screen texture. Turning it off stops the preview and releases the camera. The
 * open Camera is held in a field between toggles and released in detach. toggle uses the inherited
 * getState to decide the direction, and stores the result with super.setState at the end.
 */
package com.teltenia.switchwidget.switches;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.slidingmenu.PopularAppContainerView;
import com.teltenia.switchwidget.SwitchItem;

public class FlashlightSwitch extends SwitchItem {
	private ImageView icon;
	private Camera camera;

	private int[] iconIds = new int[] {
			R.drawable.switch_flash_light_state_off,
			R.drawable.switch_flash_light_state_on };

	public FlashlightSwitch(Activity ctx) {
		super(ctx);
		// Kept in its own field so the error path can use it.
		activity = ctx;
		super.label = ctx.getResources().getString(
				R.string.kk_switch_flashlightswitch);
	}

	@Override
	public void toggle() {
		// current state; becomes the new state once the flash was switched
		int state = getState() == 1 ? 1 : 0;

		// Without a flash feature the camera is left alone, and the current state is shown and
		// stored again.
		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (state == 0) {
					// Opened only if no camera is held from an earlier call.
					if (camera == null) {
						camera = Camera.open();
					}

					final Camera.Parameters p = camera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
					// In order to turn on the flash a preview needs to be
					// turned on
					// However the preview will not actually show up anywhere
					SurfaceTexture preview = new SurfaceTexture(0);

					camera.setPreviewTexture(preview);
					camera.startPreview();
					state = 1;
				} else {
					if (camera != null) {
						camera.stopPreview();
						camera.release();
						camera = null;
					}
					state = 0;
				}
			} catch (Exception ex) {
				// Any failure releases a held camera and reports off; if no camera was held, the
				// state stays as it was, for example 0 when Camera.open throws.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					state = 0;
				}
				if (activity instanceof Activity) {
					PopularAppContainerView.requestCameraPermission(activity);
				} else {
					Toast.makeText(activity, R.string.unsupport, Toast.LENGTH_SHORT).show();
				}
			}
		}
		// The icon and stored state are updated on every path, so the next toggle starts from the
		// new state.
		icon.setImageResource(iconIds[state]);
		super.setState(state);
	}

	private Activity activity;

	@Override
	public void attach(ImageView v) {
		this.icon = v;
		int state = getState();
		icon.setImageResource(iconIds[state]);
	}

	@Override
	public String getLabel() {
		return super.label;
	}

	@Override
	public void detach() {
		// Releases the camera so it is no longer held after detach.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onResume() {

	}

}
