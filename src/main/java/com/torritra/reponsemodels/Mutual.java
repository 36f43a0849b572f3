package com.torritra.reponsemodels;

import java.io.Serializable;

public class Mutual implements Serializable {

}
