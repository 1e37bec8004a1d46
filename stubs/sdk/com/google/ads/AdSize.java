// Stand-in for Google's old AdMob SDK (com.google.ads), which no registry serves: an ad's size in
// density-independent pixels.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
