/*
 * Shows one banner from four ad SDKs inside a host LinearLayout, or a fallback offer layout when
 * none loads. freeApp reads each network's priority, weight and ID from default SharedPreferences,
 * then GetAds requests every network at the lowest untried priority. The instance is the listener
 * for all four views: a load sets that network's received flag and calls setAdsVisibility, which
 * shows the loaded network with the highest weight. A failure sets the flag to -1 and, once
 * same-priority peers have also failed and nothing has loaded, calls GetAds for the next level.
 * getXMLAdsData replaces and saves these settings.
 */
package com.galdanix.dict.enrufl.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Every view it creates reports back to this one instance, so all callbacks share the Received and
 * Requested fields below; nothing resets them, so a second freeApp call on the same instance
 * continues from the flags left by the first.
 */
public class AdsHelper implements  AdListener, MoPubView.BannerAdListener, IMAdListener, RequestListener{
	
	//for Admob
	private AdView adView;
	
	//for Mopub
	private MoPubView moPubView;

	/**
	 * Sizes are in dp; InMobi turns a pair into pixels with the screen density, and Millennial
	 * Media picks the widest of the three pairs that fits the screen.
	 */
	private static final int IAB_LEADERBOARD_WIDTH = 728;
    private static final int IAB_LEADERBOARD_HEIGHT = 90;

    private static final int BANNER_AD_WIDTH = 320;
    private static final int BANNER_AD_HEIGHT = 50;
    
    private static final int MED_BANNER_WIDTH = 480;
    private static final int MED_BANNER_HEIGHT = 60;
    
    
    //for InMobi   
    static final int INMOBI_AD_UNIT_728X90 = 11;
    /**
     * Ad unit code passed to the IMAdView constructor on every screen except extra-large ones,
     * which use the 728x90 code.
     */
    static final int INMOBI_AD_UNIT_320X50 = 15;
    
	private IMAdView imAdView;

	
	//for MM
	private MMAdView mmAdView;
	
	
	//others
    LinearLayout parentLayoutGlobal;
    /**
     * Shown only when no network has a loaded banner, and hidden whenever one is shown.
     */
    LinearLayout offerFullLayoutGlobal;
    /**
     * Supplies preferences, resources, display metrics and the context of every ad view, so
     * freeApp or paidApp must set it before GetAds, canFit or getXMLAdsData run.
     */
    Activity activityGlobal;
    
    /**
     * Empty until freeApp fills them from preferences, or from string resources when the saved
     * value is empty.
     */
    String AdmobID = "";
    String InmobiID = "";
    String MMediaID = "";
    String MopubID320 = "";
    String MopubID728 = "";
	
    /**
     * Lower numbers are requested first, and networks with the same number are requested together
     * in one GetAds pass; with the freeApp defaults AdMob and Millennial Media share level 1,
     * InMobi and MoPub share level 2.
     */
    int AdmobPriority;
    int InmobiPriority;
    int MopubPriority;
    int MMediaPriority;
	
    /**
     * Weights only decide which loaded banner is shown: setAdsVisibility needs a weight strictly
     * above 0, so a network with weight 0 or less stays hidden even after it loads.
     */
    int AdmobWeight;
    int InmobiWeight;
    int MopubWeight;
    int MMediaWeight;
    
    /**
     * 0 means no answer yet (or never requested), 1 loaded, -1 failed; the failure handlers treat
     * 0 at the same priority as a request still pending.
     */
    int AdmobRecieved = 0;
    int MopubRecieved = 0;
    int InmobiRecieved = 0;
    int MMediaRecieved = 0;   
    
   /**
    * Set when a request is sent; GetAds starts its search just above the highest priority among
    * requested networks, so each level is tried once.
    */
   Boolean AdmobRequested = false;
   Boolean MopubRequested = false;
   Boolean InmobiRequested = false;
   Boolean MMediaRequested = false;
   
	
	/**
	 * Releases the AdMob, MoPub and InMobi views that exist; each stays null until its network has
	 * been requested.
	 */
	public void destroy() {
	    if (moPubView != null) {
	    	moPubView.destroy();
	    }
	   
	    
	    if (imAdView != null) {
	    	imAdView.destroy();
	    }
		
	    
	    if (adView != null) {
	    	adView.destroy();
	    }
	    
	}


	public void create() {
				
	}

