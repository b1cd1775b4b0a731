// Stand-in for the in-app billing helper's purchase database: the scenes only construct it.
package com.game.Billing;

import android.content.Context;

public class PurchaseDatabase
{
	public PurchaseDatabase(Context pContext)
	{
	}
}
