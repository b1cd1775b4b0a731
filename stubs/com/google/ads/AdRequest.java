// Stand-in for the ads library's request: carries nothing.
package com.google.ads;

public class AdRequest
{
}
