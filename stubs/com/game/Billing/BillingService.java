// Stand-in for the store's in-app billing service. There is no store here: billing is reported
// supported, and every purchase request is answered unpaid (not RESULT_OK, not PURCHASED).
package com.game.Billing;

import android.content.Context;

public class BillingService
{
	public static class RequestPurchase
	{
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String pProductId, String pDeveloperPayload)
		{
			mProductId = pProductId;
			mDeveloperPayload = pDeveloperPayload;
		}
	}

	public static class RestoreTransactions
	{
	}

	public void setContext(Context pContext)
	{
	}

	public boolean checkBillingSupported()
	{
		ResponseHandler.billingSupportedResponse(true);
		return true;
	}

	public boolean requestPurchase(String pProductId, String pDeveloperPayload)
	{
		ResponseHandler.requestPurchaseResponse(new RequestPurchase(pProductId, pDeveloperPayload), Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE);
		ResponseHandler.purchaseResponse(Consts.PurchaseState.CANCELED, pProductId, pDeveloperPayload);
		return false;
	}
}
