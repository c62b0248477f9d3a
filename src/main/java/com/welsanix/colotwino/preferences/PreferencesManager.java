/*
 * Wraps the libGDX Preferences store named "preferences", keeping counters, boolean flags and
 * timestamps under fixed keys. Every setter, remove and increment flushes at once, so each change
 * is written right away. Timestamps are epoch milliseconds written by rememberDate, which keeps an
 * existing value unless told to overwrite. They are read back as whole days or hours elapsed, with
 * -1 when the key is absent. Several "asked" checks test only whether a timestamp key exists.
 */
package com.welsanix.colotwino.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesManager {

	private static final String KEY_TIMES_RUN = "times_run";
	private static final String KEY_FIRST_RUN_DATE = "first_run_date";
	private static final String KEY_RATE_ASKED_DATE = "rate_asked_date";
	private static final String KEY_INTERSTITIAL_DATE = "interstitial_date";
	private static final String KEY_AVAILABLE_HINTS = "available_hints";
	private static final String KEY_INTERSTITIAL_DISPLAYED = "interstitial_displayed";
	private static final String KEY_ADS_BLOCKED = "ablock";
	private static final String KEY_INSTALLER_LINKYDOTS_ASKED = "installer_linkydots_asked";
	private static final String KEY_INSTALLER_FILLGRID_ASKED = "installer_fillgrid_asked";
	private static final String KEY_SAVEINFORMED = "save_informed";
	private static final String KEY_COLORBLIND = "colorblind";

	private static final String HINT_REFILL_DATE = "hint_refill_date";
	private static final String HINT_TOTAL_USED = "hint_total_used";
	
	private final String GS_SIGNED = "gs_signed";
	private final String GS_ASKED = "gs_asked";

	private final String SHARE_ASKED = "share_asked";

	private final Preferences preferences;

	public PreferencesManager()
	{
		this.preferences = Gdx.app.getPreferences("preferences");
	}

	public int getTimesRun()
	{
		// A fresh install reads 0.
		return preferences.getInteger(KEY_TIMES_RUN, 0);
	}

	public void increaseTimesRun()
	{
		// A read-modify-write: the current count plus one is stored, then flushed.
		preferences.putInteger(KEY_TIMES_RUN, getTimesRun()+1);
		preferences.flush();
	}

	public void rememberFirstRunDate()
	{
		// With overwrite false, the first-run time is written once and later calls keep it.
		rememberDate(false, KEY_FIRST_RUN_DATE);
	}

	public int getDaysFromFirstRun()
	{
		return getDaysFromDate(KEY_FIRST_RUN_DATE);
	}

	public void rememberRateAskedDate()
	{
		rememberDate(false, KEY_RATE_ASKED_DATE);
	}
	public void forgetRateAskedDate()
	{
		preferences.remove(KEY_RATE_ASKED_DATE);
		preferences.flush();
	}

	public boolean isRateAsked()
	{
		// Only the key's presence counts, so forgetRateAskedDate resets this to false.
		return preferences.contains(KEY_RATE_ASKED_DATE);
	}

	public int getDaysFromRateAsked()
	{
		return getDaysFromDate(KEY_RATE_ASKED_DATE);
	}
	
	public void rememberInterstitialDate()
	{
		// With overwrite true, each call replaces the stored time.
		rememberDate(true, KEY_INTERSTITIAL_DATE);
	}

	public int getHoursFromInterstitialDate()
	{
		return getHoursFromDate(KEY_INTERSTITIAL_DATE);
	}

	public void setShareAsked(boolean asked)
	{
		preferences.putBoolean(SHARE_ASKED, asked);
		preferences.flush();
	}

	public boolean isShareAsked()
	{
		// getBoolean without a default returns false for a missing key.
		return preferences.getBoolean(SHARE_ASKED);
	}
	
	public int getAvailableHints()
	{
		// A default of -1 separates "never set" from zero hints left.
		return preferences.getInteger(KEY_AVAILABLE_HINTS, -1);
	}

	public void setAvailableHints(int availableHints)
	{
		preferences.putInteger(KEY_AVAILABLE_HINTS, availableHints);
		preferences.flush();
	}

	public void rememberHintRefillDate()
	{
		rememberDate(true, HINT_REFILL_DATE);
	}

	public int getHoursFromHintRefillDate()
	{
		return getHoursFromDate(HINT_REFILL_DATE);
	}

	public int getTotalUsedHints() {
		return preferences.getInteger(HINT_TOTAL_USED, 0);
	}

	public void increaseTotalUsedHints() {
		preferences.putInteger(HINT_TOTAL_USED, getTotalUsedHints() + 1);
		preferences.flush();
	}

	public void setGsSigned(boolean isSigned)
	{
		preferences.putBoolean(GS_SIGNED, isSigned);
		preferences.flush();
	}

	public boolean isGsSigned()
	{
		return preferences.getBoolean(GS_SIGNED);
	}

	public void setAdsBlocked(boolean blocked)
	{
		preferences.putBoolean(KEY_ADS_BLOCKED, blocked);
		preferences.flush();
	}

	public boolean getAdsBlocked()
	{
		return preferences.getBoolean(KEY_ADS_BLOCKED);
	}


	private void rememberDate(boolean overwrite, String preferenceName)
	{
		// With overwrite false, an existing key is left untouched; a missing key is always
		// written.
		if (!overwrite && preferences.contains(preferenceName)) {
			return;
		}

		preferences.putLong(preferenceName, System.currentTimeMillis());
		preferences.flush();
	}

	private int getDaysFromDate(String preference)
	{
		// A stored time of 0 is treated the same as a missing key.
		long time = preferences.getLong(preference, 0);
		if (time == 0) {
			return -1;
		}
		// Dividing by a double gives fractional days before the floor; 36 hours, or 129,600,000
		// ms, gives 1.5 and returns 1.
		return (int) Math.floor((System.currentTimeMillis() - time) / (1000 * 86400.0));
	}

	private int getHoursFromDate(String preference)
	{
		long time = preferences.getLong(preference, 0);
		if (time == 0) {
			return -1;
		}
		// 90 minutes, or 5,400,000 ms, divided by 3,600,000 gives 1.5 and returns 1.
		return (int) Math.floor((System.currentTimeMillis() - time) / (1000 * 3600.0));
	}

	public void setGsAsked(boolean isAsked)
	{
		preferences.putBoolean(GS_ASKED, isAsked);
		preferences.flush();
	}

	public boolean isGsAsked()
	{
		return preferences.getBoolean(GS_ASKED);
	}

	public boolean isInstallerLinkyDotsAsked()
	{
		// Returns true once rememberInstallerLinkyDotsAsked has stored a time, and false again
		// after forgetInstallerLinkyDotsDate removes it.
		return preferences.contains(KEY_INSTALLER_LINKYDOTS_ASKED);
	}

	public void rememberInstallerLinkyDotsAsked()
	{
		rememberDate(false, KEY_INSTALLER_LINKYDOTS_ASKED);
	}

	public void forgetInstallerLinkyDotsDate()
	{
		preferences.remove(KEY_INSTALLER_LINKYDOTS_ASKED);
		preferences.flush();
	}

	public boolean isInstallerFillGridAsked()
	{
		// Uses the same presence test as the other installer key, set by
		// rememberInstallerFillGridAsked and cleared by forgetInstallerFillGridDate.
		return preferences.contains(KEY_INSTALLER_FILLGRID_ASKED);
	}

	public void rememberInstallerFillGridAsked()
	{
		rememberDate(false, KEY_INSTALLER_FILLGRID_ASKED);
	}

	public void forgetInstallerFillGridDate()
	{
		preferences.remove(KEY_INSTALLER_FILLGRID_ASKED);
		preferences.flush();
	}

	public void setInterstitialDisplayed(boolean isDisplayed)
	{
		preferences.putBoolean(KEY_INTERSTITIAL_DISPLAYED, isDisplayed);
		preferences.flush();
	}

	public boolean getInterstitialDisplayed()
	{
		return preferences.getBoolean(KEY_INTERSTITIAL_DISPLAYED);
	}

	public void setColorBlind(boolean isColorBlind)
	{
		preferences.putBoolean(KEY_COLORBLIND, isColorBlind);
		preferences.flush();
	}

	public boolean getColorBlind()
	{
		return preferences.getBoolean(KEY_COLORBLIND);
	}

	public void setSaveInformed(boolean isSaveInformed)
	{
		preferences.putBoolean(KEY_SAVEINFORMED, isSaveInformed);
		preferences.flush();
	}

	public boolean getSaveInformed()
	{
		return preferences.getBoolean(KEY_SAVEINFORMED);
	}
}
