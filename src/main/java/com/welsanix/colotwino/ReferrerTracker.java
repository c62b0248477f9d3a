/*
 * Reads the install referrer saved in the app's private "application" preferences and handles it
 * at most once per instance through send(). parse reduces a referrer query string to a short
 * source label.
 */
package com.welsanix.colotwino;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ReferrerTracker implements com.welsanix.colotwino.application.ReferrerTracker
{
	private final Context context;
	/**
	 * This flag lives only in memory, so each new tracker starts unsent.
	 */
	private boolean sent;
	
	public ReferrerTracker(Context context)
	{
		this.context = context;
		this.sent = false;
	}
	
	private String getInstallationReferrer()
	{
		SharedPreferences settings = context.getSharedPreferences("application", Context.MODE_PRIVATE);
		return settings.getString("install_referrer", "");
	}
	
	@Override
	public void send()
	{
		if (sent) return;
		String referrer = getInstallationReferrer();
		// The referrer is capped at 40 characters: a 55-character value keeps its first 40, and a
		// shorter one is unchanged.
		referrer = referrer.substring(0, Math.min(referrer.length(), 40));
		// An empty referrer leaves sent false, so a later pause tries again.
		if (referrer.length() == 0) return;
		sent = true;
	}

	private String parse(String referrer)
	{
		// For example, utm_source=a&utm_medium=b gives a/b, utm_source=a alone gives a, and
		// network=n&campaigntype=c gives n/c. Anything else returns the input unchanged. Items
		// without '=' are skipped, and a repeated key keeps its last value.
		String[] items = referrer.split("&");
		Map<String, String> parameters = new HashMap<String, String>();
		
		for (String item : items)
		{
			int offset = item.indexOf("=");
			if (offset == -1) continue;
			try
			{
				parameters.put(item.substring(0, offset), item.substring(offset + 1));
			}
			catch (Exception e)
			{
				
			}
		}

		if (parameters.containsKey("utm_source") && parameters.containsKey("utm_medium"))
		{
			return parameters.get("utm_source") + "/" + parameters.get("utm_medium");
		}
		else if (parameters.containsKey("utm_source"))
		{
			return parameters.get("utm_source");
		}
		else if (parameters.containsKey("campaigntype") && parameters.containsKey("network"))
		{
			return parameters.get("network") + "/" + parameters.get("campaigntype");
		}

		return referrer;
	}
}
