package com.torritra.reponsemodels;

import java.io.Serializable;

public class Chat implements Serializable {

}
