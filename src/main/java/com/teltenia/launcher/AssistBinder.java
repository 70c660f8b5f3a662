/*
 * Binder returned by AssistService; it keeps a reference to the service instance that created it.
 */
package com.teltenia.launcher;

import android.os.Binder;

public class AssistBinder extends Binder {
    final AssistService service;
    
	public AssistBinder(AssistService service) {
		super();
		this.service = service;
	}
}
