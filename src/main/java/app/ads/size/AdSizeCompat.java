/*
 * Wraps a Google Mobile Ads AdSize in a deprecated holder that also offers fixed preset instances.
 * Equality, hash code and text all delegate to the wrapped AdSize, so two wrappers built from
 * equal sizes compare equal and hash alike.
 */
package app.ads.size;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeCompat {
	@RecentlyNonNull
	public static final AdSizeCompat BANNER = new AdSizeCompat(-1, -2, "mb");
	@RecentlyNonNull
	public static final AdSizeCompat LARGE_BANNER = new AdSizeCompat(320, 50, "mb");
	@RecentlyNonNull
	public static final AdSizeCompat MEDIUM_RECTANGLE = new AdSizeCompat(300, 250, "as");
	@RecentlyNonNull
	public static final AdSizeCompat FULL_BANNER = new AdSizeCompat(468, 60, "as");
	@RecentlyNonNull
	public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90, "as");
	@RecentlyNonNull
	public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600, "as");
	/**
	 * This is the only state, and every other member reads through it, so it must be non-null for
	 * equals, hashCode or toString to work.
	 */
	public final AdSize adSize;

	public AdSizeCompat(int width, int height, String adUnitId) {
		// The AdSize is built from width and height only.
		this(new AdSize(width, height));
	}

	@Override
	public final boolean equals(@RecentlyNonNull Object o) {
		// instanceof also rejects null, so a null argument returns false instead of throwing.
		if (!(o instanceof AdSizeCompat)) {
			return false;
		}
		AdSizeCompat that = (AdSizeCompat) o;
		return this.adSize.equals(that.adSize);
	}

	@Override
	public final int hashCode() {
		return this.adSize.hashCode();
	}

	@Override
	@RecentlyNonNull
	public final String toString() {
		return this.adSize.toString();
	}

	public AdSizeCompat(@RecentlyNonNull AdSize adSize) {
		this.adSize = adSize;
	}
}
