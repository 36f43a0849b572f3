package com.torritra.models.loginAndSignup;

import java.io.Serializable;

public class LoginAndSignupResponse implements Serializable {

}
