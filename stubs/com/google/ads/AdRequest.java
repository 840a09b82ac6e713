/*
 * Stand-in for the ads SDK's AdRequest: a request carries nothing, as no ad service is reached.
 */
package com.google.ads;

/**
 * ErrorCode has no constants here, unlike the SDK's.
 */
public class AdRequest {

	/** Why an ad failed; the stand-in never fails. */
	public enum ErrorCode {
	}
}
