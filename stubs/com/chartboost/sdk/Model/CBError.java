// Stand-in for the Chartboost SDK's CBError: the error types that MyActivity's delegate receives.
package com.chartboost.sdk.Model;

public class CBError
{
	/**
	 * Empty here; the SDK's enum lists the error kinds.
	 */
	public enum CBImpressionError
	{
	}

	public enum CBClickError
	{
	}
}
