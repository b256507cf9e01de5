// Stand-in for the AdMob SDK (com.google.ads): no ad service is contacted.
package com.google.ads;

public enum AdSize { BANNER, IAB_BANNER, IAB_LEADERBOARD }
