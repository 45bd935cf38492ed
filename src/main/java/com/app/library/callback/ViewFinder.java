/*
 * Looks up views by id, either in a default root view or in a given one.
 */
package com.app.library.callback;

import android.view.View;

public interface ViewFinder
{
	public <V extends View> V getViewById(int viewId);
	
	public <V extends View> V getViewById(View convertView, int viewId);
}
