package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;

/** A panel the chat screen creates and attaches; it shows nothing yet. */
class ExtraPanel
{
	void attach( Context context ) {
	}
}
