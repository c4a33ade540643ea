/*
 * Lists billing models and maps a string to one without regard to case; null or unmatched text is
 * logged and yields UNKNOWN.
 */
package com.elderix.sdk.model;

import com.elderix.sdk.util.Logger;

public enum BillingType
{
	UNKNOWN,
	CPD,
	CPH,
	SPONSOR,
	CLASS1_CPM,
	CPC,
	CUSTOM,
	CLASS2_CPM,
  HOUSE_AD;
	
	public static BillingType parse(String billingType)
	{
		try
		{
		  return BillingType.valueOf(billingType.toUpperCase());
		}
		catch (Exception ex)
		{
		  Logger.e(ex);
		}
		
		return BillingType.UNKNOWN;
	}
}
