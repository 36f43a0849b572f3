package com.torritra.reponsemodels;

import java.io.Serializable;

public class User implements Serializable {

}
