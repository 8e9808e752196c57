// Stand-in for Google Play services: an OAuth scope that a client asks for; no Google server is reached.
package com.google.android.gms.common.api;

public final class Scope
{
	private final String mUri;

	public Scope(String uri)
	{
		mUri = uri;
	}
}
