package d3;

/**
 * Stand-in for the ad network's interstitial load callback: p(ad) on a load, n(error) on a failure.
 */
public abstract class b_2 {
    public void n(s2.i_2 loadAdError) {
    }

    public void p(Object interstitialAd) {
    }
}
