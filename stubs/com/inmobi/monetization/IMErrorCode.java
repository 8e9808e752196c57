// Stand-in for the InMobi SDK's IMErrorCode: the error type that MyActivity's listener receives.
package com.inmobi.monetization;

/**
 * This stub has no constants, unlike the real SDK.
 */
public enum IMErrorCode
{
}
