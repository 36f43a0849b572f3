/*
 * A callback that receives one LinkedIn Person object with profile details.
 */
package com.torritra.linkedin.been;

import com.google.code.linkedinapi.schema.Person;

public interface OnLoadProfileInfoListioner {
	public void onLoadProfileFullInfoLoading(Person connection);
}
