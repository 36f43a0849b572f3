package com.torritra.reponsemodels;

import java.io.Serializable;

public class Country implements Serializable {

}
