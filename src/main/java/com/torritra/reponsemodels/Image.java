package com.torritra.reponsemodels;

import java.io.Serializable;

public class Image implements Serializable {

}