	/**
	 * Stores the host objects and hides both the ad container and the offer layout; no preferences
	 * are read and no ad is requested.
	 */
	public void paidApp (LinearLayout main_layout, LinearLayout linearLayoutOfferFull, Activity ac)
	{
		parentLayoutGlobal = main_layout;
		offerFullLayoutGlobal = linearLayoutOfferFull;
		activityGlobal = ac;
		
		parentLayoutGlobal.setVisibility(View.GONE);
		offerFullLayoutGlobal.setVisibility(View.GONE);
	}
	
	public void freeApp (LinearLayout main_layout, LinearLayout linearLayoutOfferFull, Activity ac)
	{
		parentLayoutGlobal = main_layout;
		offerFullLayoutGlobal = linearLayoutOfferFull;
		activityGlobal = ac;
		
		// Defaults apply only to keys never saved; getXMLAdsData writes these same keys.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityGlobal);
		//default
	    AdmobPriority = prefs.getInt("AdmobPriority", 1);
	    InmobiPriority = prefs.getInt("InmobiPriority", 2);
	    MopubPriority = prefs.getInt("MopubPriority", 2);
	    MMediaPriority = prefs.getInt("MMediaPriority", 1);
	    
	    AdmobWeight = prefs.getInt("AdmobWeight", 4);
	    InmobiWeight = prefs.getInt("InmobiWeight", 2);
	    MopubWeight = prefs.getInt("MopubWeight", 1);
	    MMediaWeight = prefs.getInt("MMediaWeight", 3);
	    
	    AdmobID = prefs.getString("AdmobID", "");
	    // The same empty-check fallback is applied to each of the five IDs.
	    if (AdmobID.equals(""))
	    { 
	    	AdmobID = activityGlobal.getString(R.string.admob_publisher_id);
	    };
	    
	    InmobiID = prefs.getString("InmobiID", "");
	    if (InmobiID.equals(""))
	    { 
	    	InmobiID = activityGlobal.getString(R.string.inmobi_publisher_id);
	    };
	    
	    MMediaID = prefs.getString("MMediaID", "");
	    if (MMediaID.equals(""))
	    { 
	    	MMediaID = activityGlobal.getString(R.string.mmedia_publisher_id);
	    };
	    
	    MopubID320 = prefs.getString("MopubID320", "");
	    if (MopubID320.equals(""))
	    { 
	    	MopubID320 = activityGlobal.getString(R.string.mopub_publisher_id_320);
	    };
	    
	    MopubID728 = prefs.getString("MopubID728", "");
	    if (MopubID728.equals(""))
	    { 
	    	MopubID728 = activityGlobal.getString(R.string.mopub_publisher_id_728);
	    };
	    
	    // Sends the first round of requests; results arrive later through the listener methods
	    // below.
	    GetAds();
	}

	@Override
	public void MMAdOverlayClosed(MMAd arg0) {	
		
	}

	@Override
	public void MMAdOverlayLaunched(MMAd arg0) {
		
		
	}

	@Override
	public void MMAdRequestIsCaching(MMAd arg0) {
		
		
	}

	@Override
	public void onSingleTap(MMAd arg0) {
		
		
	}

	@Override
	public void requestCompleted(MMAd arg0) {
		// A success is shown at once even while a same-priority peer is pending; if that peer
		// loads later with a higher weight, it takes over.
		MMediaRecieved = 1;
		setAdsVisibility();
		
	}

	@Override
	public void requestFailed(MMAd arg0, MMException arg1) {
		MMediaRecieved = -1;

		// Waits while another network at the same priority is still pending, since its success
		// would make a new round unnecessary. Example with defaults: AdMob and Millennial Media
		// are both 1; if Millennial Media fails while AdMob is pending nothing happens, and when
		// AdMob fails its handler sees -1 here and calls GetAds, which requests InMobi and MoPub
		// at level 2.
		boolean getNextAds = true;
		if(MMediaPriority == AdmobPriority)
		{
			if (AdmobRecieved == 0)
				getNextAds = false;
		}
		
		if(MMediaPriority == MopubPriority)
		{
			if (MopubRecieved == 0)
				getNextAds = false;
		}
		
		if(MMediaPriority == InmobiPriority)
		{
			if (InmobiRecieved == 0)
				getNextAds = false;
		}
					
		// No new round once any other network has loaded; this network's own flag has just become
		// -1.
		if (getNextAds &&
			InmobiRecieved != 1 &&
			MopubRecieved != 1 &&
			AdmobRecieved != 1)
			GetAds();
	}

