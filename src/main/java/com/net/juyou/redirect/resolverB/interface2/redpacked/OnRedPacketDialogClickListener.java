/*
 * Callback for the open and close actions of a red packet dialog.
 */
package com.net.juyou.redirect.resolverB.interface2.redpacked;

public interface OnRedPacketDialogClickListener {
	void onOpenClick ();
	void onCloseClick();
}
