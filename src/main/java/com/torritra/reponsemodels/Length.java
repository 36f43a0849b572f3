package com.torritra.reponsemodels;

import java.io.Serializable;

public class Length implements Serializable {

}
