package com.torritra.reponsemodels;

import java.io.Serializable;

public class List implements Serializable {

}
