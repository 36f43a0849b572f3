package com.torritra.reponsemodels;

import java.io.Serializable;

public class FilterField implements Serializable {

}
