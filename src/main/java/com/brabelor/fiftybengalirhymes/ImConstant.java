package com.brabelor.fiftybengalirhymes;

/**
 * Interface to save the ad event constants.
 * 
 */
public interface ImConstant {

	// banner ad strings
	String BANNERAD_LOADED = "banner_adloaded";
	String BANNERAD_FAILED = "banner_adfailed";
	String BANNERAD_OPENED = "banner_adopened";
	String BANNERAD_CLOSED = "banner_adclosed";

	// interstitial ad strings
	String INTERSTITIAL_LOADED = "Interstitial_adloaded";
	/**
	 * Exact, case-sensitive event names: the banner names are lower case and the interstitial
	 * names start with a capital I.
	 */
	String INTERSTITIAL_FAILED = "Interstitial_adfailed";
	String INTERSTITIAL_OPENED = "Interstitial_adopened";
	String INTERSTITIAL_CLOSED = "Interstitial_adclosed";

}
