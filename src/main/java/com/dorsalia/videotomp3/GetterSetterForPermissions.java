/*
 * Keeps two permission-related flags in one eagerly created instance, reached through getInstance.
 * The flags live only in memory, so they start as false again in each new process.
 */
package com.dorsalia.videotomp3;

public class GetterSetterForPermissions {

	private static GetterSetterForPermissions GetterSetterForPermissions = new GetterSetterForPermissions();
	private boolean NeverAskAgain = false;

	private boolean NeverAskAgainCamera = false;

	private GetterSetterForPermissions() {

	}

	public static GetterSetterForPermissions getInstance() {
		return GetterSetterForPermissions;
	}

	public boolean isNeverAskAgain() {
		return NeverAskAgain;
	}

	public void setNeverAskAgain(boolean neverAskAgain) {
		NeverAskAgain = neverAskAgain;
	}

	public boolean isNeverAskAgainCamera() {
		return NeverAskAgainCamera;
	}

	public void setNeverAskAgainCamera(boolean neverAskAgainCamera) {
		NeverAskAgainCamera = neverAskAgainCamera;
	}

}
