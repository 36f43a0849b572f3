package com.torritra.reponsemodels;

import java.io.Serializable;

public class Speaker implements Serializable {

}
