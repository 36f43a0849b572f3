package com.torritra.reponsemodels;

import java.io.Serializable;

public class Exhibitor implements Serializable {

}
