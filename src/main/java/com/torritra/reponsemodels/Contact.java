package com.torritra.reponsemodels;

import java.io.Serializable;

public class Contact implements Serializable {

}
