/*
 * Handles a click on an icon slot by encoding its bitmap as a PNG byte array and returning it to
 * the caller in the "package_icon" extra before closing the activity.
 */
package com.teltenia.launcher.desktop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

class IconPickListener implements View.OnClickListener {
	final ChangeIconSelectActivity activity;

	IconPickListener(ChangeIconSelectActivity changeIconSelectActivity) {
		activity = changeIconSelectActivity;
	}

	@Override
	public void onClick(View view) {
		ImageView imgView = (ImageView) view;
		// The drawable is expected to be a BitmapDrawable, as set by setImageBitmap when the icon
		// loaded.
		Bitmap bmp = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
		Intent intent;

		ByteArrayOutputStream stream=null;
		try {
			 stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();

			intent = new Intent();
			intent.putExtra("package_icon", byteArray);
			// -1 is Activity.RESULT_OK.
			activity.setResult(-1, intent);

		} catch (Exception e) {
		}finally {
			try {
				if (stream!=null)
					stream.close();

			} catch (Exception ignored) {
			}
			// finish runs even when encoding failed; in that case no result was set by this click.
			activity.finish();
		}

	}
}
