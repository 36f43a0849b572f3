package com.torritra.models.socialLogin;

public class SocialLoginResponse {

}