	@Override
	public void onAdRequestCompleted(IMAdView view) {
		InmobiRecieved = 1;
		setAdsVisibility();
		
	}

	@Override
	public void onAdRequestFailed(IMAdView view, IMAdRequest.ErrorCode errorCode) {
		InmobiRecieved = -1;
		
		// Same waiting rule as requestFailed, checked against the other three networks.
		boolean getNextAds = true;
		if(InmobiPriority == AdmobPriority)
		{
			if (AdmobRecieved == 0)
				getNextAds = false;
		}
		
		if(InmobiPriority == MopubPriority)
		{
			if (MopubRecieved == 0)	
				getNextAds = false;
		}
		
		if(InmobiPriority == MMediaPriority)
		{
			if (MMediaRecieved == 0)	
				getNextAds = false;
		}
					
		if (getNextAds &&
			AdmobRecieved != 1 &&  
			MopubRecieved != 1 &&
			MMediaRecieved != 1)
			GetAds();
		
	}

	@Override
	public void onDismissAdScreen(IMAdView view) {
		
		
	}

	@Override
	public void onLeaveApplication(IMAdView view) {
		
		
	}

	@Override
	public void onShowAdScreen(IMAdView view) {
		
		
	}

	@Override
	public void onBannerClicked(MoPubView arg0) {
		
		
	}

	@Override
	public void onBannerCollapsed(MoPubView arg0) {
		
		
	}

	@Override
	public void onBannerExpanded(MoPubView arg0) {
		
		
	}

	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
		MopubRecieved = -1;
		
		// Same waiting rule as the other failure handlers, seen from MoPub's priority.
		boolean getNextAds = true;
		if(MopubPriority == AdmobPriority)
		{
			if (AdmobRecieved == 0)
				getNextAds = false;
		}
		
		if(MopubPriority == InmobiPriority)
		{
			if (InmobiRecieved == 0)
				getNextAds = false;
		}
		
