package com.torritra.reponsemodels;

import java.io.Serializable;

public class Map implements Serializable {

}
