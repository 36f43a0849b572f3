package com.torritra.reponsemodels;

import java.io.Serializable;

public class Sponsor implements Serializable {

}
