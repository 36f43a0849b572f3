package com.torritra.reponsemodels;

import java.io.Serializable;

public class UserId implements Serializable {

}
