/*
 * Stand-in for the ads SDK's Ad: no ad service is reached. Its listeners are told which ad spoke.
 */
package com.google.ads;

public interface Ad {
}
