// Stand-in for Google Play services: an API that a client is built for; no Google server is reached.
package com.google.android.gms.common.api;

public final class Api
{
}
