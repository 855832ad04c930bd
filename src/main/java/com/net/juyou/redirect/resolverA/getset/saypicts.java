package com.net.juyou.redirect.resolverA.getset;

/**
 * One picture of a moment: pict is the image address, url a flag the adapters set to "0".
 */
public class saypicts {
	public String pict;
	public String url;

	public String getPict() {
		return pict;
	}
}
