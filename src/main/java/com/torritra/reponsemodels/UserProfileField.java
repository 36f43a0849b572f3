package com.torritra.reponsemodels;

import java.io.Serializable;

public class UserProfileField implements Serializable {

}
