// Stand-in for the in-app billing helper's response handler: hands the store's answers to the
// latest registered observer, on that observer's Handler.
package com.game.Billing;

public class ResponseHandler
{
	private static PurchaseObserver sObserver = null;

	public static synchronized void register(PurchaseObserver pObserver)
	{
		sObserver = pObserver;
	}

	public static void billingSupportedResponse(final boolean pSupported)
	{
		final PurchaseObserver oObserver = sObserver;
		if(oObserver != null)
		{
			oObserver.post(new Runnable() { public void run() { oObserver.onBillingSupported(pSupported); } });
		}
	}

	public static void requestPurchaseResponse(final BillingService.RequestPurchase pRequest, final Consts.ResponseCode pCode)
	{
		final PurchaseObserver oObserver = sObserver;
		if(oObserver != null)
		{
			oObserver.post(new Runnable() { public void run() { oObserver.onRequestPurchaseResponse(pRequest, pCode); } });
		}
	}

	public static void purchaseResponse(final Consts.PurchaseState pState, final String pProductId, final String pDeveloperPayload)
	{
		final PurchaseObserver oObserver = sObserver;
		if(oObserver != null)
		{
			final long lTime = System.currentTimeMillis();
			oObserver.post(new Runnable() { public void run() { oObserver.onPurchaseStateChange(pState, pProductId, 1, lTime, pDeveloperPayload); } });
		}
	}
}
