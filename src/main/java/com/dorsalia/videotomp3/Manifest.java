/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dorsalia.videotomp3;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.dorsalia.videotomp3.permission.C2D_MESSAGE";
	}
}
