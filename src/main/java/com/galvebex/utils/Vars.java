/*
 * Build-wide constants: logging switches and tag, SMS donation numbers and message text, web page
 * addresses, a reminder date pattern and a saved-file name.
 */
package com.galvebex.utils;

public class Vars {

	// *********** for production *************//
	public static final boolean DEBUG_MODE = false;
	public static final String TAG = "galveBex";

	/**
	 * This flag is separate from DEBUG_MODE and is not read by the logging helpers in Tools.
	 */
	public static final boolean reminder_debug_mode = false;

	/**
	 * SMS short codes are held as int; DONATE_SMS_TXT is the message body sent to them.
	 */
	public static final int DONATE3_SMS_NUMBER = 70300;
	public static final int DONATE5_SMS_NUMBER = 70700;

	public static final String DONATE_SMS_TXT = "PINK";

	public static final String RESEARCH_VIDEO_URL = "http://charity.example/iphone/research.mp4";
	public static final String TERMS_URL = "http://www.charity.example/iphone/terms.html";
	public static final String TEST_FINISH_URL = "http://www.charity.example/iphone/newsletter_signup_1.html";
	public static final String NEWSLETTER_URL = "http://www.charity.example/iphone/newsletter_signup.html#container";
	public static final String FUNDRAISE_LOCAL = "http://www.charity.example/iphone/local.html";
	public static final String FUNDRAISE_ACTIVE = "http://www.charity.example/iphone/get_active.html";
	public static final String FUNDRAISE_PINK = "http://www.charity.example/iphone/great-pink-bake-off.html";
	public static final String FUNDRAISE_VOLUNTEER = "http://www.charity.example/iphone/volunteer.html";
	public static final String HOW_MUCH_URL = "http://www.agency.example/pink.html";
	/**
	 * The query string carries a fixed form id and donation type.
	 */
	public static final String DONATE_URL = "http://www.charity.example/applications/dynamic/donation_form.rm?id=6048&donationtype=iphone";
	public static final String ADD_YOUR_VOICE_URL = "http://www.charity.example/get_involved/get_campaigning/";
	public static final String SHOP_URL = "http://www.charity.example/get_involved/raise_money/big_pink_shop.html";

	/**
	 * "HH" is the 0–23 hour and the pattern has no minutes, so values kept with it are precise
	 * only to the hour.
	 */
	public static final String REMINDER_SP_DATA_FORMAT = "dd MM yyyy HH";
	public static final String SAVED_TEST_FILE = "test.dat";

}
