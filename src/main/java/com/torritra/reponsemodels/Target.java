package com.torritra.reponsemodels;

import java.io.Serializable;

public class Target implements Serializable {

}