		if(MopubPriority == MMediaPriority)
		{
			if (MMediaRecieved == 0)
				getNextAds = false;
		}
		
		
		if (getNextAds &&
			InmobiRecieved != 1 &&
			AdmobRecieved != 1 &&
			MMediaRecieved != 1)
			GetAds();
		
	}

	@Override
	public void onBannerLoaded(MoPubView arg0) {
		MopubRecieved = 1;
		setAdsVisibility();
		
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		AdmobRecieved = -1;
		
		// Same waiting rule as the other failure handlers, seen from AdMob's priority.
		boolean getNextAds = true;
		if(AdmobPriority == InmobiPriority)
		{
			if (InmobiRecieved == 0)
				getNextAds = false;
		}
		
		if(AdmobPriority == MopubPriority)
		{
			if (MopubRecieved == 0)	
				getNextAds = false;
		}
		
		if(AdmobPriority == MMediaPriority)
		{
			if (MMediaRecieved == 0)	
				getNextAds = false;
		}
			
		if (getNextAds &&
			InmobiRecieved != 1 &&  
			MopubRecieved != 1 &&
			MMediaRecieved != 1 )
			GetAds();
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		AdmobRecieved = 1;
		setAdsVisibility();
		
	}
	
	/**
	 * Converts the dp width to pixels with the screen density and compares it with the display
	 * width. Example: at density 2.0, 728 dp is 1456 px and fails on a 1080 px wide screen, while
	 * 480 dp is 960 px and fits.
	 */
	protected boolean canFit(int adWidth) {
        int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth,
                activityGlobal.getResources().getDisplayMetrics());
        DisplayMetrics mDisplayMetrics = activityGlobal.getResources().getDisplayMetrics();
        if (mDisplayMetrics.widthPixels < adWidthPx) {
            return false;
        }
        return true;
    }
	
	/**
	 * Requests every network sharing the next priority level above those already requested, then
	 * refreshes visibility.
	 */
	public void GetAds()
	{
		// Highest priority among networks already requested, or 0 if none; the search begins one
		// above it.
		int currentPriority = 0;
		if(AdmobRequested && AdmobPriority > currentPriority)
			currentPriority = AdmobPriority;
		
		if(InmobiRequested && InmobiPriority > currentPriority)
			currentPriority = InmobiPriority;
		
		if(MopubRequested && MopubPriority > currentPriority)
			currentPriority = MopubPriority;
		
		if(MMediaRequested && MMediaPriority > currentPriority)
			currentPriority = MMediaPriority;
		
		Boolean adsfound = false;
		// Each pass raises the level by one and skips levels with no network. Example with
		// defaults after level 1 failed: the start is 1, the first pass reaches 2 and requests
		// InMobi and MoPub; a later call starts at 2, reaches 3, matches nothing and stops.
		while(adsfound == false)
		{
			currentPriority++;
			if (AdmobPriority == currentPriority)
			{
				getAdmobAds();
				adsfound = true;
			}
			
			if (InmobiPriority == currentPriority)
			{
				getInmobiAds();
				adsfound = true;
			}
			
			if (MopubPriority == currentPriority)
			{
				getMopubAds();
				adsfound = true;
			}
			
			if (MMediaPriority == currentPriority)
			{
				getMMediaAds();
				adsfound = true;
			}
			
			// Stops once the level is above every priority, so when all levels are used up no
			// request is sent; a priority of 0 or below is never matched because the level starts
			// at 1 or higher.
			if (AdmobPriority < currentPriority && 
				InmobiPriority < currentPriority && 
				MopubPriority < currentPriority &&
				MMediaPriority < currentPriority) 
				adsfound = true;
		}
		
		// From freeApp or a failure handler nothing has loaded, so this hides every ad view and
		// shows the offer layout until a load callback arrives.
		setAdsVisibility();
	}

	/**
	 * Shows only the loaded network with the highest weight, hiding the other views and the offer
	 * layout, or shows only the offer layout when none qualifies. Checks run in the order AdMob,
	 * MoPub, InMobi, Millennial Media with a strict comparison, so on equal weights the earlier
	 * one wins. Example with defaults: if AdMob (4) and Millennial Media (3) have both loaded,
	 * AdMob is shown.
	 */
	public boolean setAdsVisibility()
	{
		
		boolean showAdmob = false;
		boolean showInmobi = false;
		boolean showMopub = false;
		boolean showMMedia = false;
		
		int maxWeight = 0;
		if (AdmobRecieved == 1 && AdmobWeight > maxWeight)
		{
			showAdmob = true;
			showInmobi = false;
			showMopub = false;
			showMMedia = false;
			
			maxWeight = AdmobWeight;
		}
		
		if (MopubRecieved == 1 && MopubWeight > maxWeight)
		{
			showAdmob = false;
			showInmobi = false;
			showMopub = true;
			showMMedia = false;
			
			maxWeight = MopubWeight;
		}
		
		if (InmobiRecieved == 1 && InmobiWeight > maxWeight)
		{
			showAdmob = false;
			showInmobi = true;
			showMopub = false;
			showMMedia = false;
			
			maxWeight = InmobiWeight;
		}
		
		if (MMediaRecieved == 1 && MMediaWeight > maxWeight)
		{
			showAdmob = false;
			showInmobi = false;
			showMopub = false;
			showMMedia = true;
			
			maxWeight = MMediaWeight;
		}
		
		// Null checks are needed because a view exists only for a network already requested.
		if (showAdmob)
		{
			if (moPubView != null) 
			{
				moPubView.setVisibility(View.GONE);
			}
			
			if (imAdView != null)
			{
				imAdView.setVisibility(View.GONE);
			}
			
			if (mmAdView != null)
			{
				mmAdView.setVisibility(View.GONE);
			}
			
			offerFullLayoutGlobal.setVisibility(View.GONE);
			if (adView != null)
			{			
				adView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (showMopub)
			{
				if (adView != null)
				{
					adView.setVisibility(View.GONE);
				}
				
				if (imAdView != null)
				{
					imAdView.setVisibility(View.GONE);
				}
				
				if (mmAdView != null)
				{
					mmAdView.setVisibility(View.GONE);
				}
				
				
				offerFullLayoutGlobal.setVisibility(View.GONE);
				if (moPubView != null)
				{
					moPubView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (showInmobi)
				{
					if (adView != null)
					{
						adView.setVisibility(View.GONE);
					}
					
					if (moPubView != null)
					{
						moPubView.setVisibility(View.GONE);
					}
					
					if (mmAdView != null)
					{
						mmAdView.setVisibility(View.GONE);
					}
					
					offerFullLayoutGlobal.setVisibility(View.GONE);
					if (imAdView != null)
					{
						imAdView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (showMMedia)
					{
						if (adView != null)
						{
							adView.setVisibility(View.GONE);
						}
						
						if (moPubView != null)
						{
							moPubView.setVisibility(View.GONE);
						}
						
						if (imAdView != null)
						{
							imAdView.setVisibility(View.GONE);
						}
						
						offerFullLayoutGlobal.setVisibility(View.GONE);
						if (mmAdView != null)
						{
							mmAdView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if (adView != null)
						{
							adView.setVisibility(View.GONE);
						}
						if (moPubView != null)
						{
							moPubView.setVisibility(View.GONE);
						}
						if (imAdView != null)
						{
							imAdView.setVisibility(View.GONE);
						}
						if (mmAdView != null)
						{
							mmAdView.setVisibility(View.GONE);
						}
						offerFullLayoutGlobal.setVisibility(View.VISIBLE);
					}	
				}		
			}
		}
		
		return false;
	}
	
	/**
	 * Uses IAB_BANNER on large screens, IAB_LEADERBOARD on extra-large ones and BANNER otherwise;
	 * the two checks cannot both match because the masked size holds one value.
	 */
	private void getAdmobAds()
	{	
		AdSize banner_size = AdSize.BANNER;
		if ((activityGlobal.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) 
			banner_size = AdSize.IAB_BANNER;
		
		if ((activityGlobal.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 
			banner_size = AdSize.IAB_LEADERBOARD;
		
		AdmobRequested = true;
		adView = new AdView(activityGlobal, banner_size, AdmobID);
		adView.setAdListener(this);
		parentLayoutGlobal.addView(adView);
		
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

	}

	/**
	 * Uses the 728x90 unit only on extra-large screens and sizes the view in pixels from the
	 * matching dp pair.
	 */
	private void getInmobiAds()
	{
		float scale;
		
		int widthPixels;
		int heightPixels;
		
		if ((activityGlobal.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 
		{
			imAdView = new IMAdView(activityGlobal, INMOBI_AD_UNIT_728X90, InmobiID);
			scale = activityGlobal.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5 the
			// 320x50 banner becomes 480x75 px.
			widthPixels = (int) (IAB_LEADERBOARD_WIDTH * scale + 0.5f);
				
			heightPixels = (int) (IAB_LEADERBOARD_HEIGHT * scale + 0.5f);
		}
		else 
		{
			imAdView = new IMAdView(activityGlobal, INMOBI_AD_UNIT_320X50, InmobiID);
			scale = activityGlobal.getResources().getDisplayMetrics().density;
			widthPixels = (int) (BANNER_AD_WIDTH * scale + 0.5f);
				
			heightPixels = (int) (BANNER_AD_HEIGHT * scale + 0.5f);
		}
		
		InmobiRequested = true;
		imAdView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels,heightPixels));
		
		parentLayoutGlobal.addView(imAdView);
		
		IMAdRequest adRequest = new IMAdRequest();
		imAdView.setIMAdRequest(adRequest);
		
		imAdView.setIMAdListener(this);    	
		imAdView.loadNewAd();
	}
	
	/**
	 * Uses the 728 ad unit ID on extra-large screens and the 320 one on all others.
	 */
	private void getMopubAds()
	{ 
		moPubView = new MoPubView(activityGlobal);
		if ((activityGlobal.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 
			moPubView.setAdUnitId(MopubID728); 
		else
			moPubView.setAdUnitId(MopubID320);
		
		MopubRequested = true;
		parentLayoutGlobal.addView(moPubView);
		moPubView.loadAd();
		moPubView.setBannerAdListener(this);
	}
	
	/**
	 * Picks the widest of 728x90, 480x60 or 320x50 dp that fits the screen, gives the view the dp
	 * size and its layout parameters the pixel size.
	 */
	private void getMMediaAds()
	{ 
		mmAdView = new MMAdView(activityGlobal);
		mmAdView.setApid(MMediaID);
		
		MMRequest request = new MMRequest();
		mmAdView.setMMRequest(request);
		mmAdView.setId(MMSDK.getDefaultAdId());
		
		int sizeWidth = BANNER_AD_WIDTH;
		int sizeHeight = BANNER_AD_HEIGHT;
		if (canFit(IAB_LEADERBOARD_WIDTH)) {
			sizeWidth = IAB_LEADERBOARD_WIDTH;
			sizeHeight = IAB_LEADERBOARD_HEIGHT;
		}
		else
		{
			if (canFit(MED_BANNER_WIDTH)) {
				sizeWidth = MED_BANNER_WIDTH;
				sizeHeight = MED_BANNER_HEIGHT;
			}
		}
		
		mmAdView.setWidth(sizeWidth);
		mmAdView.setHeight(sizeHeight);
		
		// applyDimension scales dp by density and the cast truncates; at density 1.5 a 480x60
		// banner becomes 720x90 px.
		int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeWidth, activityGlobal.getResources().getDisplayMetrics());
		int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeHeight, activityGlobal.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		MMediaRequested = true;
		mmAdView.setLayoutParams(layoutParams);
		parentLayoutGlobal.addView(mmAdView);
		
		mmAdView.setListener(this);
		mmAdView.getAd();
	}
	
	/**
	 * Each value is cut out by deleting everything up to its opening tag, then everything from the
	 * next closing tag on. This spans the whole text only because getPageByUrl joins the lines
	 * without line breaks. If any integer is missing or malformed, the exception stops here.
	 * Fields assigned before it keep their new values, but nothing is saved to preferences.
	 * A missing ID tag gives an empty ID, which falls back to the bundled one.
	 */
	public void getXMLAdsData(String xmlstring)
	{
		// Empty text leaves every setting unchanged.
		if (!xmlstring.equals(""))
		{
			try
			{
				// The eight integers are required here, while the five IDs below are optional.
				AdmobPriority = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"admobpriority\">", "").replaceAll("</string>(.*)", ""));
				InmobiPriority = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"inmobipriority\">", "").replaceAll("</string>(.*)", ""));
				MopubPriority = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"mopubpriority\">", "").replaceAll("</string>(.*)", ""));
				MMediaPriority = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"mmediapriority\">", "").replaceAll("</string>(.*)", ""));
				
				AdmobWeight = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"admobweight\">", "").replaceAll("</string>(.*)", ""));
				InmobiWeight = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"inmobiweight\">", "").replaceAll("</string>(.*)", ""));
				MopubWeight = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"mopubweight\">", "").replaceAll("</string>(.*)", ""));
				MMediaWeight = Integer.parseInt(xmlstring.replaceAll("(.*?)<string name=\"mmediaweight\">", "").replaceAll("</string>(.*)", ""));
				
				AdmobID = xmlstring.contains("<string name=\"admobidandroid\">") ? xmlstring.replaceAll("(.*?)<string name=\"admobidandroid\">", "").replaceAll("</string>(.*)", "") : "";
				InmobiID = xmlstring.contains("<string name=\"inmobiidandroid\">") ? xmlstring.replaceAll("(.*?)<string name=\"inmobiidandroid\">", "").replaceAll("</string>(.*)", "") : "";
				MMediaID = xmlstring.contains("<string name=\"mmediaidandroid\">") ? xmlstring.replaceAll("(.*?)<string name=\"mmediaidandroid\">", "").replaceAll("</string>(.*)", "") : "";
				MopubID320 = xmlstring.contains("<string name=\"mopubid320android\">") ? xmlstring.replaceAll("(.*?)<string name=\"mopubid320android\">", "").replaceAll("</string>(.*)", "") : "";
				MopubID728 = xmlstring.contains("<string name=\"mopubid728android\">") ? xmlstring.replaceAll("(.*?)<string name=\"mopubid728android\">", "").replaceAll("</string>(.*)", "") : "";
							    
				// Saved under the keys freeApp reads, so the next freeApp call starts from these
				// values; the fields already hold them for any setAdsVisibility call now.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityGlobal);
			    SharedPreferences.Editor editor = prefs.edit();
			    editor.putInt("AdmobPriority", AdmobPriority);
			    editor.putInt("InmobiPriority", InmobiPriority);
			    editor.putInt("MopubPriority", MopubPriority);
			    editor.putInt("MMediaPriority", MMediaPriority);
			    
			    editor.putInt("AdmobWeight", AdmobWeight);
			    editor.putInt("InmobiWeight", InmobiWeight);
			    editor.putInt("MopubWeight", MopubWeight);
			    editor.putInt("MMediaWeight", MMediaWeight);
			    
			    editor.putString("AdmobID", AdmobID);
			    editor.putString("InmobiID", InmobiID);
			    editor.putString("MMediaID", MMediaID);
			    editor.putString("MopubID320", MopubID320);
			    editor.putString("MopubID728", MopubID728);
			    
			    editor.commit();

			}
			catch (Exception e) {
		    }
		}
	}
	
}
