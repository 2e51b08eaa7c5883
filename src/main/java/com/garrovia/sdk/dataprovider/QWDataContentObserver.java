/*
 * Abstract ContentObserver whose change callbacks are posted to a Handler on the constructing
 * thread's Looper.
 */
package com.garrovia.sdk.dataprovider;

import android.database.ContentObserver;
import android.os.Handler;

public abstract class QWDataContentObserver extends ContentObserver {

	public QWDataContentObserver() {
		super(new Handler());
	}

	@Override
	public abstract void onChange(boolean selfChange);
}
