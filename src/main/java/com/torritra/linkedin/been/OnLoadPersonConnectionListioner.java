/*
 * A callback that receives a Connections result, which may be null.
 */
package com.torritra.linkedin.been;

import com.google.code.linkedinapi.schema.Connections;

public interface OnLoadPersonConnectionListioner {
	public void onLoadConnection(Connections connections);
}
