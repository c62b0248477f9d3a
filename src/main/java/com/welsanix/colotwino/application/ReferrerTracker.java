/*
 * Lets shared game code trigger the platform's install-referrer handling through send().
 */
package com.welsanix.colotwino.application;

public interface ReferrerTracker
{
	public void send();
}
