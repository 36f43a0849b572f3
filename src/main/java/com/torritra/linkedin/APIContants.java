package com.torritra.linkedin;

import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;

/**
 * The app's LinkedIn OAuth 1.0a settings (linkedin-j). CONSUMER_KEY and CONSUMER_SECRET are
 * placeholders for the pair LinkedIn issues to the app (linkedin-j refuses empty ones); with them
 * LinkedIn refuses the sign-in. CALLBACK_URL is where LinkedIn sends the browser back with the
 * verifier.
 */
public class APIContants {
    public static final String CONSUMER_KEY = "linkedin-consumer-key";
    public static final String CONSUMER_SECRET = "linkedin-consumer-secret";
    public static final String CALLBACK_URL = "x-oauthflow-linkedin://litestcalback";
    public static final LinkedInOAuthService OAUTH_SERVICE = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService(CONSUMER_KEY, CONSUMER_SECRET);
    public static final LinkedInApiClientFactory FACTORY = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
}
