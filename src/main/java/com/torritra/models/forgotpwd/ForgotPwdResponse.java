package com.torritra.models.forgotpwd;

public class ForgotPwdResponse {

}
