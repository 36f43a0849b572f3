package com.torritra.reponsemodels;

import java.io.Serializable;

public class Sender implements Serializable {

}
