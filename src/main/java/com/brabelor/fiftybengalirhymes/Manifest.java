/*
 * Holds permission names as string constants: one app-specific permission and one platform
 * permission.
 */
package com.brabelor.fiftybengalirhymes;

public final class Manifest {

	public static final class permission {
		
		public static final String C2D_MESSAGE = "com.brabelor.fiftybengalirhymes.permission.C2D_MESSAGE";
		public static final String WAKE_LOCK = "android.permission.WAKE_LOCK";
	}

}
