package com.torritra.reponsemodels;

import java.io.Serializable;

public class Region implements Serializable {

}
