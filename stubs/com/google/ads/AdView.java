// Stand-in for the ads library's banner view: a plain View that keeps the last request; no network.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdRequest mLastRequest = null;

	public AdView(Context pContext, AttributeSet pAttributes)
	{
		super(pContext, pAttributes);
	}

	public void loadAd(AdRequest pRequest)
	{
		mLastRequest = pRequest;
	}
}
