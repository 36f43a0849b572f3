package com.torritra.reponsemodels;

import java.io.Serializable;

public class City implements Serializable {

}
