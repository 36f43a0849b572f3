package com.torritra.reponsemodels;

import java.io.Serializable;

public class PhoneCode implements Serializable {

}
