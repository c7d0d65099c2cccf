package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's registration callback: called with the registration id
 * (device token) once the device is registered.
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
