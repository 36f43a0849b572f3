/*
 * Fetches a LinkedIn Connections list off the main thread, using a client built from the given
 * access token. Which constructor is used decides the target: the token's own user, or the user id
 * passed in. The result reaches the listener in onPostExecute on the main thread. Any exception
 * during the fetch becomes a null result, so the listener also gets null on failure.
 */
package com.torritra.linkedin.asyncapi;

import android.content.Context;
import android.os.AsyncTask;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Connections;
import com.torritra.linkedin.APIContants;
import com.torritra.linkedin.been.OnLoadPersonConnectionListioner;

public class GetUserConnectionArrayAsync extends
		AsyncTask<Void, Void, Connections> {

	private LinkedInApiClient mClient;
	private OnLoadPersonConnectionListioner mPersonConnectionListioner;

	/**
	 * Set only by the constructors: true means mUserID is unused and the current user's
	 * connections are fetched.
	 */
	private boolean isCurrentUserId = false;

	private String mUserID;

	public GetUserConnectionArrayAsync(LinkedInAccessToken accessToken,
			OnLoadPersonConnectionListioner onLoadPersonData) {
		mClient = APIContants.FACTORY.createLinkedInApiClient(accessToken);
		mPersonConnectionListioner = onLoadPersonData;
		isCurrentUserId = true;
	}

	public GetUserConnectionArrayAsync(LinkedInAccessToken accessToken,
			OnLoadPersonConnectionListioner onLoadPersonData,String userId) {
		mClient = APIContants.FACTORY.createLinkedInApiClient(accessToken);
		mPersonConnectionListioner = onLoadPersonData;
		mUserID = userId;
		isCurrentUserId = false;
	}

	private Context myContext;
	private Connections mConnections;

	@Override
	protected Connections doInBackground(Void... paramArrayOfVoid) {
		try {
			if (isCurrentUserId) {
				mConnections = mClient.getConnectionsForCurrentUser();
			} else {
				mConnections = mClient.getConnectionsById(mUserID);
			}
			return mConnections;

		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Connections paramConnections) {
		super.onPostExecute(paramConnections);

		// The listener is called on the main thread for every result, including null.
		mPersonConnectionListioner.onLoadConnection(paramConnections);
	}
}
