package com.torritra.reponsemodels;

import java.io.Serializable;

public class Participant implements Serializable {

}
