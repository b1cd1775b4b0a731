// Stand-in for the in-app billing helper's observer: the scenes subclass it; answers are posted
// on the Handler it was given, never inside the caller's stack.
package com.game.Billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver
{
	private final Handler mHandler;

	public PurchaseObserver(Activity pActivity, Handler pHandler)
	{
		mHandler = pHandler;
	}

	void post(Runnable pRunnable)
	{
		mHandler.post(pRunnable);
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);
}
