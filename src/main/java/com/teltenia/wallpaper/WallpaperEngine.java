/*
 * Engine that drives the service's shared camera through the wallpaper surface lifecycle. On
 * surface creation and when becoming visible, it sets a 90-degree orientation and binds the
 * preview to the surface holder. The preview is started on visibility, surface change and offset
 * change, and it is stopped and released when hidden, when the surface is destroyed and when the
 * engine is destroyed. Because getCamera reopens after a release, each return to visibility
 * acquires the camera again. Exceptions are swallowed or printed, so a failing camera call never
 * escapes a callback.
 */
package com.teltenia.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

class WallpaperEngine extends WallpaperService.Engine {

 	final TransparentWpaperService service;

    WallpaperEngine(TransparentWpaperService service, ConstructorTag constructortag) {
        // Engine is an inner class of WallpaperService, so its superclass constructor must be
        // bound to the enclosing service instance with this qualified call.
        service.super();
        this.service = service;
    }

    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    public void onDestroy() {
        try {
        	// getCamera opens a camera if none is held, so this check is null only when
        	// Camera.open returns null, as on a device without a back-facing camera.
        	if (this.service.getCamera() != null) {
        		this.service.getCamera().stopPreview();
        	}
        	if (this.service.camera != null) {
        		this.service.camera.release();
        		this.service.camera = null;
        	}
        } catch (Exception ex) 
        {
        }
        super.onDestroy();
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
    		float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    	// Runs each time the home screen scrolls, rebinding the surface and starting the preview
    	// again.
    	super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    	try {
    		if (this.service.getCamera() != null) {
    			this.service.getCamera().setDisplayOrientation(90);
    			this.service.getCamera().setPreviewDisplay(getSurfaceHolder());
    		}
    		if (this.service.getCamera() != null) {
    			this.service.getCamera().startPreview();
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    public void onSurfaceChanged(SurfaceHolder surfaceholder, int format,
    		int width, int height) {
    	try {
    		if (this.service.getCamera() != null) {
    			this.service.getCamera().startPreview();
    		}
    	} catch (Exception ex) {
    	}
    	super.onSurfaceChanged(surfaceholder, format, width, height);
    }

    public void onSurfaceCreated(SurfaceHolder surfaceholder) {
    	try {
    		// No null check here; a null camera throws into the empty catch, and super still runs.
    		this.service.getCamera().setDisplayOrientation(90);
    		this.service.getCamera().setPreviewDisplay(surfaceholder);
    	} catch (Exception ex) {
    	}
    	super.onSurfaceCreated(surfaceholder);
    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
    	try {
    		if (this.service.getCamera() != null) {
    			this.service.getCamera().stopPreview();
    		}
    		if (this.service.camera != null) {
    			this.service.camera.release();
    			this.service.camera = null;
    		}
    	} catch (Exception ex) 
    	{
    		// The superclass is only notified when releasing the camera failed.
    		super.onSurfaceDestroyed(surfaceholder);
    	}
    }

    public void onVisibilityChanged(boolean visible) {
        String msg = visible + "";
    	if (visible) {
        	try
        	{
        		 // The preview display must be set before startPreview, so orientation and surface
        		 // are applied first.
        		 this.service.getCamera().setDisplayOrientation(90);
    			 this.service.getCamera().setPreviewDisplay(getSurfaceHolder());
    		     if (this.service.getCamera() != null) {
    		    	 this.service.getCamera().startPreview();
    		     }
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        } else {
        	try
        	{
         	    // Releasing frees the camera while the wallpaper is hidden; the next visible call
         	    // reopens it through getCamera.
         	    if (this.service.getCamera() != null) {
         	    	this.service.getCamera().stopPreview();
         	    }
         	    if (this.service.camera != null) {
         		    this.service.camera.release();
         		    this.service.camera = null;
         	    }
        	}catch(Exception ex){
        	}
        }
    	
    }
}
