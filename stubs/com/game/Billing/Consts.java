// Stand-in for the in-app billing helper's constants (the store's billing service is not rebuilt).
package com.game.Billing;

public class Consts
{
	public enum PurchaseState { PURCHASED, CANCELED }

	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE }
}
