package com.torritra.reponsemodels;

import java.io.Serializable;

public class Data implements Serializable {

}
